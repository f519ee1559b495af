/*
 * Immutable holder for a list screen's floating action button, RecyclerView and EmptyView. Either
 * of its two constructors fills all three fields with the same views; only the order of the
 * arguments differs.
 */
package app.forms;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import it.lannono.androidutilsx.ui.view.EmptyView;

public final class EmptyListViews {

    public final FloatingActionButton fab;
    public final RecyclerView recyclerView;
    public final EmptyView emptyView;

    public EmptyListViews(CoordinatorLayout coordinatorLayout, FloatingActionButton fab,
                          RecyclerView recyclerView, EmptyView emptyView) {
        this.fab = fab;
        this.recyclerView = recyclerView;
        this.emptyView = emptyView;
    }

    /**
     * Gives the same result as the first constructor, but the EmptyView comes before the button in
     * the argument list.
     */
    public EmptyListViews(CoordinatorLayout coordinatorLayout, EmptyView emptyView, FloatingActionButton fab,
                          RecyclerView recyclerView) {
        this.emptyView = emptyView;
        this.fab = fab;
        this.recyclerView = recyclerView;
    }
}
