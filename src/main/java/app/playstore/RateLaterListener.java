/*
 * Handles the later button of the rating dialog: it stamps the current time under
 * date_reminder_pressed and closes the dialog.
 */
package app.playstore;

import android.app.Dialog;
import android.content.SharedPreferences;
import android.view.View;

public final class RateLaterListener implements View.OnClickListener {
    public final Dialog dialog;
    public final SharedPreferences.Editor editor;

    public RateLaterListener(SharedPreferences.Editor editor, Dialog dialog) {
        this.editor = editor;
        this.dialog = dialog;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        SharedPreferences.Editor editor = this.editor;
        // A null editor skips the write but still lets the dialog close; commit() writes
        // synchronously before the dismiss.
        if (editor != null) {
            editor.putLong("date_reminder_pressed", System.currentTimeMillis());
            this.editor.commit();
        }
        Dialog dialog = this.dialog;
        if (dialog == null || !dialog.isShowing()) {
            return;
        }
        this.dialog.dismiss();
    }
}
