/*
 * Weak reference to a View; get() returns null once the view has been garbage-collected.
 */
package app.view;

import android.view.View;

import java.lang.ref.WeakReference;

/**
 * Riferimento debole a una view.
 */

public final class ViewRef extends WeakReference<View> {

    /**
     * Costruttore.
     *
     * @param view la view da referenziare
     */
    public ViewRef(View view) {
        super(view);
    }

}
