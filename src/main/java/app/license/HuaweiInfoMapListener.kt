package app.license

import app.consent.ErrorMapper
import app.data.AppDataBundle

class HuaweiInfoMapListener(
    val checker: LicenseChecker,
    val appData: AppDataBundle,
    val onLicenseCheckListener: BundleCallback
) : ErrorMapper.Listener {

    override fun onInfoReceived(infoMap: LinkedHashMap<String, String>) {
        if (!checker.finished) {
            appData.info.putAll(infoMap)
            onLicenseCheckListener.onBundleReady(appData)
        }
    }
}
