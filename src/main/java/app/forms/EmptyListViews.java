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
                          RecyclerView emptyView, EmptyView recyclerView) {
        this.fab = fab;
        this.recyclerView = emptyView;
        this.emptyView = recyclerView;
    }

    public EmptyListViews(CoordinatorLayout coordinatorLayout, EmptyView fab, FloatingActionButton recyclerView,
                          RecyclerView emptyView) {
        this.emptyView = fab;
        this.fab = recyclerView;
        this.recyclerView = emptyView;
    }
}
