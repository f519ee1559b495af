/*
 * Merges an info map from the billing layer into the bundle's extraInfo and passes the bundle on,
 * but only while the owning LicenseChecker is not finished.
 */
package app.license

import app.billing.ui.LinkedMapConsumer
import app.info.AppDataBundle

class CustomerInfoMapListener(
    val checker: LicenseChecker,
    val appData: AppDataBundle,
    val onLicenseCheckListener: BundleCallback
) : LinkedMapConsumer {

    override fun accept(infoMap: LinkedHashMap<String, String>) {
        if (!checker.finished) {
            appData.extraInfo.putAll(infoMap)
            onLicenseCheckListener.onBundleReady(appData)
        }
    }
}
