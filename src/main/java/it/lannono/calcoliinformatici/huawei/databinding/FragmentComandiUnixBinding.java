/*
 * Pairs the root FrameLayout of fragment_comandi_unix with its ListView. The binding has no bind
 * or inflate method, so it holds whatever views the caller passes to the public constructor, and
 * getRoot returns the first one.
 */
package it.lannono.calcoliinformatici.huawei.databinding;

import android.widget.FrameLayout;
import android.widget.ListView;

import androidx.viewbinding.ViewBinding;

/** View binding of layout fragment_comandi_unix (the fragment finds the views itself). */
public final class FragmentComandiUnixBinding implements ViewBinding {
    private final FrameLayout rootView;
    public final ListView listView;

    public FragmentComandiUnixBinding(FrameLayout rootView, ListView listView) {
        this.rootView = rootView;
        this.listView = listView;
    }

    @Override
    public FrameLayout getRoot() {
        return rootView;
    }
}
