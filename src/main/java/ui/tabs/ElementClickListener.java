/*
 * Forwards a click on a list element to the adapter's touch listener. In selection mode it also
 * marks that position and redraws the list.
 */
package ui.tabs;

import android.view.View;

import kotlin.jvm.internal.Intrinsics;

public final class ElementClickListener implements View.OnClickListener {
    public final ElementAdapter adapter;
    public final ElementItem element;
    /**
     * The position captured at construction; it becomes the selected position when selection mode
     * is on.
     */
    public final int position;

    public ElementClickListener(ElementAdapter elementAdapter, ElementItem elementItem, int position) {
        this.adapter = elementAdapter;
        this.element = elementItem;
        this.position = position;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        ElementAdapter elementAdapter = this.adapter;
        ElementItem elementItem = this.element;
        Intrinsics.checkNotNullParameter(elementAdapter, "this$0");
        Intrinsics.checkNotNullParameter(elementItem, "$elemento");
        // The touch listener is notified before any selection change, in either mode.
        elementAdapter.getTouchListener().onElementClick(elementItem);
        if (elementAdapter.getSelectionMode()) {
            elementAdapter.setSelectedPosition(this.position);
            // A full refresh makes sure the previously selected row is redrawn along with the new
            // one.
            elementAdapter.notifyDataSetChanged();
        }
    }
}
