/*
 * Handles the cancel button of the rating dialog by setting dontshow to true and closing the
 * dialog.
 */
package app.playstore;

import android.app.Dialog;
import android.content.SharedPreferences;
import android.view.View;

public final class CancelListener implements View.OnClickListener {
    public final Dialog dialog;
    public final SharedPreferences.Editor editor;

    public CancelListener(SharedPreferences.Editor editor, Dialog dialog) {
        this.editor = editor;
        this.dialog = dialog;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        SharedPreferences.Editor editor = this.editor;
        // Same order as the later button: the flag is committed synchronously, then the dialog is
        // dismissed only if still showing; a null editor skips just the write.
        if (editor != null) {
            editor.putBoolean("dontshow", true);
            this.editor.commit();
        }
        Dialog dialog = this.dialog;
        if (dialog == null || !dialog.isShowing()) {
            return;
        }
        this.dialog.dismiss();
    }
}
