/*
 * Inflates fragment_text_upper_lowercase and exposes the input EditText, the uppercase and
 * lowercase radio buttons, the calcola button and the result TextView. inflate builds the tree
 * detached, attaches it only when attachToParent is true, and then looks up the five children. If
 * any one is missing it throws a NullPointerException naming the layout, so no binding is created.
 * The binding only holds the two radio buttons and does not itself read which one is checked.
 */
package it.lannono.calcoliinformatici.huawei.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import it.lannono.calcoliinformatici.huawei.R;

/** View binding of layout fragment_text_upper_lowercase. */
public final class FragmentTextUpperLowercaseBinding implements ViewBinding {
    private final ScrollView rootView;
    public final Button calcolaButton;
    public final EditText inputEdittext;
    public final RadioButton lowercaseRadio;
    public final TextView risultatoTextview;
    public final RadioButton uppercaseRadio;

    /**
     * lowercaseRadio and uppercaseRadio share the RadioButton type, so their positions in this
     * parameter list are the only thing keeping them apart.
     */
    private FragmentTextUpperLowercaseBinding(ScrollView rootView, Button calcolaButton, EditText inputEdittext, RadioButton lowercaseRadio, TextView risultatoTextview, RadioButton uppercaseRadio) {
        this.rootView = rootView;
        this.calcolaButton = calcolaButton;
        this.inputEdittext = inputEdittext;
        this.lowercaseRadio = lowercaseRadio;
        this.risultatoTextview = risultatoTextview;
        this.uppercaseRadio = uppercaseRadio;
    }

    @Override
    public ScrollView getRoot() {
        return rootView;
    }

    public static FragmentTextUpperLowercaseBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflating with false returns the new tree rather than parent. The ScrollView cast and
        // the child lookups below need that tree.
        View root = inflater.inflate(R.layout.fragment_text_upper_lowercase, parent, false);
        // parent is dereferenced here only when attachToParent is true, so passing null is
        // possible only with false.
        if (attachToParent) parent.addView(root);
        Button calcolaButton = ViewBindings.findChildViewById(root, R.id.calcola_button);
        EditText inputEdittext = ViewBindings.findChildViewById(root, R.id.input_edittext);
        RadioButton lowercaseRadio = ViewBindings.findChildViewById(root, R.id.lowercase_radio);
        TextView risultatoTextview = ViewBindings.findChildViewById(root, R.id.risultato_textview);
        RadioButton uppercaseRadio = ViewBindings.findChildViewById(root, R.id.uppercase_radio);
        // One combined null check means the exception names the layout but not which of the five
        // ids failed.
        if (calcolaButton == null || inputEdittext == null || lowercaseRadio == null || risultatoTextview == null || uppercaseRadio == null) {
            throw new NullPointerException("Missing required view in layout fragment_text_upper_lowercase");
        }
        // The root element of the layout must be a ScrollView, or this cast throws after all
        // lookups have succeeded.
        return new FragmentTextUpperLowercaseBinding((ScrollView) root, calcolaButton, inputEdittext, lowercaseRadio, risultatoTextview, uppercaseRadio);
    }
}
