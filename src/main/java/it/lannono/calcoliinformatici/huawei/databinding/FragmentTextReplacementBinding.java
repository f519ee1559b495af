/*
 * Inflates fragment_text_replacement and exposes the input EditText, the trova and sostituisci_con
 * fields, the calcola button and the result TextView. inflate creates the tree detached, adds it
 * to parent only when asked, and then resolves the five children. It throws a NullPointerException
 * naming the layout if any is absent, so a returned binding always has all five fields set.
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

/** View binding of layout fragment_text_replacement. */
public final class FragmentTextReplacementBinding implements ViewBinding {
    private final ScrollView rootView;
    public final Button calcolaButton;
    public final EditText inputEdittext;
    public final TextView risultatoTextview;
    public final EditText sostituisciConEdittext;
    public final EditText trovaEdittext;

    /**
     * trovaEdittext and sostituisciConEdittext are both EditText, as is inputEdittext. The three
     * are told apart only by argument position, so reordering parameters here or in the call below
     * would compile and mix them up.
     */
    private FragmentTextReplacementBinding(ScrollView rootView, Button calcolaButton, EditText inputEdittext, TextView risultatoTextview, EditText sostituisciConEdittext, EditText trovaEdittext) {
        this.rootView = rootView;
        this.calcolaButton = calcolaButton;
        this.inputEdittext = inputEdittext;
        this.risultatoTextview = risultatoTextview;
        this.sostituisciConEdittext = sostituisciConEdittext;
        this.trovaEdittext = trovaEdittext;
    }

    @Override
    public ScrollView getRoot() {
        return rootView;
    }

    public static FragmentTextReplacementBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // false makes the inflater return the inflated tree itself, which the lookups and the
        // final ScrollView cast depend on.
        View root = inflater.inflate(R.layout.fragment_text_replacement, parent, false);
        // When attachToParent is true, parent cannot be null here; when it is false, parent only
        // supplies layout parameters to the inflater.
        if (attachToParent) parent.addView(root);
        Button calcolaButton = ViewBindings.findChildViewById(root, R.id.calcola_button);
        EditText inputEdittext = ViewBindings.findChildViewById(root, R.id.input_edittext);
        TextView risultatoTextview = ViewBindings.findChildViewById(root, R.id.risultato_textview);
        EditText sostituisciConEdittext = ViewBindings.findChildViewById(root, R.id.sostituisci_con_edittext);
        EditText trovaEdittext = ViewBindings.findChildViewById(root, R.id.trova_edittext);
        // The five lookups are all done before this one check, so the message cannot tell which id
        // is missing.
        if (calcolaButton == null || inputEdittext == null || risultatoTextview == null || sostituisciConEdittext == null || trovaEdittext == null) {
            throw new NullPointerException("Missing required view in layout fragment_text_replacement");
        }
        return new FragmentTextReplacementBinding((ScrollView) root, calcolaButton, inputEdittext, risultatoTextview, sostituisciConEdittext, trovaEdittext);
    }
}
