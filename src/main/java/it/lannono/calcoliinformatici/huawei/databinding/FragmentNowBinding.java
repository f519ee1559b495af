/*
 * Inflates fragment_now and exposes gmt_textview, local_textview and timestamp_textview together
 * with the root ScrollView. inflate hands the attach flag straight to LayoutInflater instead of
 * calling addView itself. It then checks that all three text views exist before building the
 * binding.
 */
package it.lannono.calcoliinformatici.huawei.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import it.lannono.calcoliinformatici.huawei.R;

/** View binding of layout fragment_now. */
public final class FragmentNowBinding implements ViewBinding {
    private final ScrollView rootView;
    public final TextView gmtTextview;
    public final TextView localTextview;
    public final TextView timestampTextview;

    private FragmentNowBinding(ScrollView rootView, TextView gmtTextview, TextView localTextview, TextView timestampTextview) {
        this.rootView = rootView;
        this.gmtTextview = gmtTextview;
        this.localTextview = localTextview;
        this.timestampTextview = timestampTextview;
    }

    @Override
    public ScrollView getRoot() {
        return rootView;
    }

    public static FragmentNowBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // With attachToParent false the inflater returns the new tree itself, which is what the
        // child lookups and the ScrollView cast below expect.
        View root = inflater.inflate(R.layout.fragment_now, parent, attachToParent);
        TextView gmtTextview = ViewBindings.findChildViewById(root, R.id.gmt_textview);
        TextView localTextview = ViewBindings.findChildViewById(root, R.id.local_textview);
        TextView timestampTextview = ViewBindings.findChildViewById(root, R.id.timestamp_textview);
        // Any missing id throws before a binding object exists, so callers never receive one with
        // null fields.
        if (gmtTextview == null || localTextview == null || timestampTextview == null) {
            throw new NullPointerException("Missing required view in layout fragment_now");
        }
        return new FragmentNowBinding((ScrollView) root, gmtTextview, localTextview, timestampTextview);
    }
}
