/*
 * Inflates fragment_wake_on_lan and exposes the add FloatingActionButton, the device RecyclerView
 * and an empty_view. The root is a CoordinatorLayout, not a ScrollView. inflate passes the attach
 * flag straight to LayoutInflater, looks up the three children, and throws a NullPointerException
 * naming the layout if any is missing.
 */
package it.lannono.calcoliinformatici.huawei.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import it.lannono.calcoliinformatici.huawei.R;

/** View binding of layout fragment_wake_on_lan. */
public final class FragmentWakeOnLanBinding implements ViewBinding {
    private final CoordinatorLayout rootView;
    public final FloatingActionButton aggiungiButton;
    public final RecyclerView dispositiviRecyclerview;
    /**
     * Typed as plain View, so the layout may use any widget for empty_view; the binding does not
     * toggle its visibility itself.
     */
    public final View emptyView;

    private FragmentWakeOnLanBinding(CoordinatorLayout rootView, FloatingActionButton aggiungiButton,
                                     RecyclerView dispositiviRecyclerview, View emptyView) {
        this.rootView = rootView;
        this.aggiungiButton = aggiungiButton;
        this.dispositiviRecyclerview = dispositiviRecyclerview;
        this.emptyView = emptyView;
    }

    @Override
    public CoordinatorLayout getRoot() {
        return rootView;
    }

    public static FragmentWakeOnLanBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // With attachToParent false, the return value is the inflated CoordinatorLayout that the
        // lookups and the cast below need.
        View root = inflater.inflate(R.layout.fragment_wake_on_lan, parent, attachToParent);
        FloatingActionButton aggiungiButton = ViewBindings.findChildViewById(root, R.id.aggiungi_button);
        // The local is named recyclerView, but it fills the dispositiviRecyclerview field through
        // the constructor call below.
        RecyclerView recyclerView = ViewBindings.findChildViewById(root, R.id.dispositivi_recyclerview);
        View emptyView = ViewBindings.findChildViewById(root, R.id.empty_view);
        if (aggiungiButton == null || recyclerView == null || emptyView == null) {
            throw new NullPointerException("Missing required view in layout fragment_wake_on_lan");
        }
        // A root element other than CoordinatorLayout makes this cast throw even when all three
        // children are found.
        return new FragmentWakeOnLanBinding((CoordinatorLayout) root, aggiungiButton, recyclerView, emptyView);
    }
}
