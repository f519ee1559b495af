/*
 * Inflates fragment_input_string and exposes its input EditText, calcola button and result
 * TextView, with the root ScrollView behind getRoot. inflate always inflates detached and attaches
 * the root itself when asked. It then resolves the three children and refuses to build a binding
 * if any is missing.
 */
package it.lannono.calcoliinformatici.huawei.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import it.lannono.calcoliinformatici.huawei.R;

/** View binding of layout fragment_input_string. */
public final class FragmentInputStringBinding implements ViewBinding {
    private final ScrollView rootView;
    public final Button calcolaButton;
    public final EditText inputEdittext;
    public final TextView risultatoTextview;

    private FragmentInputStringBinding(ScrollView rootView, Button calcolaButton, EditText inputEdittext, TextView risultatoTextview) {
        this.rootView = rootView;
        this.calcolaButton = calcolaButton;
        this.inputEdittext = inputEdittext;
        this.risultatoTextview = risultatoTextview;
    }

    @Override
    public ScrollView getRoot() {
        return rootView;
    }

    public static FragmentInputStringBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Passing false keeps the return value equal to the inflated tree rather than the parent.
        // The lookups below and the ScrollView cast rely on that, so attaching is done by hand on
        // the next line.
        View root = inflater.inflate(R.layout.fragment_input_string, parent, false);
        // parent may be null only when attachToParent is false; with true, addView is called on it
        // directly.
        if (attachToParent) parent.addView(root);
        Button calcolaButton = ViewBindings.findChildViewById(root, R.id.calcola_button);
        EditText inputEdittext = ViewBindings.findChildViewById(root, R.id.input_edittext);
        TextView risultatoTextview = ViewBindings.findChildViewById(root, R.id.risultato_textview);
        if (calcolaButton == null || inputEdittext == null || risultatoTextview == null) {
            throw new NullPointerException("Missing required view in layout fragment_input_string");
        }
        return new FragmentInputStringBinding((ScrollView) root, calcolaButton, inputEdittext, risultatoTextview);
    }
}
