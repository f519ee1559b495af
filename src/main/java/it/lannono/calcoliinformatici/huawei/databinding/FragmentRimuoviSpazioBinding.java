/*
 * Inflates fragment_rimuovi_spazio and exposes the acapo and spazio checkboxes, the calcola
 * button, the input EditText and the result TextView. inflate first builds the tree detached from
 * parent and adds it only when attachToParent is true. It then looks up the five children and
 * throws a NullPointerException naming the layout if any is missing. Only after that does it
 * create the binding through the private constructor.
 */
package it.lannono.calcoliinformatici.huawei.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import it.lannono.calcoliinformatici.huawei.R;

/** View binding of layout fragment_rimuovi_spazio. */
public final class FragmentRimuoviSpazioBinding implements ViewBinding {
    private final ScrollView rootView;
    public final CheckBox acapoCheckbox;
    public final Button calcolaButton;
    public final EditText inputEdittext;
    public final TextView risultatoTextview;
    public final CheckBox spazioCheckbox;

    /**
     * The constructor only stores references; the checkboxes are read by whoever holds the
     * binding.
     */
    private FragmentRimuoviSpazioBinding(ScrollView rootView, CheckBox acapoCheckbox, Button calcolaButton, EditText inputEdittext, TextView risultatoTextview, CheckBox spazioCheckbox) {
        this.rootView = rootView;
        this.acapoCheckbox = acapoCheckbox;
        this.calcolaButton = calcolaButton;
        this.inputEdittext = inputEdittext;
        this.risultatoTextview = risultatoTextview;
        this.spazioCheckbox = spazioCheckbox;
    }

    @Override
    public ScrollView getRoot() {
        return rootView;
    }

    public static FragmentRimuoviSpazioBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflating with false keeps the return value equal to the new tree rather than parent,
        // which the child lookups and the ScrollView cast need.
        View root = inflater.inflate(R.layout.fragment_rimuovi_spazio, parent, false);
        // With attachToParent true, parent must not be null, because addView is called on it
        // directly.
        if (attachToParent) parent.addView(root);
        CheckBox acapoCheckbox = ViewBindings.findChildViewById(root, R.id.acapo_checkbox);
        Button calcolaButton = ViewBindings.findChildViewById(root, R.id.calcola_button);
        EditText inputEdittext = ViewBindings.findChildViewById(root, R.id.input_edittext);
        TextView risultatoTextview = ViewBindings.findChildViewById(root, R.id.risultato_textview);
        CheckBox spazioCheckbox = ViewBindings.findChildViewById(root, R.id.spazio_checkbox);
        // The check runs after attaching, so on failure the inflated root has already been added
        // to parent when the exception is thrown.
        if (acapoCheckbox == null || calcolaButton == null || inputEdittext == null || risultatoTextview == null || spazioCheckbox == null) {
            throw new NullPointerException("Missing required view in layout fragment_rimuovi_spazio");
        }
        // The cast assumes the layout's root element is a ScrollView; any other root type throws
        // ClassCastException here.
        return new FragmentRimuoviSpazioBinding((ScrollView) root, acapoCheckbox, calcolaButton, inputEdittext, risultatoTextview, spazioCheckbox);
    }
}
