/*
 * Inflates fragment_timestamp_data and exposes the timestamp EditText, the converti button, the
 * oralocale radio button and the result TextView. The root ScrollView is exposed twice, through
 * getRoot and the scrollView field. inflate passes the attach flag directly to LayoutInflater. It
 * then checks the four children and throws a NullPointerException naming the layout if any is
 * missing.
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

/** View binding of layout fragment_timestamp_data. */
public final class FragmentTimestampDataBinding implements ViewBinding {
    private final ScrollView rootView;
    public final Button convertiButton;
    public final RadioButton oralocaleRadio;
    public final TextView risultatoTextview;
    /**
     * Not looked up by id: the constructor sets it to the same object as rootView, so scrolling
     * code and getRoot act on one view.
     */
    public final ScrollView scrollView;
    public final EditText timestampEdittext;

    /**
     * There is no scrollView parameter, because that field is filled from rootView.
     */
    private FragmentTimestampDataBinding(ScrollView rootView, Button convertiButton, RadioButton oralocaleRadio,
                                         TextView risultatoTextview, EditText timestampEdittext) {
        this.rootView = rootView;
        this.convertiButton = convertiButton;
        this.oralocaleRadio = oralocaleRadio;
        this.risultatoTextview = risultatoTextview;
        // Aliasing rather than a separate lookup means the layout needs no id on its root for this
        // field to be set.
        this.scrollView = rootView;
        this.timestampEdittext = timestampEdittext;
    }

    @Override
    public ScrollView getRoot() {
        return rootView;
    }

    public static FragmentTimestampDataBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // With attachToParent false the inflater returns the inflated ScrollView itself, which the
        // cast at the end and the lookups expect.
        View root = inflater.inflate(R.layout.fragment_timestamp_data, parent, attachToParent);
        Button convertiButton = ViewBindings.findChildViewById(root, R.id.converti_button);
        RadioButton oralocaleRadio = ViewBindings.findChildViewById(root, R.id.oralocale_radio);
        TextView risultatoTextview = ViewBindings.findChildViewById(root, R.id.risultato_textview);
        EditText timestampEdittext = ViewBindings.findChildViewById(root, R.id.timestamp_edittext);
        // Checked after all four lookups; the message names only the layout.
        if (convertiButton == null || oralocaleRadio == null || risultatoTextview == null || timestampEdittext == null) {
            throw new NullPointerException("Missing required view in layout fragment_timestamp_data");
        }
        return new FragmentTimestampDataBinding((ScrollView) root, convertiButton, oralocaleRadio, risultatoTextview, timestampEdittext);
    }
}
