package app.licensing

import android.content.Context

/**
 * Holds the licence type of this run of the app (see ProManager for the codes). It is set at every
 * start by ActivitySplash and is not stored.
 */
abstract class LicenseManagerBase(val context: Context) {
    private var licenseType = 0

    fun licenseType(): Int = licenseType

    fun setLicenseType(type: Int) {
        licenseType = type
    }
}
