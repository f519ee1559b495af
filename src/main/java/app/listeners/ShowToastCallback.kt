/*
 * Shows a non-null error message from a settings-screen operation as a long toast, and does
 * nothing when the message is null.
 */
package app.listeners

import android.widget.Toast
import ui.ToastHelper
import it.Bratatix.calcoliinformatici.ui.activity.ActivityImpostazioni

class ShowToastCallback(
    private val activity: ActivityImpostazioni
) : (String?) -> Unit {

    override fun invoke(errorMessage: String?) {
        errorMessage?.also {
            ToastHelper.makeText(activity, it, Toast.LENGTH_LONG).show()
        }
    }
}
