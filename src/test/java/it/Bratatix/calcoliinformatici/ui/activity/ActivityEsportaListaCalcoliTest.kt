/*
 * Checks the screen that writes the list of calculations to text files, one file per chosen
 * language, and shares them. The export button writes the files into cacheDir, then starts a
 * chooser around an ACTION_SEND_MULTIPLE intent that carries their content URIs. Each file is
 * built from fixed parts joined with CRLF: a store heading, the app description, and sections made
 * of a heading followed by their items. The tests also cover punctuation that follows the
 * language, the translators section and its options, and the refusal when no language is chosen.
 */
package it.Bratatix.calcoliinformatici.ui.activity

import android.app.AlertDialog
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.widget.Button
import android.widget.CheckBox
import androidx.core.content.FileProvider
import androidx.test.core.app.ApplicationProvider
import app.language.Language
import app.listeners.ExportClickListener
import it.lannono.calcoliinformatici.huawei.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import ui.tabs.LanguageChoices
import java.io.File

@RunWith(RobolectricTestRunner::class)
class ActivityEsportaListaCalcoliTest {
    private val context: Context = ApplicationProvider.getApplicationContext()

    /** FileProvider keeps the first test's folders in a static cache; each test has its own. */
    @Before
    fun forgetOtherTestsFolders() = (FileProvider::class.java.getDeclaredField("sCache").apply { isAccessible = true }.get(null) as MutableMap<*, *>).clear()

    /** Started by its intent, as nothing in the app starts it. */
    private fun start() = Robolectric.buildActivity(ActivityEsportaListaCalcoli::class.java,
        Intent().setClassName(context, ActivityEsportaListaCalcoli::class.java.name)).setup().get()

    @Test
    fun exportTheChosenLanguagesAndShareTheFiles() {
        val activity = start()
        activity.findViewById<Button>(R.id.selezionaLingueButton).performClick()
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        // The language dialog lists the app's languages; tapping both rows ticks them, and the
        // positive button confirms the choice.
        assertEquals(listOf("English", "Italiano"), (0 until dialog.listView.count).map { dialog.listView.adapter.getItem(it).toString() })
        dialog.listView.performItemClick(null, 0, 0)
        dialog.listView.performItemClick(null, 1, 1)
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        // The effect of confirming is posted, so the looper is idled before exporting.
        shadowOf(Looper.getMainLooper()).idle()
        // Ticking the translators box adds the translators section at the end of each file.
        activity.findViewById<CheckBox>(R.id.traduttoriCheckBox).performClick()
        activity.findViewById<Button>(R.id.esportaButton).performClick()

        val chooser = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        @Suppress("DEPRECATION") val share = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals(Intent.ACTION_SEND_MULTIPLE, share.action)
        // Only the two low flag bits are compared: read is 1 and write is 2, so the mask 3 keeps
        // exactly the two URI grants and ignores any other flag.
        assertEquals(Intent.FLAG_GRANT_READ_URI_PERMISSION or Intent.FLAG_GRANT_WRITE_URI_PERMISSION, share.flags and 3)
        // Each file name holds the app's name in that language and the language code. Each URI is
        // the provider authority, then the cache path, then the name passed through Uri.encode,
        // with English first.
        val names = listOf("Lista calcoli - IT Calculations [en].txt", "Lista calcoli - Calcoli Informatici [it].txt")
        @Suppress("DEPRECATION")
        assertEquals(names.map { "content://it.lannono.calcoliinformatici.huawei.fileprovider/cache/" + Uri.encode(it) },
            share.getParcelableArrayListExtra<Uri>(Intent.EXTRA_STREAM)!!.map { it.toString() })

        // The files are read straight from cacheDir. Each section's items are joined by a comma
        // and a space and closed by a full stop, so the first items and the last item of the list
        // are checked separately.
        val en = File(activity.cacheDir, names[0]).readText()
        assertTrue(en.startsWith("Google PlayStore:\r\n\r\nIT calculations, conversions and reference tables in one app.\r\n\r\n"))
        assertTrue(en.contains("\r\nCalculations:\r\nBase conversion, One's complement, "))
        assertTrue(en.contains("URL encoding.\r\n\r\nStrings:\r\n"))
        assertTrue(en.endsWith("Traduttori:\r\n\r\n\r\n\r\n\r\n\r\n\r\n")) // no language of the app has translators yet
        assertFalse(en.contains("[PRO]")) // no element is known to be Pro
        val it = File(activity.cacheDir, names[1]).readText()
        assertTrue(it.contains("Calcoli informatici, conversioni e tabelle di riferimento in un'unica app.\r\n\r\n"))
        assertTrue(it.contains("\r\nCalcoli:\r\nConversione di base, Complemento a uno, "))
        assertEquals("en", activity.resources.configuration.locales[0].language) // the screen's language is put back
    }

    @Test
    fun noLanguageNoFileAndTheTranslatorOptionsFollowTheirBox() {
        val activity = start()
        val abbrevia = activity.findViewById<CheckBox>(R.id.abbreviaCheckBox)
        // The abbreviate option starts disabled and becomes enabled, together with the
        // special-characters option, only once the translators box is ticked.
        assertFalse(abbrevia.isEnabled)
        activity.findViewById<CheckBox>(R.id.traduttoriCheckBox).performClick()
        assertTrue(abbrevia.isEnabled && activity.findViewById<CheckBox>(R.id.caratteriSpecialiCheckBox).isEnabled)

        // With no language chosen, the export shows a toast and starts no activity.
        activity.findViewById<Button>(R.id.esportaButton).performClick()
        assertEquals("Nessun file creato! Selezionare almeno una lingua.", ShadowToast.getTextOfLatestToast())
        assertEquals(null, shadowOf(activity).nextStartedActivity)
    }

    @Test
    fun punctuationFollowsTheLanguageAndTranslatorNamesCanBeShortAndPlain() {
        val activity = start()
        // Four languages are built directly, one of them with a translator name, so the dialog is
        // not used; every language except English is marked as selected.
        val languages = listOf(Language("English", "en"), Language("中文", "zh", "Wáng Fāng"), Language("日本語", "ja"), Language("हिन्दी", "hi"))
        val choices = LanguageChoices(activity, languages)
        choices.languageNames.forEachIndexed { i, name -> choices.selectedLanguages[i] = name != "English" }
        // Each call makes a new ticked box, so the listener receives a new unticked box followed
        // by three ticked ones; calling onClick directly runs the export without any button.
        val on = { CheckBox(activity).apply { isChecked = true } }
        ExportClickListener(CheckBox(activity), choices, on(), on(), on()).onClick(null)

        val text = { code: String -> File(activity.cacheDir, "Lista calcoli - IT Calculations [$code].txt").readText() }
        // The items stay in English while the separators follow the language: Chinese uses a
        // full-width colon and comma with the ideographic full stop, Japanese uses the ideographic
        // comma, and Hindi uses a plain comma with the danda as its full stop.
        assertTrue(text("zh").contains("Calculations：\r\nBase conversion，One's complement，"))
        assertTrue(text("zh").contains("URL encoding。\r\n"))
        assertTrue(text("ja").contains("Base conversion、One's complement、"))
        assertTrue(text("ja").contains("URL encoding。\r\n"))
        assertTrue(text("hi").contains("Base conversion, One's complement, "))
        assertTrue(text("hi").contains("URL encoding।\r\n"))
        // abbreviated, accents removed
        assertTrue(text("hi").contains("Traduttori:\r\n\r\n- 中文 (W. Fang)\r\n"))
    }
}
