/*
 * Writes a settings backup zip. A manifest.json with the package, version, build and time comes
 * first, then each file of filesToBackup under its path relative to the app's data folder. Fill
 * filesToBackup and excludedKeys before calling writeBackup. A file with excluded keys is parsed
 * as preferences XML and written without those entries; any other file is copied byte for byte.
 * The companion helpers turn backslashes into slashes and take the last path segment.
 */
package backup

import android.app.Activity
import androidx.core.content.pm.PackageInfoCompat
import org.json.JSONObject
import org.w3c.dom.Element
import java.io.File
import java.io.OutputStream
import java.util.zip.ZipEntry
import java.util.zip.ZipOutputStream
import javax.xml.parsers.DocumentBuilderFactory
import javax.xml.transform.TransformerFactory
import javax.xml.transform.dom.DOMSource
import javax.xml.transform.stream.StreamResult

// Backup of the app's settings: a zip of the listed preference files (minus excluded keys) and a
// manifest.json; a restore unpacks the entries into backupDir, the app's data folder.
class AppDataDialogHost(activity: Activity) {
    val context: Activity = activity
    val backupDir = File(activity.applicationInfo.dataDir)
    val sharedPrefsDir = File(backupDir, "shared_prefs")
    val filesToBackup: MutableList<File> = ArrayList()
    val excludedKeys: MutableMap<String, Set<String>> = LinkedHashMap()
    var minimumAppBuild: Int? = null

    fun writeBackup(outputStream: OutputStream?) {
        // A null stream fails before the package is looked up or any entry is written.
        if (outputStream == null) throw java.io.FileNotFoundException("No backup file")
        val packageInfo = context.packageManager.getPackageInfo(context.packageName, 0)
        // The build is the long version code cut to Int, so a code above Int.MAX_VALUE would wrap.
        val manifest = JSONObject()
            .put("Package", context.packageName)
            .put("Manifest version", 1)
            .put("App version", packageInfo.versionName)
            .put("App build", PackageInfoCompat.getLongVersionCode(packageInfo).toInt())
            .put("Date", System.currentTimeMillis())
        ZipOutputStream(outputStream).use { zip ->
            zip.putNextEntry(ZipEntry("manifest.json"))
            zip.write(manifest.toString().toByteArray(Charsets.UTF_8))
            zip.closeEntry()
            for (file in filesToBackup) {
                // Entry names use '/' whatever the platform separator is. A file outside backupDir
                // gets a name that starts with "..".
                zip.putNextEntry(ZipEntry(file.relativeTo(backupDir).path.replace(File.separatorChar, '/')))
                // Exclusions are keyed by file name without extension, so settings.xml reads
                // excludedKeys["settings"].
                val excluded = excludedKeys[file.nameWithoutExtension]
                if (excluded.isNullOrEmpty()) {
                    file.inputStream().use { it.copyTo(zip) }
                } else {
                    // copy of the preferences file without the excluded keys
                    val document = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(file)
                    val entries = document.documentElement.childNodes
                    // Walks the children from the end because the NodeList is live: removing a
                    // node shifts the later indices, and a forward walk would skip the node after
                    // each removal.
                    for (i in entries.length - 1 downTo 0) {
                        val entry = entries.item(i)
                        if (entry is Element && entry.getAttribute("name") in excluded) {
                            document.documentElement.removeChild(entry)
                        }
                    }
                    TransformerFactory.newInstance().newTransformer().transform(DOMSource(document), StreamResult(zip))
                }
                zip.closeEntry()
            }
        }
    }

    companion object {
        @JvmStatic
        fun fileNameFromPath(path: String): String = normalizePath(path).substringAfterLast('/')

        @JvmStatic
        fun normalizePath(path: String): String = path.replace('\\', '/')
    }
}
