package app.consent

import app.consent.ConsentManager.Companion.applyConsentStatus
import app.consent.ConsentManager.Companion.consentGiven
import app.consent.ConsentManager.Companion.showConsentDialog
import app.consent.ConsentManager.ConsentStatusCallback
import com.huawei.hms.ads.consent.bean.AdProvider
import com.huawei.hms.ads.consent.constant.ConsentStatus
import com.huawei.hms.ads.consent.inter.ConsentUpdateListener

class ConsentStatusUpdater(
    val consentManager: ConsentManager, val callback: ConsentStatusCallback?
) : ConsentUpdateListener {

    override fun onSuccess(
        status: ConsentStatus, isNeedConsent: Boolean, updatedAdProviders: List<AdProvider>?
    ) {
        consentManager.consentStatus = status.value
        consentGiven = isNeedConsent
        // A null provider list keeps the previous list; an empty one clears it.
        if (updatedAdProviders != null) {
            consentManager.providers.clear()
            consentManager.providers.addAll(updatedAdProviders)
        }
        if (isNeedConsent) {
            // Only an UNKNOWN status needs the user's choice; a known status is applied without
            // asking.
            if (status == ConsentStatus.UNKNOWN) {
                showConsentDialog(consentManager, consentManager.providers, callback)
            } else {
                applyConsentStatus(status.value, callback)
            }
        } else {
            applyConsentStatus(status.value, callback)
        }
    }

    /**
     * Records the consent status and providers on the ConsentManager after a consent update, then
     * settles the status. When consent is needed and the status is still UNKNOWN, the user is
     * asked through the dialog. Otherwise the status is applied to the SDK directly. A failure
     * resets the status to UNKNOWN and reports it without changing the SDK options.
     */
    override fun onFail(errorDescription: String?) {
        consentManager.consentStatus = ConsentStatus.UNKNOWN.value
        callback?.onConsentStatus(ConsentStatus.UNKNOWN.value)
    }
}
