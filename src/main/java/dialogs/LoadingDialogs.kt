/*
 * Creates an indeterminate progress dialog and shows it at once through show, which Java can call
 * as a static method. The caller keeps the returned dialog to dismiss it later.
 */
package dialogs

import android.app.ProgressDialog
import android.content.Context
import android.content.DialogInterface

/** The progress dialog shown while a long task runs. */
@Suppress("DEPRECATION")
class LoadingDialogs(context: Context) : ProgressDialog(context) {

    companion object {
        @JvmStatic
        fun show(
            context: Context,
            message: CharSequence,
            cancelable: Boolean,
            cancelListener: DialogInterface.OnCancelListener?
        ): LoadingDialogs = LoadingDialogs(context).apply {
            setMessage(message)
            isIndeterminate = true
            setCancelable(cancelable)
            setOnCancelListener(cancelListener)
            // show runs last, after the message, cancel behaviour and listener are set, so the
            // dialog first appears already configured.
            show()
        }
    }
}
