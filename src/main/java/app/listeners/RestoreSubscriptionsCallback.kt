/*
 * Receives the outcome of a subscription restore on the license screen. A null message means
 * success and turns pro mode on through ProManager, while a non-null message is shown as a long
 * toast.
 */
package app.listeners

import android.widget.Toast
import app.license.ProManager
import ui.ToastHelper
import it.Bratatix.calcoliinformatici.ui.activity.ActivityLicenza
import it.lannono.calcoliinformatici.huawei.R

class RestoreSubscriptionsCallback(
    private val activity: ActivityLicenza
) : (String?) -> Unit {

    override fun invoke(errorMessage: String?) {
        // Runs before the branch, so the default description comes back on both outcomes.
        activity.preferenceRipristinoSottoscrizioni.setSummary(
            R.string.butils_ripristina_sottoscrizione_descrizione
        )
        if (errorMessage != null) {
            ToastHelper.makeText(activity, errorMessage, Toast.LENGTH_LONG).show()
        } else {
            ProManager.getInstance(activity)
                .setPro(true, activity, false)
        }
    }
}
