/*
 * Checks the settings screen opened from the drawer. It covers which rows are shown, how the
 * language, number and order rows change stored values and other screens, the reset, the zip
 * backup and restore with their refusals, and the debug command line. Rows are found by their
 * shown title among the GeneralPreference views, and dialogs are driven through latestAlert with
 * pick and press. Document pickers are answered through Robolectric's shadow activity and content
 * resolver. A backup is a zip holding manifest.json and shared preference files, and restore
 * checks the manifest's package and build before it accepts the rest.
 */
package it.Bratatix.calcoliinformatici.ui.activity

import android.app.Activity
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.os.Process
import android.widget.CompoundButton
import android.widget.EditText
import android.widget.TextView
import androidx.preference.PreferenceManager
import androidx.test.core.app.ApplicationProvider
import elements.ElementRepository
import it.lannono.calcoliinformatici.huawei.R
import it.lannono.debugutilsx.ActivityInfoDevice
import it.lannono.materialpreferencesx.GeneralPreference
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowProcess
import org.robolectric.shadows.ShadowToast
import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import java.io.File
import java.util.zip.ZipEntry
import java.util.zip.ZipInputStream
import java.util.zip.ZipOutputStream

@RunWith(RobolectricTestRunner::class)
class ActivityImpostazioniTest {
    private val context: Context = ApplicationProvider.getApplicationContext()
    /**
     * These are the app's default shared preferences, so values written here are read by the
     * screens started afterwards.
     */
    private val prefs = PreferenceManager.getDefaultSharedPreferences(context)
    private val pkg = context.packageName

    private fun openSettings(): ActivityImpostazioni {
        val intent = fromDrawer(R.id.impostazioni).second!!
        assertEquals(ActivityImpostazioni::class.java.name, intent.component!!.className)
        return start(ActivityImpostazioni::class.java, intent)
    }

    private fun ActivityImpostazioni.rows() = views(window.decorView).filterIsInstance<GeneralPreference>()
    /**
     * Matches a row by its shown title, so the lookup follows the current locale; first throws if
     * no row carries that title.
     */
    private fun ActivityImpostazioni.row(title: Int) = rows().first { it.title == getString(title) }
    private fun ActivityImpostazioni.switch(title: Int) = row(title).findViewById<CompoundButton>(R.id.switchbutton)

    /**
     * Builds a zip in memory with one entry per name and text pair, so restore can be fed backups
     * made by the test.
     */
    private fun zip(vararg entries: Pair<String, String>): ByteArray = ByteArrayOutputStream().also { out ->
        ZipOutputStream(out).use { z -> entries.forEach { (n, t) -> z.putNextEntry(ZipEntry(n)); z.write(t.toByteArray()); z.closeEntry() } }
    }.toByteArray()

    /**
     * Reads every entry of a zip as UTF-8 text, keyed by entry name; generateSequence stops when
     * nextEntry returns null.
     */
    private fun unzip(bytes: ByteArray): Map<String, String> = ZipInputStream(ByteArrayInputStream(bytes)).use { z ->
        generateSequence { z.nextEntry }.associate { it.name to z.readBytes().decodeToString() }
    }

    /**
     * Builds a manifest with the given package and build, the two fields that restore compares
     * with the app.
     */
    private fun manifest(pkg: String, build: Int) = JSONObject().put("Package", pkg).put("Manifest version", 1)
        .put("App version", "1.0").put("App build", build).put("Date", 0L).toString()

    /** Taps "restore", and hands the picked file [bytes] back as the system document picker would. */
    private fun ActivityImpostazioni.restore(bytes: ByteArray) {
        row(R.string.ripristina_backup_impostazioni).performClick()
        // Tapping restore must start an open-document picker, and the test answers that picker
        // itself.
        val open = shadowOf(this).nextStartedActivity
        assertEquals(Intent.ACTION_OPEN_DOCUMENT, open.action)
        // The URI is built from the bytes' contentHashCode, so each set of bytes gets its own
        // address. A supplier is registered rather than a single stream, so every open of the URI
        // gets a fresh stream over the same bytes.
        val uri = Uri.parse("content://documents/${bytes.contentHashCode()}.zip")
        shadowOf(contentResolver).registerInputStreamSupplier(uri) { ByteArrayInputStream(bytes) }
        // The result is delivered for the picker intent as a successful pick of that URI; idling
        // then lets the restore's posted work run.
        shadowOf(this).receiveResult(open, Activity.RESULT_OK, Intent().setData(uri))
        idle()
    }

    @Test
    fun settingsOpenFromTheDrawerWithTheirRows() {
        val settings = openSettings()
        // the ad-consent row is the ads issue's: left out here
        val shown = settings.rows().filter { it.isShown && it.title != settings.getString(R.string.consenso_annunci_personalizzati) }.map { it.title }
        // Only rows that are shown are compared, in screen order, so hiding, adding or moving a
        // row changes this list.
        val expected = listOf(R.string.lingua, R.string.ordina_calcoli, R.string.preferiti_all_avvio, R.string.changelog_avvio,
            R.string.usa_notazione_scientifica, R.string.formato_numerico, R.string.licenza, R.string.tr_translator_tool,
            R.string.reset_app_titolo, R.string.effettua_backup_impostazioni, R.string.ripristina_backup_impostazioni, R.string.command_line)
        assertEquals(expected.map { settings.getString(it) }, shown)
    }

    @Test
    fun languageChoiceRestartsMainInThatLanguage() {
        val settings = openSettings()
        // Choosing Italian stores its code and restarts the main activity with CLEAR_TOP, so the
        // screens above the main activity are closed.
        settings.row(R.string.lingua).performClick()
        latestAlert().pick("Italiano")
        assertEquals("it", prefs.getString("language", null))
        val restart = shadowOf(settings).nextStartedActivity
        assertEquals(ActivityMain::class.java.name, restart.component!!.className)
        assertTrue(restart.flags and Intent.FLAG_ACTIVITY_CLEAR_TOP != 0)

        // The main activity is built again from the restart intent and must show Italian drawer
        // and tab labels; a settings screen started afterwards is Italian too.
        val main = start(ActivityMain::class.java, restart)
        val drawer = main.findViewById<com.google.android.material.navigation.NavigationView>(R.id.navigation_view).menu
        assertEquals("Impostazioni", drawer.findItem(R.id.impostazioni).title.toString())
        assertEquals("Preferiti", main.findViewById<com.google.android.material.tabs.TabLayout>(R.id.tab_layout).getTabAt(0)!!.text)
        val italian = start(ActivityImpostazioni::class.java)
        assertEquals("Impostazioni", italian.title)
        assertEquals("Italiano", italian.row(R.string.lingua).findViewById<TextView>(R.id.summaryTextView).text)
        // a stored code the app has no language for falls back to the device's
        prefs.edit().putString("language", "xx").commit()
        // The unknown code gives the device language, English here, not the Italian stored before
        // it.
        assertEquals("Settings", start(ActivityImpostazioni::class.java).title)
    }

    @Test
    fun numberSettingsChangeWhatTheCalculatorsShow() {
        val settings = openSettings()
        settings.row(R.string.formato_numerico).performClick()
        // Picking this format stores the decimal separator and then the grouping separator, giving
        // ",.". Each switch tap flips its stored value: scientific notation and favourites turn
        // on, and the changelog turns off.
        latestAlert().pick("1.234.567,89")
        settings.switch(R.string.usa_notazione_scientifica).performClick()
        settings.switch(R.string.preferiti_all_avvio).performClick()
        settings.switch(R.string.changelog_avvio).performClick()
        assertEquals(",.", prefs.getString("number_format", null))
        assertTrue(prefs.getBoolean("usa_notazione_scientifica", false))
        assertTrue(prefs.getBoolean("mostra_preferiti_all_avvio", false))
        assertFalse(prefs.getBoolean("mostra_changelog_all_avvio", true))

        // Opens the password generator's detail with length 10 and returns its count of possible
        // combinations as shown, so another screen must honour the number settings.
        fun combinations(): String {
            val element = ElementRepository.groups.flatMap { it.getElementi() }.first { it.idElemento == "generazione_password" }
            val detail = start(ActivityDetail::class.java, Intent(context, ActivityDetail::class.java).putExtra("BUNDLE_KEY_ELEMENT", element))
            detail.findViewById<EditText>(R.id.lunghezza_edittext).setText("10")
            detail.findViewById<android.view.View>(R.id.genera_button).performClick()
            idle()
            return detail.findViewById<TextView>(R.id.combinazioni_possibili_textview).text.toString()
        }
        // With scientific notation on, the count is a digit, a comma, more digits and an exponent;
        // with it off, the count is grouped in threes by dots. combinations() runs twice in each
        // check, once more for the failure message.
        assertTrue(combinations(), Regex("\\d,\\d+E\\d+").matches(combinations()))
        prefs.edit().putBoolean("usa_notazione_scientifica", false).commit()
        assertTrue(combinations(), Regex("\\d{1,3}(\\.\\d{3})+").matches(combinations()))
    }

    @Test
    fun originalOrderClearsTheOrderButKeepsTheFavourites() {
        // The order store keeps one JSON list per tab. The order dialog's neutral button removes
        // the calculations order, keeps the favourites, and restarts the main activity.
        val order = context.getSharedPreferences("ordine_elementi_schede", Context.MODE_PRIVATE)
        order.edit().putString("calcoli", "[\"md5\",\"sha\"]").putString("preferiti", "[\"md5\"]").commit()
        val settings = openSettings()
        settings.row(R.string.ordina_calcoli).performClick()
        latestAlert().press(DialogInterface.BUTTON_NEUTRAL)
        assertEquals(mapOf("preferiti" to "[\"md5\"]"), order.all)
        assertEquals(ActivityMain::class.java.name, shadowOf(settings).nextStartedActivity.component!!.className)
    }

    @Test
    fun resetClearsEveryPrefAndDataAndRestartsTheApp() {
        // Values are put in both preference stores and in the files folder, so the reset can be
        // checked against each one. After confirming, everything is gone, the process is marked as
        // killed, and the splash screen is started.
        prefs.edit().putString("language", "it").commit()
        context.getSharedPreferences("ordine_elementi_schede", Context.MODE_PRIVATE).edit().putString("preferiti", "[\"md5\"]").commit()
        val saved = File(context.filesDir, "kept.txt").apply { writeText("x") }
        val settings = openSettings()
        settings.row(R.string.reset_app_titolo).performClick()
        latestAlert().press(DialogInterface.BUTTON_POSITIVE)
        assertTrue(prefs.all.isEmpty())
        assertTrue(context.getSharedPreferences("ordine_elementi_schede", Context.MODE_PRIVATE).all.isEmpty())
        assertFalse(saved.exists())
        assertTrue(ShadowProcess.wasKilled(Process.myPid()))
        assertEquals(ActivitySplash::class.java.name, shadowOf(settings).nextStartedActivity.component!!.className)
    }

    @Test
    fun backupThenRestoreBringsTheSettingsBack() {
        // The language must survive the backup, while vf, vfk and SETTINGS are written so the
        // check can show they are left out of it.
        prefs.edit().putString("language", "it").putInt("vf", 3).putInt("vfk", 4).putBoolean("SETTINGS", true).commit()
        val settings = openSettings()
        settings.row(R.string.effettua_backup_impostazioni).performClick()
        val create = shadowOf(settings).nextStartedActivity
        assertEquals(Intent.ACTION_CREATE_DOCUMENT, create.action)
        // The suggested file name must end in Settings, then eight digits, then .zip.
        assertTrue(create.getStringExtra(Intent.EXTRA_TITLE)!!.matches(Regex(".* - Settings - \\d{8}\\.zip")))
        val uri = Uri.parse("content://documents/backup.zip")
        val out = ByteArrayOutputStream()
        // The output stream registered for the URI captures everything the backup writes, so the
        // zip can be read back below.
        shadowOf(settings.contentResolver).registerOutputStream(uri, out)
        shadowOf(settings).receiveResult(create, Activity.RESULT_OK, Intent().setData(uri))
        idle()

        val entries = unzip(out.toByteArray())
        val manifest = JSONObject(entries.getValue("manifest.json"))
        assertEquals(pkg, manifest.getString("Package"))
        // Build 61 matters for restore: the refusal test shows that a backup from build 60 gets
        // the incompatible-version dialog, while one from 61 is accepted.
        assertEquals(61, manifest.getInt("App build"))
        // The default preferences are stored under the package's preference file name inside a
        // shared_prefs folder.
        val kept = entries.getValue("shared_prefs/${pkg}_preferences.xml")
        assertTrue(kept, kept.contains("\"language\">it<"))
        listOf("\"vf\"", "\"vfk\"", "\"SETTINGS\"").forEach { assertFalse(kept, kept.contains(it)) }

        // The language is changed first, so the check proves that restore brings the old value
        // back. Restore asks for confirmation, writes the file under dataDir, and then shows a
        // success dialog whose positive button kills the process.
        prefs.edit().putString("language", "en").commit()
        settings.restore(out.toByteArray())
        latestAlert().press(DialogInterface.BUTTON_POSITIVE)
        val file = File(context.applicationInfo.dataDir, "shared_prefs/${pkg}_preferences.xml")
        assertTrue(file.readText().contains("\"language\">it<"))
        val done = latestAlert()
        assertEquals(settings.getString(R.string.ripristino_effettuato_con_successo), done.message().toString())
        done.press(DialogInterface.BUTTON_POSITIVE)
        assertTrue(ShadowProcess.wasKilled(Process.myPid()))
    }

    @Test
    fun restoreRefusesOtherAppsOldBuildsAndEntriesOutsideTheAppFolder() {
        val settings = openSettings()
        // A manifest naming another package and a zip with no manifest are both refused with the
        // error toast.
        settings.restore(zip("manifest.json" to manifest("com.other.app", 70)))
        assertEquals(context.getString(R.string.errore_ripristino_backup), ShadowToast.getTextOfLatestToast())
        settings.restore(zip("shared_prefs/x.xml" to "<map/>"))
        assertEquals(context.getString(R.string.errore_ripristino_backup), ShadowToast.getTextOfLatestToast())
        // Toasts are reset so that the toast checked later must be a new one, since the build-60
        // case shows a dialog instead.
        ShadowToast.reset()

        settings.restore(zip("manifest.json" to manifest(pkg, 60)))
        assertEquals(context.getString(R.string.backup_creato_con_versione_non_compatibile), latestAlert().message().toString())

        // An entry named with .. would resolve outside the data folder. After confirming, no file
        // appears there, the error toast is shown and the process is not killed.
        val outside = File(File(context.applicationInfo.dataDir).parentFile, "escaped.xml")
        settings.restore(zip("manifest.json" to manifest(pkg, 61), "../escaped.xml" to "<map/>"))
        latestAlert().press(DialogInterface.BUTTON_POSITIVE)
        assertFalse(outside.exists())
        assertEquals(context.getString(R.string.errore_ripristino_backup), ShadowToast.getTextOfLatestToast())
        assertFalse(ShadowProcess.wasKilled(Process.myPid()))

        ShadowToast.reset()
        // The replace works because the manifest JSON has no space after its colons, turning the
        // build into a string.
        settings.restore(zip("manifest.json" to manifest(pkg, 61).replace(":61", ":\"new\""))) // a build that is no number
        assertEquals(context.getString(R.string.errore_ripristino_backup), ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun debugCommandOpensTheDeviceInfoAndRefusesOtherCommands() {
        val settings = openSettings()
        // Opens the command dialog again each time, idling so that it appears, then types the text
        // and confirms.
        fun command(text: String) {
            settings.row(R.string.command_line).performClick()
            idle()
            val dialog = latestAlert()
            dialog.findViewById<EditText>(R.id.commandEditText)!!.setText(text)
            dialog.press(DialogInterface.BUTTON_POSITIVE)
        }
        command("getDeviceInfo()")
        // The device info screen is started from the intent the command produced, and its text
        // must name the build flavor and include a model line.
        val info = start(ActivityInfoDevice::class.java, shadowOf(settings).nextStartedActivity)
        assertTrue(info.findViewById<TextView>(R.id.appInfoTextView).text.contains("Flavor: huawei"))
        assertTrue(info.findViewById<TextView>(R.id.generalInfoTextView).text.contains("Model: "))

        // Any other text shows an error message and starts no activity.
        command("help")
        assertEquals("Command is not valid!", latestAlert().message().toString())
        assertEquals(null, shadowOf(settings).nextStartedActivity)
    }
}
