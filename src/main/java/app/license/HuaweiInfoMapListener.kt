/*
 * Merges the Huawei result map into extraInfo and passes the bundle on through BundleCallback, but
 * only while the LicenseChecker is not finished.
 */
package app.license

import app.consent.PurchaseErrors
import app.info.AppDataBundle

class HuaweiInfoMapListener(
    val checker: LicenseChecker,
    val appData: AppDataBundle,
    val onLicenseCheckListener: BundleCallback
) : PurchaseErrors.ResultCallback {

    override fun onResult(infoMap: LinkedHashMap<String, String>) {
        if (!checker.finished) {
            appData.extraInfo.putAll(infoMap)
            onLicenseCheckListener.onBundleReady(appData)
        }
    }
}
