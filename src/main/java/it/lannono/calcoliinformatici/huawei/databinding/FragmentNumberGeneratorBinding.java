/*
 * Wraps a view tree the caller has already inflated from fragment_number_generator. bind looks up
 * the genera button, the minimo and massimo fields and the result TextView under the given root.
 * If any is missing it throws, otherwise it stores them through the private constructor. getRoot
 * returns the root as a ScrollView.
 */
package it.lannono.calcoliinformatici.huawei.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import it.lannono.calcoliinformatici.huawei.R;

/** View binding of layout fragment_number_generator. */
public final class FragmentNumberGeneratorBinding implements ViewBinding {
    private final ScrollView rootView;
    public final Button generaButton;
    public final EditText massimoEdittext;
    public final EditText minimoEdittext;
    public final TextView risultatoTextview;

    private FragmentNumberGeneratorBinding(ScrollView rootView, Button generaButton, EditText massimoEdittext,
                                           EditText minimoEdittext, TextView risultatoTextview) {
        this.rootView = rootView;
        this.generaButton = generaButton;
        this.massimoEdittext = massimoEdittext;
        this.minimoEdittext = minimoEdittext;
        this.risultatoTextview = risultatoTextview;
    }

    @Override
    public ScrollView getRoot() {
        return rootView;
    }

    /**
     * Lookups search only the children of root. A root from another layout therefore fails the
     * null check, or the ScrollView cast if its ids happen to match.
     */
    public static FragmentNumberGeneratorBinding bind(View root) {
        Button generaButton = ViewBindings.findChildViewById(root, R.id.genera_button);
        EditText massimoEdittext = ViewBindings.findChildViewById(root, R.id.massimo_edittext);
        EditText minimoEdittext = ViewBindings.findChildViewById(root, R.id.minimo_edittext);
        TextView risultatoTextview = ViewBindings.findChildViewById(root, R.id.risultato_textview);
        // One combined check means the message names the layout but not which of the four ids was
        // absent.
        if (generaButton == null || massimoEdittext == null || minimoEdittext == null || risultatoTextview == null) {
            throw new NullPointerException("Missing required view in layout fragment_number_generator");
        }
        // massimoEdittext precedes minimoEdittext in the argument order. Both are EditText, so
        // swapping them would still compile and silently exchange the two fields.
        return new FragmentNumberGeneratorBinding((ScrollView) root, generaButton, massimoEdittext, minimoEdittext, risultatoTextview);
    }
}
