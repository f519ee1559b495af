package ads

import com.google.ads.consent.ConsentInfoUpdateListener
import com.google.ads.consent.ConsentInformation
import com.google.ads.consent.ConsentStatus

class ConsentUpdateListener(private val manager: ConsentManager, private val callback: CallbackAdapter?) : ConsentInfoUpdateListener {
    override fun onConsentInfoUpdated(consentStatus: ConsentStatus?) {
        if (manager.isDismissed) return
        if (ConsentInformation.getInstance(manager.context).isRequestLocationInEeaOrUnknown) {
            if (consentStatus == ConsentStatus.PERSONALIZED || consentStatus == ConsentStatus.NON_PERSONALIZED) {
                // Le preferenze sono corrette, per cui non cè bisogno di far vedere il consent.
                callback?.onResult(null)
            } else if (consentStatus == ConsentStatus.UNKNOWN) {
                // richiede all'utente (appartenente alla UE) il consenso
                manager.requestConsentForm { callback?.onResult(it) }
            }
        } else {
            // Un utente extra-UE: consideriamo il suo consenso come implicito.
            callback?.onResult(null)
        }
    }

    override fun onFailedToUpdateConsentInfo(errorDescription: String?) {
        callback?.onResult(errorDescription ?: "Failed to update consent info")
    }
}
