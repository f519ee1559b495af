/*
 * Wraps a view tree the caller has already inflated from fragment_dispositivo_wol. bind looks up
 * the four EditText fields and the ok button under the given root. If any of them is absent it
 * throws a NullPointerException naming the layout. Otherwise it hands the views to the private
 * constructor, which only stores them. The public final fields give the fragment direct access,
 * and getRoot returns the root cast to ScrollView.
 */
package it.lannono.calcoliinformatici.huawei.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ScrollView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import it.lannono.calcoliinformatici.huawei.R;

/** View binding of layout fragment_dispositivo_wol. */
public final class FragmentDispositivoWolBinding implements ViewBinding {
    private final ScrollView rootView;
    public final EditText ipEdittext;
    public final EditText macEdittext;
    public final EditText nomeEdittext;
    public final Button okButton;
    public final EditText portaEdittext;

    private FragmentDispositivoWolBinding(ScrollView rootView, EditText ipEdittext, EditText macEdittext,
                                          EditText nomeEdittext, Button okButton, EditText portaEdittext) {
        this.rootView = rootView;
        this.ipEdittext = ipEdittext;
        this.macEdittext = macEdittext;
        this.nomeEdittext = nomeEdittext;
        this.okButton = okButton;
        this.portaEdittext = portaEdittext;
    }

    @Override
    public ScrollView getRoot() {
        return rootView;
    }

    /**
     * The root must come from this layout. A root that is not a ScrollView makes the cast at the
     * end throw ClassCastException, even when every child id is found.
     */
    public static FragmentDispositivoWolBinding bind(View root) {
        EditText ipEdittext = ViewBindings.findChildViewById(root, R.id.ip_edittext);
        EditText macEdittext = ViewBindings.findChildViewById(root, R.id.mac_edittext);
        EditText nomeEdittext = ViewBindings.findChildViewById(root, R.id.nome_edittext);
        Button okButton = ViewBindings.findChildViewById(root, R.id.ok_button);
        EditText portaEdittext = ViewBindings.findChildViewById(root, R.id.porta_edittext);
        // All five lookups finish before this single check, so the message names only the layout
        // and not which id was missing.
        if (ipEdittext == null || macEdittext == null || nomeEdittext == null || okButton == null || portaEdittext == null) {
            throw new NullPointerException("Missing required view in layout fragment_dispositivo_wol");
        }
        return new FragmentDispositivoWolBinding((ScrollView) root, ipEdittext, macEdittext, nomeEdittext, okButton, portaEdittext);
    }
}
