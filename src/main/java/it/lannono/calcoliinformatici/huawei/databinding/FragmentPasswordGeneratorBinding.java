/*
 * Wraps a view tree the caller has already inflated from fragment_password_generator. It binds
 * eleven child views: a button, a length field, six checkboxes, two text views and the
 * RobustezzaPasswordView. bind resolves them from an id array in a loop and throws on the first
 * one that is missing. It then passes the whole array to the constructor, which assigns fields by
 * position. The ids array and the constructor indices must therefore stay in the same order.
 */
package it.lannono.calcoliinformatici.huawei.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import it.Bratatix.calcoliinformatici.ui.view.RobustezzaPasswordView;
import it.lannono.calcoliinformatici.huawei.R;

/** View binding of layout fragment_password_generator. */
public final class FragmentPasswordGeneratorBinding implements ViewBinding {
    private final ScrollView rootView;
    public final TextView combinazioniPossibiliTextview;
    public final Button generaButton;
    public final EditText lunghezzaEdittext;
    public final CheckBox maiuscoliCheckbox;
    public final CheckBox minuscoliCheckbox;
    public final CheckBox numeriCheckbox;
    public final TextView risultatoTextview;
    public final RobustezzaPasswordView robustezzaView;
    public final CheckBox simboliCheckbox;
    public final CheckBox spazioCheckbox;
    public final CheckBox specialiCheckbox;

    /**
     * v must follow the order of the ids array in bind. For example, index 7 is robustezza_view
     * and is cast to RobustezzaPasswordView. If an entry shifts in only one of the two lists,
     * fields are silently swapped between views of the same type, or a ClassCastException is
     * thrown here.
     */
    private FragmentPasswordGeneratorBinding(ScrollView rootView, View[] v) {
        this.rootView = rootView;
        this.combinazioniPossibiliTextview = (TextView) v[0];
        this.generaButton = (Button) v[1];
        this.lunghezzaEdittext = (EditText) v[2];
        this.maiuscoliCheckbox = (CheckBox) v[3];
        this.minuscoliCheckbox = (CheckBox) v[4];
        this.numeriCheckbox = (CheckBox) v[5];
        this.risultatoTextview = (TextView) v[6];
        this.robustezzaView = (RobustezzaPasswordView) v[7];
        this.simboliCheckbox = (CheckBox) v[8];
        this.spazioCheckbox = (CheckBox) v[9];
        this.specialiCheckbox = (CheckBox) v[10];
    }

    @Override
    public ScrollView getRoot() {
        return rootView;
    }

    public static FragmentPasswordGeneratorBinding bind(View root) {
        // Eleven ids, matching the array indices 0 to 10 read by the constructor.
        int[] ids = {R.id.combinazioni_possibili_textview, R.id.genera_button, R.id.lunghezza_edittext, R.id.maiuscoli_checkbox,
                R.id.minuscoli_checkbox, R.id.numeri_checkbox, R.id.risultato_textview, R.id.robustezza_view,
                R.id.simboli_checkbox, R.id.spazio_checkbox, R.id.speciali_checkbox};
        // The array is sized from ids, so adding an id grows it automatically, but the constructor
        // still needs a matching assignment.
        View[] views = new View[ids.length];
        for (int i = 0; i < ids.length; i++) {
            views[i] = ViewBindings.findChildViewById(root, ids[i]);
            if (views[i] == null) {
                // The loop stops at the first absent id and reports its full resource name via
                // getResourceName, unlike the other bindings, which only name the layout.
                throw new NullPointerException("Missing required view with ID: " + root.getResources().getResourceName(ids[i]));
            }
        }
        return new FragmentPasswordGeneratorBinding((ScrollView) root, views);
    }
}
