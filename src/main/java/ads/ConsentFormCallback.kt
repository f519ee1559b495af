/*
 * Listens to the consent form built by ConsentManager. Once the form loads, it shows manager.form
 * only if manager.context is an Activity that is not finishing or destroyed and the manager is not
 * dismissed. On close it reports null to the ResultCallback, and on error it reports the error
 * text.
 */
package ads

import android.app.Activity
import com.google.ads.consent.ConsentFormListener
import com.google.ads.consent.ConsentStatus

class ConsentFormCallback(private val manager: ConsentManager, private val callback: ResultCallback?) : ConsentFormListener() {
    override fun onConsentFormLoaded() {
        val activity = manager.context as? Activity
        if (activity != null && !(activity.isFinishing || activity.isDestroyed || manager.isDismissed)) manager.form?.show()
    }

    override fun onConsentFormOpened() {}
    override fun onConsentFormClosed(
            consentStatus: ConsentStatus,
            userPrefersAdFree: Boolean
    ) {
        callback?.onResult(null)
    }

    override fun onConsentFormError(errorDescription: String) {
        callback?.onResult(errorDescription)
    }

}
