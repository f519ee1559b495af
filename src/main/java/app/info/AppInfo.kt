/*
 * Builds a plain-text report about this app and, optionally, about the key packages named in the
 * bundle. buildText gathers labelled values into an insertion-ordered map: package metadata from
 * the package manager, the stored language preference and the bundle's flags. It then merges the
 * bundle's extra entries and prints one "label: value" line per entry with CRLF line endings. A
 * failed package lookup leaves out the entries that come after it instead of stopping the report,
 * and every date goes through formatDate.
 */
package app.info

import android.content.Context
import android.content.pm.PackageManager
import androidx.core.content.pm.PackageInfoCompat
import androidx.preference.PreferenceManager
import appdata.AppDataCleaner
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

class AppInfo(
    val context: Context,
    val bundle: AppDataBundle
) : InfoSource {

    /**
     * Its packageManager supplies the version and build lookups, while context.packageManager
     * supplies the date lookups.
     */
    val packageUtils = AppDataCleaner(context)

    // Costruisci il testo.
    override fun buildText(): String {
        val sb = StringBuilder()
        val manager = context.packageManager
        val packageName = context.packageName
        val info: MutableMap<String, String> =
            LinkedHashMap()
        info["App package name"] = packageName
        info["App type"] = if (bundle.pro) "Pro" else "Free"
        // If a lookup throws, the entries already put stay in the map and the remaining ones in
        // this block, including the installer, are skipped.
        try {
            // package info
            info["App version"] = packageUtils.packageManager.getPackageInfo(packageName, 0).versionName
            // The long version code is cut to an Int, so only its low 32 bits are shown.
            info["App build"] = "" + PackageInfoCompat.getLongVersionCode(
                packageUtils.packageManager.getPackageInfo(packageName, 0)
            ).toInt()
            info["App installation date"] = "" + formatDate(manager.getPackageInfo(packageName, 0).firstInstallTime)
            info["App last update"] = "" + formatDate(manager.getPackageInfo(packageName, 0).lastUpdateTime)
            val installer = bundle.installer
            info["App installer"] = installer ?: "Null"
        } catch (e: PackageManager.NameNotFoundException) {
            e.printStackTrace()
        } catch (e: IllegalArgumentException) {
            e.printStackTrace()
        }
        val preferences = PreferenceManager.getDefaultSharedPreferences(context)
        // With no stored language, concatenating null yields the text "null".
        info["App language"] = "" + preferences.getString("language", null)
        info["App gnn"] = if (bundle.gnn) "yes" else "no"
        info["App gnn code"] = "" + bundle.gnnCode
        info["Release type"] = if (bundle.release) "release" else "debug"
        val flavor = bundle.flavor
        info["Flavor"] = flavor ?: "Null"
        val packagesToCheck = bundle.keyPackages
        if (packagesToCheck != null) {
            // The index is kept because keyInstallers is read at the same position as keyPackages.
            for (i in packagesToCheck.indices) {
                val keyPackage = packagesToCheck[i]
                val isInstalled = try {
                    // Presence test: NameNotFoundException means the package is not installed, and
                    // that package is skipped.
                    packageUtils.packageManager.getPackageInfo(keyPackage, PackageManager.GET_ACTIVITIES)
                    true
                } catch (e: PackageManager.NameNotFoundException) {
                    e.printStackTrace()
                    false
                }
                if (isInstalled) {
                    try {
                        // package info
                        info["Key package name"] = keyPackage
                        info["Key version"] = packageUtils.packageManager.getPackageInfo(keyPackage, 0).versionName
                        info["Key build"] = "" + PackageInfoCompat.getLongVersionCode(
                            packageUtils.packageManager.getPackageInfo(keyPackage, 0)
                        ).toInt()
                        info["Key installation date"] = "" + formatDate(manager.getPackageInfo(keyPackage, 0).firstInstallTime)
                        info["Key last update"] = "" + formatDate(manager.getPackageInfo(keyPackage, 0).lastUpdateTime)
                        val keyInstallers = bundle.keyInstallers
                        // keyInstallers must be at least as long as keyPackages when set, since a
                        // shorter array throws ArrayIndexOutOfBoundsException, which these catch
                        // blocks do not handle.
                        var installer = keyInstallers?.get(i)
                        if (installer == null) installer = "Null"
                        info["Key installer"] = installer
                        info["Key gnn code"] = "" + bundle.keyGnnCode
                    } catch (e: PackageManager.NameNotFoundException) {
                        e.printStackTrace()
                    } catch (e: IllegalArgumentException) {
                        e.printStackTrace()
                    }
                }
            }
        }
        // An extra entry whose label already exists replaces that value in its original position,
        // and new labels are appended at the end.
        info.putAll(bundle.extraInfo)
        for ((key, value) in info) {
            // For example, the pro flag yields the line "App type: Pro" followed by CRLF.
            sb.append(String.format("%s: %s", key, value))
            sb.append("\r\n")
        }
        return sb.toString()
    }

    override fun getTitle() = "Application info:"

    companion object {
        @JvmStatic
        fun formatDate(date: Long): String {
            val dateFormat =
                SimpleDateFormat(
                    "dd/MM/yyyy",
                    Locale.ENGLISH
                )
            return dateFormat.format(Date(date))
        }
    }
}
