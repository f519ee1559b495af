/*
 * Consumes every long press by returning true, so the view's default long-press handling is
 * skipped.
 */
package app.playstore;

import android.view.View;

public final class LongClickConsumer implements View.OnLongClickListener {
    @Override // android.view.View.OnLongClickListener
    public final boolean onLongClick(View view) {
        return true;
    }
}
