/*
 * Holds a LinearLayout, two further views and an int type tag that the caller supplies or that is
 * fixed at 3.
 */
package app.forms;

import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

public final class LayoutHolder {

    public final LinearLayout layout;
    public final View view;
    public final View group;
    public final int type;

    public LayoutHolder(LinearLayout layout, View view, ViewGroup group, int type) {
        this.type = type;
        this.layout = layout;
        this.view = view;
        this.group = group;
    }

    public LayoutHolder(LinearLayout layout, ProgressBar progressBar, TextView textView) {
        // This constructor fixes the tag at 3, storing the ProgressBar in group and the TextView
        // in view.
        this.type = 3;
        this.layout = layout;
        this.group = progressBar;
        this.view = textView;
    }

    public final LinearLayout getLayout() {
        // Every branch returns the same layout, so the type tag never changes the result.
        switch (this.type) {
            case 0: return this.layout;
            case 1: return this.layout;
            default: return this.layout;
        }
    }
}
