package ui.tabs;

import android.view.View;

import r3.Intrinsics;

public final class ElementClickListener implements View.OnClickListener {
    public final ElementAdapter adapter;
    public final ElementItem element;
    public final int position;

    public ElementClickListener(ElementAdapter elementAdapter, ElementItem elementItem, int i) {
        this.adapter = elementAdapter;
        this.element = elementItem;
        this.position = i;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        ElementAdapter elementAdapter = this.adapter;
        ElementItem elementItem = this.element;
        int i = this.position;
        Intrinsics.e(elementAdapter, "this$0");
        Intrinsics.e(elementItem, "$elemento");
        elementAdapter.clickHandler.onElementClick(elementItem);
        if (elementAdapter.selectable) {
            elementAdapter.selectedPosition = i;
            elementAdapter.notifyDataSetChanged();
        }
    }
}
