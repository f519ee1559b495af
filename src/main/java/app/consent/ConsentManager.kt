/*
 * Holds the ad consent state for one context and applies consent results to the Huawei ads SDK.
 * The update listeners store the status and provider list here. They then either show the consent
 * dialog through showConsentDialog or apply a known status through applyConsentStatus. The
 * dialog's choice also ends in applyConsentStatus, which sets the global request options before
 * notifying the callback.
 */
package app.consent

import android.content.Context
import app.callbacks.FailureListenerWrapper
import com.huawei.hms.ads.HwAds
import com.huawei.hms.ads.RequestOptions
import com.huawei.hms.ads.consent.bean.AdProvider
import com.huawei.hms.ads.consent.constant.ConsentStatus

/**
 * ConsentManager handles the flow for obtaining user consent for ads.
 *
 * @property context Context used to show dialogs.
 */
class ConsentManager(val context: Context) {

    /**
     * Callback invoked after the consent status is determined.
     */
    interface ConsentStatusCallback {
        fun onConsentStatus(status: Int)
    }

    companion object {
        /**
         * Shared by all instances; holds the last isNeedConsent value stored by the update
         * listeners and stays null until one of them succeeds.
         */
        @JvmField
        var consentGiven: Boolean? = null

        /**
         * Applies the consent status to Huawei ads SDK.
         */
        fun applyConsentStatus(status: Int, callback: ConsentStatusCallback?) {
            // Starts from the current options so unrelated settings are kept and only the two
            // consent flags change. Any status other than PERSONALIZED, including UNKNOWN, gives
            // non-personalized ads (1).
            val requestOptions = HwAds.getRequestOptions() ?: RequestOptions()
            val newOptions = requestOptions.toBuilder()
                .setTagForUnderAgeOfPromise(0)
                .setNonPersonalizedAd(if (status == ConsentStatus.PERSONALIZED.value) 0 else 1)
                .build()
            HwAds.setRequestOptions(newOptions)
            callback?.onConsentStatus(status)
        }

        fun showConsentDialog(
            consentManager: ConsentManager,
            providers: List<AdProvider>?,
            callback: ConsentStatusCallback?
        ) {
            // With isDismissed true, or with a null or empty provider list, no dialog is shown and
            // the callback is not reached through this path.
            if (!consentManager.isDismissed && !providers.isNullOrEmpty()) {
                val dialog = ConsentDialog(consentManager.context, providers)
                dialog.setCanceledOnTouchOutside(false)
                dialog.listener = FailureListenerWrapper(consentManager, callback, 0)
                dialog.show()
                consentManager.dialog = dialog
            }
        }
    }

    /**
     * Replaced in place by the update listeners, so references to this list see the new providers.
     */
    val providers = ArrayList<AdProvider>()

    var dialog: ConsentDialog? = null

    var consentStatus: Int = ConsentStatus.UNKNOWN.value

    var isDismissed = false
}
