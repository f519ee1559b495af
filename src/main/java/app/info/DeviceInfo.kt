/*
 * Builds a plain-text report about the device and runtime. It covers build identifiers, CPU
 * architecture, Android ID, JVM system properties, OS version, locale, screen size and density,
 * whether a particular store package and Play Services are present, and one system setting.
 * buildText puts each value into an insertion-ordered map and prints it as "label: value" lines
 * with CRLF endings, in the order they were added. The only value taken from the bundle is the hms
 * flag.
 */
package app.info

import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import android.provider.Settings
import android.util.DisplayMetrics
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.GoogleApiAvailability
import java.util.Locale

class DeviceInfo(
    val context: Context,
    val bundle: AppDataBundle
) : InfoSource {

    override fun buildText(): String {
        val sb = StringBuilder()
        val info: MutableMap<String, String> =
            LinkedHashMap()
        info["Fingerprint"] = Build.FINGERPRINT
        info["Brand"] = Build.BRAND // Brand of device
        info["Manufacturer"] = Build.MANUFACTURER // manufacturer
        info["Model"] = Build.MODEL // model name
        info["Device"] = Build.DEVICE // codename device
        info["Hardware"] = Build.HARDWARE

        val supportedAbis =
            Build.SUPPORTED_ABIS // ABIs supported by the device, in order of preference.
        // The first known ABI in the list decides the architecture.
        val arch = supportedAbis.firstNotNullOfOrNull {
            // For example, ["x86_64", "x86"] gives "x86_64", ["arm64-v8a", "armeabi-v7a"] gives
            // "arm64", and a list with no listed ABI gives an empty string.
            when (it) {
                "arm64-v8a" -> "arm64"
                "armeabi-v7a" -> "arm"
                "x86" -> "x86"
                "x86_64" -> "x86_64"
                else -> null
            }
        } ?: ""

        info["Arch"] = arch

        // Any exception while reading the ID turns into the text "null".
        val androidId: String = try {
            Settings.Secure.getString(context.contentResolver, Settings.Secure.ANDROID_ID)
        } catch (ignored: Exception) {
            "null"
        }
        info["Android Id"] = androidId
        // Each system property that is missing becomes an empty string instead of null.
        val osName = System.getProperty("os.name") ?: ""
        info["Os"] = osName
        val kernel = System.getProperty("os.version")
        info["Kernel"] = kernel ?: ""
        val virtualmachine = System.getProperty("java.vm.name")
        info["Java Virtual Machine"] = virtualmachine ?: ""
        val runtime = System.getProperty("java.runtime.name") ?: ""
        info["Runtime name"] = runtime
        val androidVersion = Build.VERSION.RELEASE
        info["Android version"] = androidVersion
        info["Api level"] = "" + Build.VERSION.SDK_INT
        // Joins language and country, e.g. "en-US"; a locale without a country gives "en-".
        info["Locale"] = Locale.getDefault().language + "-" + Locale.getDefault().country
        val metrics = context.resources.displayMetrics
        // Reports the current display metrics, e.g. "1080 x 2400 px".
        info["Screen resolution"] =
            metrics.widthPixels.toString() + " x " + metrics.heightPixels + " px"
        // A dpi that matches none of these constants is shown as its number, e.g. 420 gives "420
        // dpi".
        val density: String = when (metrics.densityDpi) {
            DisplayMetrics.DENSITY_TV -> "TV"
            DisplayMetrics.DENSITY_LOW -> "LDPI"
            DisplayMetrics.DENSITY_MEDIUM -> "MDPI"
            DisplayMetrics.DENSITY_HIGH -> "HDPI"
            DisplayMetrics.DENSITY_XHIGH -> "XHDPI"
            DisplayMetrics.DENSITY_XXHIGH -> "XXHDPI"
            DisplayMetrics.DENSITY_XXXHIGH -> "XXXHDPI"
            else -> "${metrics.densityDpi} dpi"
        }
        info["Density"] = density

        // Controllo se store Huawei installato al costo di qualche ms in più :(
        val manager = context.packageManager
        var isHuaweiStoreInstalled: Boolean
        // Presence test: the package is looked up, and NameNotFoundException means it is absent.
        isHuaweiStoreInstalled = try {
            manager.getPackageInfo("com.huawei.appmarket", PackageManager.GET_ACTIVITIES)
            true
        } catch (e: PackageManager.NameNotFoundException) {
            e.printStackTrace()
            false
        }
        info["Huawei Store"] = if (isHuaweiStoreInstalled) "yes" else "no"
        if (isHuaweiStoreInstalled) {
            val huaweiStoreInstaller: String?
            huaweiStoreInstaller = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                val sourceInfo = context.packageManager.getInstallSourceInfo("com.huawei.appmarket")
                sourceInfo.installingPackageName
            } else {
                // deprecato
                context.packageManager.getInstallerPackageName("com.huawei.appmarket")
            }
            info["Huawei Store Installer"] = huaweiStoreInstaller ?: "Null"
        }
        val gms = GoogleApiAvailability.getInstance()
        // Only ConnectionResult.SUCCESS counts as "yes", so any other result, such as missing or
        // outdated services, gives "no".
        info["Play Services"] =
            if (gms.isGooglePlayServicesAvailable(context) == ConnectionResult.SUCCESS) "yes" else "no"
        // When hms is null the row is left out of the report.
        if (bundle.hms != null) info["HMS"] = if (bundle.hms == true) "yes" else "no"
        // Reads the system setting with a default of 0, so only a stored value of 1 gives "yes!!".
        info["Always Finish Activities Enabled"] =
            if (Settings.System.getInt(context.applicationContext.contentResolver, "always_finish_activities",
                    0) == 1
            ) "yes!!" else "no"
        for ((key, value) in info) {
            sb.append(String.format("%s: %s", key, value))
            sb.append("\r\n")
        }
        return sb.toString()
    }

    override fun getTitle() = "Device info:"

    companion object
}
