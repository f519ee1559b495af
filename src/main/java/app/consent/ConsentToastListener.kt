package app.consent

import android.widget.Toast
import app.consent.ConsentManager.Companion.consentGiven
import app.consent.ConsentManager.Companion.showConsentDialog
import app.consent.ConsentManager.ConsentStatusCallback
import com.huawei.hms.ads.consent.bean.AdProvider
import com.huawei.hms.ads.consent.constant.ConsentStatus
import com.huawei.hms.ads.consent.inter.ConsentUpdateListener

/**
 * A consent update listener that only acts when consent is needed. It stores the status and
 * providers, then shows the dialog whatever the status is. When consent is not needed, nothing is
 * applied to the SDK and the callback is not called. A failure is shown to the user as a long
 * toast with the SDK's description.
 */
class ConsentToastListener(
    val consentManager: ConsentManager, val callback: ConsentStatusCallback?
) : ConsentUpdateListener {

    override fun onSuccess(
        status: ConsentStatus, isNeedConsent: Boolean, updatedAdProviders: List<AdProvider>?
    ) {
        consentManager.consentStatus = status.value
        consentGiven = isNeedConsent
        if (updatedAdProviders != null) {
            consentManager.providers.clear()
            consentManager.providers.addAll(updatedAdProviders)
        }
        if (isNeedConsent) {
            // Unlike ConsentStatusUpdater, a known status does not skip the dialog here.
            showConsentDialog(consentManager, consentManager.providers, callback)
        }
    }

    override fun onFail(errorDescription: String?) {
        Toast.makeText(consentManager.context, errorDescription, Toast.LENGTH_LONG).show()
    }
}
