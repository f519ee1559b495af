/*
 * Checks the translation tools on real files in a temporary folder. ResourceFiles unpacks zips and
 * parses string resources against an English reference. TranslationFileLister orders the tables.
 * TranslationExportTask writes only translated entries, counts the rest and warns by percentage.
 * TranslationDownloader fetches zips from a local server and skips one that has not changed. The
 * export test also drives onPostExecute to read the dialogs it shows.
 */
package app.translate

import android.os.Looper
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import it.lannono.calcoliinformatici.huawei.R
import it.lannono.translatortoolx.activity.startTranslationServer
import it.lannono.translatortoolx.activity.stopTranslationServer
import it.lannono.translatortoolx.activity.zip
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.io.File
import java.nio.file.Files

@RunWith(RobolectricTestRunner::class)
class TranslationFilesTest {
    /**
     * JUnit builds a new instance for each test, so each test gets its own empty folder.
     */
    private val dir = Files.createTempDirectory("tr").toFile()
    private val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()

    @Test
    fun unzipKeepsEntriesInTheFolderAndFilesAreListedNewOnesFirst() {
        zip(File(dir, "de.zip"), "strings.xml.txt=S\n@@\narrays.xml.txt=A\n@@\nnew_arrays.xml.txt=NA\n@@\nnew_strings.xml.txt=NS\n@@\nREADME=R")
        ResourceFiles.unzip(File(dir, "de.zip").path, File(dir, "de").path)
        assertEquals("NS", File(dir, "de/new_strings.xml.txt").readText())
        // Names lose their .xml.txt ending, new_ tables come first, strings come before arrays in
        // each group, and README is not listed.
        assertEquals(listOf("new_strings", "new_arrays", "strings", "arrays"), TranslationFileLister.listTableNames(File(dir, "de")))

        zip(File(dir, "evil.zip"), "../evil.txt=E")
        // An entry whose path climbs out of the target folder makes unzip throw
        // IllegalStateException.
        assertTrue(runCatching { ResourceFiles.unzip(File(dir, "evil.zip").path, File(dir, "out").path) }.exceptionOrNull() is IllegalStateException)
        // Nothing may be written next to the target either.
        assertFalse(File(dir, "evil.txt").exists())

        zip(File(dir, "nested.zip"), "res/values/strings.xml.txt=V") // no directory entries
        ResourceFiles.unzip(File(dir, "nested.zip").path, File(dir, "nested").path)
        // Parent folders are created from the entry path alone.
        assertEquals("V", File(dir, "nested/res/values/strings.xml.txt").readText())
    }

    @Test
    fun stringsGetTheirGroupCommentArrayIndexAndTheEnglishText() {
        File(dir, "en").mkdir()
        // The English file supplies each entry's value, and the file under test supplies its
        // translation.
        File(dir, "en/strings.xml.txt").writeText("""<string name="ok">OK</string>
<string-array name="units">
<item>Byte</item>
<item>Bit</item>
</string-array>""")
        File(dir, "strings.xml.txt").writeText("""<resources>
    <!-- Buttons -->
    <string name="ok">Gut</string> <!-- short -->

    <string name="untranslated">Only here</string>
    <string-array name="units">
        <item>Oktett</item>
        <item>Bit</item>
    </string-array>
</resources>""")
        val table = ResourceFiles.parseStrings(File(dir, "strings.xml.txt"), File(dir, "en"))!!
        // Arrays are flattened to name$index keys that follow the strings in file order, and
        // "units" gives units$0 and units$1.
        assertEquals(listOf("ok", "untranslated", "units$0", "units$1"), table.keys)
        val ok = table.getEntry(0)!!
        // The trailing comment is kept with its spaces, and the comment line above names the
        // group.
        assertEquals(listOf("OK", "Gut", " short ", "Buttons"), listOf(ok.value, ok.translation, ok.comment, ok.group))
        assertNull(table.getEntry(1)!!.group) // a blank line ends the group
        // Entry 3 is units$1: the value and translation are both Bit, and its index in the array
        // is 1.
        assertEquals(listOf("Bit", "Bit", 1), table.getEntry(3)!!.let { listOf(it.value, it.translation, it.arrayIndex) })
        // A missing file gives null rather than an empty table.
        assertNull(ResourceFiles.parseStrings(File(dir, "missing.xml.txt"), null))
    }

    @Test
    fun exportWritesWhatIsTranslatedCountsTheRestAndRefusesUnderThirtyPercent() {
        File(dir, "new_strings.xml.txt").writeText("""<resources>
    <string name="a">A</string>
    <string name="b">B</string>
    <string-array name="half">
        <item>H1</item>
        <item>H2</item>
    </string-array>
    <string-array name="none">
        <item>N1</item>
    </string-array>
</resources>""")
        // With no English folder, the parsed table's own text is the value that translations are
        // compared against.
        val table = ResourceFiles.parseStrings(File(dir, "new_strings.xml.txt"), null)!!
        table.entries["a"]!!.translation = "A-de"
        table.arrays["half"]!![0].translation = "H-eins"
        val task = TranslationExportTask(activity, "Deutsch", false, table, listOf("new_strings"), dir, null)
        val counts = task.doInBackground()!!
        // The five strings are a, b, and the three items of half and none. The three untranslated
        // ones are b, H2 and N1.
        assertEquals(listOf(5, 3, 5), listOf(counts.strings, counts.untranslated, counts.translatable))
        // b and the array none are left out, while half is written whole with H2 unchanged, and
        // line endings become CRLF.
        assertEquals("""<resources>
    <string name="a">A-de</string>
    <string-array name="half">
        <item>H-eins</item>
        <item>H2</item>
    </string-array>
</resources>
""".replace("\n", "\r\n"), File(task.sendDir, "new_strings.xml.txt").readText())
        // 2 of the 5 are translated, which gives 40%.
        assertTrue(File(task.sendDir, "meta.txt").readText().contains("Translated: 40%\r\nUntranslated strings: 3/5\r\n"))

        task.onPostExecute(counts)
        // At 40%, the message reports the 3 untranslated strings.
        assertEquals(activity.getString(R.string.tr_traduzione_incompleta_msg, "3"), message())
        task.onPostExecute(TranslationExportTask.TranslationCounts(10, 8, 10)) // 20 %: only a warning, nothing to confirm
        assertEquals(activity.getString(R.string.tr_traduzione_inferiore_a_percentuale), message())
        assertFalse((ShadowDialog.getLatestDialog() as AlertDialog).getButton(AlertDialog.BUTTON_NEGATIVE).isShown)

        // a file that is not new, without "translate all": its untranslated entries are not counted either
        File(dir, "strings.xml.txt").writeText("<string name=\"c\">C</string>\n<string-array name=\"u\">\n<item>U</item>\n</string-array>\n")
        val old = ResourceFiles.parseStrings(File(dir, "strings.xml.txt"), null)!!
        val oldCounts = TranslationExportTask(activity, "Deutsch", false, old, listOf("strings"), dir, null).doInBackground()!!
        // In a table that is not new, the untranslated entries are not counted, so both counts are
        // 0.
        assertEquals(listOf(2, 0, 0), listOf(oldCounts.strings, oldCounts.untranslated, oldCounts.translatable))
    }

    private fun message(): String {
        // Dialogs are shown from posted main-looper work, so the queue is run before the latest
        // one is read.
        shadowOf(Looper.getMainLooper()).idle()
        return (ShadowDialog.getLatestDialog() as AlertDialog).findViewById<TextView>(android.R.id.message)!!.text.toString()
    }

    @Test
    fun anUnchangedZipIsNotDownloadedAgainUnlessForced() {
        // The server holds en.zip only, so any request for fr.zip fails.
        val server = startTranslationServer(mapOf("en.zip" to "strings.xml.txt=S"))
        try {
            val downloader = TranslationDownloader(activity, null, "Deutsch", "en.zip", "fr.zip")
            // The first download returns true and unpacks the zip into the English folder.
            assertTrue(downloader.downloadFile(downloader.englishFolder, "en.zip"))
            assertEquals("S", File(downloader.englishFolder, "strings.xml.txt").readText())
            // The same unchanged zip returns false, meaning it was not fetched again.
            assertFalse(downloader.downloadFile(downloader.englishFolder, "en.zip"))
            downloader.forceDownload = true
            // forceDownload makes the same zip download again.
            assertTrue(downloader.downloadFile(downloader.englishFolder, "en.zip"))
            val missing = runCatching { downloader.downloadFile(downloader.localizedFolder, "fr.zip") }.exceptionOrNull()
            // A missing file surfaces as an exception with the HTTP status in its message.
            assertEquals("Server returned HTTP 404 Not Found", missing!!.message)
        } finally {
            stopTranslationServer(server)
        }
    }
}
