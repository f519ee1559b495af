/*
 * Drives the translator screens under Robolectric against a local TranslationServer that serves
 * files from a temporary folder. Before each test, start() fills that folder with info.csv and the
 * en and de zips, and points the JVM's HTTP proxy properties at the server; stop() undoes both
 * afterwards. Work the app does in the background is awaited with waitFor, which repeatedly idles
 * the main looper. Dialogs are read through ShadowDialog. Stored state is checked in the
 * "TranslateTool" and "TranslateTool_Deutsch" preferences. Most tests begin with openTranslation,
 * which seeds the translator data, opens the translation screen for Deutsch, accepts the
 * new-session dialog and waits for the download.
 */
package it.lannono.translatortoolx.activity

import android.content.Context
import android.content.Intent
import android.os.Looper
import android.widget.Button
import android.widget.EditText
import android.widget.Spinner
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.test.core.app.ApplicationProvider
import it.Bratatix.calcoliinformatici.ui.activity.ActivityMain
import it.lannono.calcoliinformatici.huawei.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import translationserver.TranslationServer
import java.io.File
import java.nio.file.Files
import java.util.zip.ZipEntry
import java.util.zip.ZipOutputStream

/** The stand-in translation server on a free loopback port; the app's http://localhost:8765 requests reach it through the JVM's proxy setting. */
fun startTranslationServer(files: Map<String, String>): TranslationServer {
    // createTempDirectory returns a new folder on each call, so an info.csv rewritten or an upload
    // made in one test does not carry over into the next.
    val folder = Files.createTempDirectory("translations").toFile()
    for ((name, text) in files) {
        // Names ending in ".zip" have their text packed into entries by zip(). Any other name,
        // such as info.csv, is written as plain text.
        if (name.endsWith(".zip")) zip(File(folder, name), text) else File(folder, name).writeText(text)
    }
    // The server is given port 0 and its real port is read back through port(), so the proxy
    // settings below follow whatever port it got.
    val server = TranslationServer(folder, 0)
    // HTTP connections made through java.net honour these proxy properties, so requests go to the
    // server whatever host they name.
    System.setProperty("http.proxyHost", "127.0.0.1")
    System.setProperty("http.proxyPort", server.port().toString())
    System.setProperty("http.nonProxyHosts", "") // localhost too
    return server
}

/**
 * Clears the same three properties that startTranslationServer set, so later connections no longer
 * go to the stopped server's port.
 */
fun stopTranslationServer(server: TranslationServer) {
    server.stop()
    listOf("http.proxyHost", "http.proxyPort", "http.nonProxyHosts").forEach { System.clearProperty(it) }
}

/** "name=text" blocks separated by "\n@@\n" become the zip's entries. */
fun zip(file: File, entries: String) = ZipOutputStream(file.outputStream()).use { out ->
    for (entry in entries.split("\n@@\n")) {
        // The name ends at the first "=" and the content is everything after it. The content may
        // therefore hold more "=" signs: "strings.xml.txt=<string name=\"hello\">" keeps
        // name="hello" whole, while a name can never contain "=".
        out.putNextEntry(ZipEntry(entry.substringBefore("=")))
        // Kotlin's toByteArray encodes as UTF-8 by default.
        out.write(entry.substringAfter("=").toByteArray())
    }
}

/** Runs the main looper until the background work of the app's tasks has come back. */
fun waitFor(condition: () -> Boolean) {
    // Deadline of 10000 ms, that is 10 seconds.
    val end = System.currentTimeMillis() + 10000
    while (true) {
        // Runs the tasks posted to the main looper, so results that background work posts back are
        // handled before the condition is checked.
        shadowOf(Looper.getMainLooper()).idle()
        if (condition()) return
        // The condition is tried before the deadline, so one that already holds passes even after
        // 10 s; otherwise check throws IllegalStateException("timed out").
        check(System.currentTimeMillis() < end) { "timed out" }
        // The pause gives background threads time between idles.
        Thread.sleep(20)
    }
}

/**
 * A single entry, strings.xml.txt: a "Main screen" XML comment and three strings. The tests expect
 * "Calculations" to show under that heading.
 */
val EN = """strings.xml.txt=<resources>
    <!-- Main screen -->
    <string name="app_title">Calculations</string>
    <string name="hello">Hello %s</string>
    <string name="bye">Bye</string>
</resources>"""

/**
 * Two entries split at "@@". new_strings.xml.txt holds hello and bye; strings.xml.txt holds
 * app_title, which the screen shows as the existing translation "Berechnungen".
 */
val DE = """new_strings.xml.txt=<resources>
    <string name="hello">Hello %s</string>
    <string name="bye">Bye</string>
</resources>
@@
strings.xml.txt=<resources>
    <!-- Main screen -->
    <string name="app_title">Berechnungen</string>
</resources>"""

@RunWith(RobolectricTestRunner::class)
class TranslatorToolTest {
    private val context: Context = ApplicationProvider.getApplicationContext()
    private lateinit var server: TranslationServer
    /**
     * Kept as a field so tests can pause, stop and destroy the screen that openTranslation built,
     * which runs its saving steps.
     */
    private lateinit var controller: ActivityController<ActivityTranslatorTraduci>

    @Before
    fun start() {
        System.setProperty("robolectric.useRealSpinnerSelection", "true") // one selection event, as on a device
        // info.csv lists "name,zip" lines ending in CRLF. fr.zip is listed but never served, so
        // only the Deutsch path downloads anything.
        server = startTranslationServer(mapOf("info.csv" to "Deutsch,de.zip\r\nFrançais,fr.zip\r\n", "en.zip" to EN, "de.zip" to DE))
    }

    @After
    fun stop() {
        stopTranslationServer(server)
        // Removed after the server is stopped, so the next test sets it afresh in start().
        System.clearProperty("robolectric.useRealSpinnerSelection")
    }

    /**
     * last() throws when no AlertDialog has been shown; latestMessage uses lastOrNull and gives
     * null instead.
     */
    private fun latestDialog() = ShadowDialog.getShownDialogs().filterIsInstance<AlertDialog>().last()

    /** The message of the alert shown last (progress dialogs aside). */
    private fun latestMessage() = ShadowDialog.getShownDialogs().filterIsInstance<AlertDialog>().lastOrNull()
        ?.findViewById<TextView>(android.R.id.message)?.text?.toString()

    /** Taps a button of the alert shown last; its handler runs on the main looper. */
    private fun tapDialog(button: Int) {
        // The button argument is one of AlertDialog's BUTTON_POSITIVE, BUTTON_NEGATIVE or
        // BUTTON_NEUTRAL constants.
        latestDialog().getButton(button).performClick()
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun chooseALanguageFromTheDrawer() {
        val main = Robolectric.buildActivity(ActivityMain::class.java).setup().get()
        // Clicking the drawer item only records the intent. The next line takes it, and the
        // translator screen is built with exactly that intent.
        shadowOf(main).clickMenuItem(R.id.translator_tool)
        val started = shadowOf(main).nextStartedActivity
        val activity = Robolectric.buildActivity(ActivityTranslatorMain::class.java, started).setup().get()
        val spinner = activity.findViewById<Spinner>(R.id.traduciInSpinner)
        // 3 items means the two languages from info.csv plus the final new-language choice, so
        // this waits until the list has been downloaded.
        waitFor { spinner.adapter?.count == 3 }
        assertEquals(listOf("Deutsch", "Français", ">> " + activity.getString(R.string.tr_nuova_lingua)),
            (0 until 3).map { spinner.adapter.getItem(it).toString() })

        activity.findViewById<EditText>(R.id.nomeEditText).setText("Hans")
        activity.findViewById<EditText>(R.id.mailEditText).setText("hans@example.org")
        activity.findViewById<EditText>(R.id.countryEditText).setText("Germany")
        // No selection was made, so the first item, Deutsch, is the one sent on.
        activity.findViewById<Button>(R.id.avantiButton).performClick()

        val intent = shadowOf(activity).nextStartedActivity
        assertEquals(ActivityTranslatorTraduci::class.java.name, intent.component!!.className)
        assertEquals("Deutsch", intent.getStringExtra("nome_lingua"))
        assertEquals("de.zip", intent.getStringExtra("zip_traduzione"))
        val prefs = context.getSharedPreferences("TranslateTool", Context.MODE_PRIVATE)
        assertEquals("Hans", prefs.getString("nome_traduttore", null))
        // The translator's name and the chosen language are stored for the next visit.
        assertEquals("Deutsch", prefs.getString("ultima_lingua_impostata", null))
    }

    /** The translation screen as the "next" button opens it for Deutsch, after the new-session dialog and the download. */
    private fun openTranslation(): ActivityTranslatorTraduci {
        // commit() writes synchronously, so the data is stored before onCreate of the screen reads
        // it.
        context.getSharedPreferences("TranslateTool", Context.MODE_PRIVATE).edit()
            .putString("nome_traduttore", "Hans").putString("mail_traduttore", "hans@example.org").putString("paese_traduttore", "Germany").commit()
        val intent = Intent(context, ActivityTranslatorTraduci::class.java).putExtra("nome_lingua", "Deutsch").putExtra("zip_traduzione", "de.zip")
        // setup() runs create, start and resume. The new-session dialog offering 7 days appears
        // before anything is downloaded.
        controller = Robolectric.buildActivity(ActivityTranslatorTraduci::class.java, intent).setup()
        val activity = controller.get()
        assertEquals(activity.getString(R.string.tr_nuova_sessione, "7"), latestMessage())
        tapDialog(AlertDialog.BUTTON_POSITIVE)
        // The table is filled only once de.zip has been downloaded and read, so it marks the
        // screen as ready.
        waitFor { activity.table != null }
        return activity
    }

    private fun ActivityTranslatorTraduci.text(id: Int) = findViewById<TextView>(id).text.toString()

    @Test
    fun downloadAndTranslateEntryByEntryAndFileByFile() {
        val activity = openTranslation()
        val files = activity.findViewById<Spinner>(R.id.fileSpinner)
        // The file spinner names each entry without its ".xml.txt" suffix, in zip order.
        assertEquals(listOf("new_strings", "strings"), (0 until files.adapter.count).map { files.adapter.getItem(it) })
        // Entry 1 of the 2 strings in new_strings.
        assertEquals("(1/2)", activity.text(R.id.posizioneTextView))
        assertEquals("Hello %s", activity.text(R.id.testoOriginaleEditText))
        // The comment shown for the entry points out the %s placeholder that the translation must
        // keep.
        assertTrue(activity.text(R.id.commentoTextView).contains("%s"))
        activity.findViewById<EditText>(R.id.testoTradottoEditText).setText("Hallo %s")

        activity.findViewById<android.view.View>(R.id.avantiButton).performClick()
        assertEquals("Bye", activity.text(R.id.testoOriginaleEditText))
        activity.findViewById<android.view.View>(R.id.avantiButton).performClick() // last entry: the next file
        // Going to another file is handled through the spinner's selection, so the wait covers the
        // load of strings.
        waitFor { files.selectedItemPosition == 1 && activity.text(R.id.testoOriginaleEditText) == "Calculations" }
        assertEquals("Berechnungen", activity.text(R.id.testoTradottoEditText))
        // The heading comes from the XML comment above app_title.
        assertEquals("Main screen", activity.text(R.id.titoloRaggruppamentoTextView))

        activity.findViewById<android.view.View>(R.id.indietroButton).performClick() // first entry: the previous file, at its end
        waitFor { files.selectedItemPosition == 0 && activity.text(R.id.testoOriginaleEditText) == "Bye" }
        activity.findViewById<android.view.View>(R.id.indietroButton).performClick()
        // Stepping back shows the translation typed earlier, which leaving the entry had kept.
        assertEquals("Hallo %s", activity.text(R.id.testoTradottoEditText))

        shadowOf(activity).clickMenuItem(R.id.vaiAPosizione)
        // new_strings has only 2 entries, so position 3 is refused with a toast and the position
        // stays (1/2).
        latestDialog().findViewById<EditText>(R.id.input_edittext)!!.setText("3")
        tapDialog(AlertDialog.BUTTON_POSITIVE)
        assertEquals(activity.getString(R.string.tr_posizione_non_valida), ShadowToast.getTextOfLatestToast())
        assertEquals("(1/2)", activity.text(R.id.posizioneTextView))
    }

    @Test
    fun sendTheTranslation() {
        val activity = openTranslation()
        // One of the two strings in new_strings gets a translation; bye stays empty.
        activity.findViewById<EditText>(R.id.testoTradottoEditText).setText("Hallo %s")
        shadowOf(activity).clickMenuItem(R.id.inviaTraduzione)
        // The send asks first, because 1 string is still untranslated.
        waitFor { latestMessage() == activity.getString(R.string.tr_traduzione_incompleta_msg, "1") }
        tapDialog(AlertDialog.BUTTON_POSITIVE)

        val uploads = File(server.folder, "uploads")
        waitFor { latestMessage()?.contains(activity.getString(R.string.tr_traduzione_inviata_msg)) == true }
        val sent = uploads.listFiles()!!.single()
        // The upload name is a date and time stamp, the app name, the language and "incomplete",
        // since bye is missing.
        assertTrue(sent.name, sent.name.matches(Regex("\\d{4}-\\d\\d-\\d\\d_\\d\\d-\\d\\d-\\d\\d_calcoli_informatici_Deutsch_incomplete\\.zip")))
        val entries = java.util.zip.ZipFile(sent).use { z -> z.entries().toList().associate { it.name to z.getInputStream(it).readBytes().decodeToString() } }
        // only the files opened are sent; the others are counted
        assertEquals(setOf("new_strings.xml.txt", "meta.txt"), entries.keys)
        assertTrue(entries["new_strings.xml.txt"]!!.contains("<string name=\"hello\">Hallo %s</string>"))
        // The untranslated bye is left out of the sent file.
        assertFalse(entries["new_strings.xml.txt"]!!.contains("bye"))
        assertTrue(entries["meta.txt"]!!.contains("Translator: Hans\r\n"))
        // 1 of 2 strings translated gives 50%, with 1/2 counted as untranslated.
        assertTrue(entries["meta.txt"]!!.contains("Translated: 50%\r\nUntranslated strings: 1/2"))
        assertEquals(android.app.Activity.RESULT_OK, shadowOf(activity).resultCode)
        // After sending, the language is flagged as waiting for an update.
        assertTrue(context.getSharedPreferences("TranslateTool_Deutsch", 0).getBoolean("attesa_aggiornamento", false))
    }

    @Test
    fun resetTheTranslatorData() {
        val activity = openTranslation()
        activity.findViewById<EditText>(R.id.testoTradottoEditText).setText("Hallo %s")
        // Going forward stores the typed translation, so the reset below has session data to
        // remove.
        activity.findViewById<android.view.View>(R.id.avantiButton).performClick()
        shadowOf(activity).clickMenuItem(R.id.tr_reset_dati)
        tapDialog(AlertDialog.BUTTON_POSITIVE)
        // the restart clears the task: the translation screen goes away without saving its session again
        controller.pause().stop().destroy()

        // The reset removes the translator's name, the per-language session and the TranslateTool
        // folder in filesDir.
        assertEquals(null, context.getSharedPreferences("TranslateTool", 0).getString("nome_traduttore", null))
        assertTrue(context.getSharedPreferences("TranslateTool_Deutsch", 0).all.isEmpty())
        assertFalse(File(context.filesDir, "TranslateTool").exists())
        val restart = shadowOf(activity).nextStartedActivity
        assertEquals(ActivityTranslatorMain::class.java.name, restart.component!!.className)
        // Both flags are needed for the restart to start a new task and clear the old one, as the
        // check on the intent's flags shows.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK, restart.flags)
    }

    @Test
    fun theLanguagesAreReadAgainOnReloadAndWithoutServerTheToolSaysSo() {
        val activity = Robolectric.buildActivity(ActivityTranslatorMain::class.java).setup().get()
        val spinner = activity.findViewById<Spinner>(R.id.traduciInSpinner)
        waitFor { spinner.adapter?.count == 3 }
        File(server.folder, "info.csv").writeText("Deutsch,de.zip\n\nlanguage list\nItaliano,it.zip\nFrançais,fr.zip\n") // lines without a comma are skipped
        shadowOf(activity).clickMenuItem(R.id.ricaricaListaLingue)
        // Deutsch, Italiano and Français plus the new-language item make 4; the blank line and
        // "language list" were skipped.
        waitFor { spinner.adapter?.count == 4 }
        assertEquals("Italiano", spinner.adapter.getItem(1))

        System.setProperty("http.proxyPort", "1") // nothing listens there
        shadowOf(activity).clickMenuItem(R.id.ricaricaListaLingue)
        waitFor { latestMessage() == activity.getString(R.string.tr_impossibile_trovare_le_lingue) }
        // When the list cannot be fetched the spinner is emptied and "next" is disabled, so no
        // language can be chosen.
        assertEquals(0, spinner.adapter.count)
        assertFalse(activity.findViewById<Button>(R.id.avantiButton).isEnabled)
    }

    @Test
    fun aNewLanguageNeedsItsNameAndTheTranslatorsData() {
        val activity = Robolectric.buildActivity(ActivityTranslatorMain::class.java).setup().get()
        val spinner = activity.findViewById<Spinner>(R.id.traduciInSpinner)
        waitFor { spinner.adapter?.count == 3 }
        // Position 2 is the new-language item; idling delivers the selection, which shows the
        // language-name field.
        spinner.setSelection(2)
        shadowOf(Looper.getMainLooper()).idle()
        val nuovaLingua = activity.findViewById<EditText>(R.id.nuovaLinguaEditText)
        assertTrue(nuovaLingua.isShown)
        activity.findViewById<EditText>(R.id.nomeEditText).setText("Worf")
        activity.findViewById<EditText>(R.id.mailEditText).setText("worf@example.org")
        activity.findViewById<EditText>(R.id.countryEditText).setText("Qo'noS")
        activity.findViewById<Button>(R.id.avantiButton).performClick()
        // Without a name for the new language, an alert asks for every field and no screen is
        // started.
        assertEquals(activity.getString(R.string.tr_compila_tutti_i_campi), latestMessage())
        assertEquals(null, shadowOf(activity).nextStartedActivity)

        nuovaLingua.setText("Klingon")
        activity.findViewById<Button>(R.id.avantiButton).performClick()
        val intent = shadowOf(activity).nextStartedActivity
        assertEquals("Klingon", intent.getStringExtra("nome_lingua"))
        assertEquals(null, intent.getStringExtra("zip_traduzione")) // English only
        val prefs = context.getSharedPreferences("TranslateTool", Context.MODE_PRIVATE)
        // A new language is stored as the "nuova_lingua" marker, with its name kept under a
        // separate key.
        assertEquals(listOf("nuova_lingua", "Klingon"), listOf(prefs.getString("ultima_lingua_impostata", null), prefs.getString("nome_nuova_lingua", null)))
    }

    @Test
    fun unsentWorkIsKeptForSevenDaysThenANewSessionStarts() {
        val first = openTranslation()
        first.findViewById<EditText>(R.id.testoTradottoEditText).setText("Hallo %s")
        first.findViewById<android.view.View>(R.id.avantiButton).performClick()
        // Destroying the screen saves the unsent session, which the next screen takes up again.
        controller.pause().stop().destroy()

        val again = Intent(context, ActivityTranslatorTraduci::class.java).putExtra("nome_lingua", "Deutsch").putExtra("zip_traduzione", "de.zip")
        val back = Robolectric.buildActivity(ActivityTranslatorTraduci::class.java, again).setup().get()
        // Reopening on the same day shows 7 days remaining instead of the new-session dialog.
        assertEquals(back.getString(R.string.tr_giorni_rimanenti, "7"), latestMessage())
        waitFor { back.table != null }
        assertEquals("Hallo %s", back.text(R.id.testoTradottoEditText))

        val prefs = context.getSharedPreferences("TranslateTool_Deutsch", Context.MODE_PRIVATE)
        // Moving the start 8 days back (8 × 86400000 ms) puts the session past its 7 days.
        prefs.edit().putLong("data_inizio_traduzione", System.currentTimeMillis() - 8 * 86400000L).commit()
        Robolectric.buildActivity(ActivityTranslatorTraduci::class.java, again).setup()
        assertEquals(context.getString(R.string.tr_nuova_sessione, "7"), latestMessage())
        // The new session drops the pending-send flag of the one it replaced.
        assertFalse(prefs.getBoolean("da_inviare", false))
    }
}
