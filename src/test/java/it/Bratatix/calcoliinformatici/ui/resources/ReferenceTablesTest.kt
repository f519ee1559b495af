/*
 * Opens each reference table from the resources tab under Robolectric and checks its rows, its
 * search filter and, for the ASCII table, its print page. Rows are read by asking the ListView's
 * adapter for a fresh view per position, so no layout pass is needed. Searches go through the
 * activity, and a null or empty query must give back the full list. Printing is observed through a
 * WebView shadow that records the HTML it loads in static fields, which the test reads right after
 * tapping the print menu item.
 */
package it.Bratatix.calcoliinformatici.ui.resources

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.View
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.ListView
import android.widget.TableRow
import android.widget.TextView
import app.license.ProManager
import app.print.PrintWebViewClient
import it.Bratatix.calcoliinformatici.UserPath.column
import it.Bratatix.calcoliinformatici.UserPath.open
import it.Bratatix.calcoliinformatici.UserPath.page
import it.Bratatix.calcoliinformatici.UserPath.search
import it.Bratatix.calcoliinformatici.UserPath.tapMenu
import it.Bratatix.calcoliinformatici.UserPath.views
import it.Bratatix.calcoliinformatici.ui.activity.ActivityDetail
import it.Bratatix.calcoliinformatici.ui.view.TruthTableView
import it.lannono.calcoliinformatici.huawei.R
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.shadows.ShadowWebView

/** Each reference table opened from the calculator list's "resources" tab: its rows and its search. */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [ReferenceTablesTest.PageKeepingWebView::class])
class ReferenceTablesTest {
    /**
     * ProManager.instance is cleared before every test, so no instance set by an earlier test in
     * the same process is still there when a screen opens.
     */
    @Before
    fun freshLicence() {
        ProManager.instance = null
    }

    /**
     * Walks the view tree under the detail container depth-first and takes the first ListView it
     * finds, returned with the activity that owns the search and menu.
     */
    private fun table(title: Int): Pair<ActivityDetail, ListView> =
        open(R.string.risorse, title).let { it to views(it.findViewById(R.id.detail_fragment_container)).filterIsInstance<ListView>().first() }

    /**
     * The adapter's getView is called with no recycled view, and the text of each id is read in
     * the order given. A mismatch therefore shows which column differs.
     */
    private fun ListView.row(position: Int, vararg ids: Int) =
        adapter.getView(position, null, this).let { row -> ids.map { row.findViewById<TextView>(it).text.toString() } }

    @Test
    fun asciiTableSearchAndPrint() {
        val (detail, list) = table(R.string.tabella_ascii)
        assertEquals(256, list.adapter.count)
        detail.search("euro")
        // The same character, 128, is shown as 0o200, 0x80 and 0b10000000. The HTML name and
        // description are also matched by the lower-case query "euro".
        assertEquals(listOf("128", "200", "80", "10000000", "€", "U+20AC", "&#128;", "&euro;", "Euro sign"), list.row(0,
            R.id.dec_textview, R.id.oct_textview, R.id.hex_textview, R.id.bin_textview, R.id.symbol_textview,
            R.id.unicode_textview, R.id.html_number_textview, R.id.html_name_textview, R.id.description_textview))
        assertEquals(1, list.adapter.count)
        // The table's description line is visible only while a filter is active, and is hidden
        // again once the search is cleared.
        assertEquals(View.VISIBLE, detail.findViewById<View>(R.id.descrizione_tabella_textview).visibility)
        detail.search(null)
        assertEquals(256, list.adapter.count)
        assertEquals(View.GONE, detail.findViewById<View>(R.id.descrizione_tabella_textview).visibility)

        detail.tapMenu(R.id.stampa)
        val page = PageKeepingWebView.page!!
        // Splitting on "<b>" gives one more piece than there are tags, so 256 tags means one bold
        // symbol per ASCII row.
        assertEquals(256, page.split("<b>").size - 1)
        // The "&" in the HTML name must appear escaped as "&amp;", so the page shows "&euro;" as
        // text instead of rendering the sign.
        assert("<b>€</b>&nbsp;&nbsp;&nbsp;&nbsp;Euro sign<br />" in page && "&amp;euro;" in page)
        val client = PageKeepingWebView.client as PrintWebViewClient
        assertEquals(detail.getString(R.string.tabella_ascii), client.documentName)
        assertEquals(detail.getString(R.string.app_name) + " Document", client.jobName)
    }

    @Test
    fun asciiSearchRule() {
        val (detail, list) = table(R.string.tabella_ascii)
        detail.search("A")
        assertEquals("65", list.row(0, R.id.dec_textview)[0])
        // A one-letter query matches widely; only the first row is pinned, with the count bounded
        // from below.
        assert(list.adapter.count > 100)
        detail.search("COPYRIGHT")
        assertEquals(listOf("169"), list.column(R.id.dec_textview))
        // A zero-padded numeric reference still finds character 9, which shows the HTML-number
        // column is searched as it is written.
        detail.search("&#009;")
        assertEquals(listOf("9"), list.column(R.id.dec_textview))
        detail.search("zzzz")
        assertEquals(0, list.adapter.count)
    }

    @Test
    fun htmlCharactersBySectionAndSearch() {
        val (detail, list) = table(R.string.caratteri_html)
        val all = list.adapter.count
        // Row 0 is a section title, not a character, so the list mixes headers and entries.
        assertEquals(detail.getString(R.string.caratteri_speciali), list.row(0, R.id.titolo_textview)[0])
        detail.search("copy")
        // While filtered, no section title survives: "copy" leaves exactly one character row.
        assertEquals(listOf(listOf("©", "&#169;", "&copy;", "Copyright sign")),
            (0 until list.adapter.count).map { list.row(it, R.id.symbol_textview, R.id.html_number_textview, R.id.html_name_textview, R.id.description_textview) })
        detail.search("alpha")
        assertEquals(listOf("Α", "α"), list.column(R.id.symbol_textview))
        detail.search("qqq")
        assertEquals(0, list.adapter.count)
        // An empty query and a null query must both restore the whole list. A null following a
        // real filter must also bring the first section title back.
        detail.search("")
        assertEquals(all, list.adapter.count)
        detail.search("alpha")
        detail.search(null)
        assertEquals(all, list.adapter.count)
        assertEquals(detail.getString(R.string.caratteri_speciali), list.row(0, R.id.titolo_textview)[0])
        detail.search("")
        detail.search(null)
        assertEquals(all, list.adapter.count)
    }

    @Test
    fun characterEncodingsAndSearch() {
        val (detail, list) = table(R.string.codifica_caratteri)
        assertEquals(51, list.adapter.count)
        // There are 51 encodings. UTF-8 comes first, with its title and description read from the
        // same row.
        assertEquals(listOf("UTF-8", "8bit Universal character set"), list.row(0, R.id.titolo_textview, R.id.descrizione_textview))
        detail.search("japan")
        // Each matching title carries a second name in parentheses; the search reaches these
        // through the description or the names.
        assertEquals(listOf("windows-31j (MS932)", "EUC-JP (EUC_JP)", "Shift_JIS (SJIS)", "ISO-2022-JP (ISO2022JP)"),
            list.column(R.id.titolo_textview))
        detail.search("UTF")
        assertEquals(listOf("UTF-8", "UTF-16", "UTF-32"), list.column(R.id.titolo_textview))
        detail.search(null)
        assertEquals(51, list.adapter.count)
    }

    @Test
    fun unixCommandsByGroup() {
        val detail = open(R.string.risorse, R.string.comandi_unix)
        // Each Unix command group is a tab page. Page 0 has the files group, where row 1 is the
        // listing of a path.
        val files = views(detail.page(0)).filterIsInstance<ListView>().first()
        assertEquals(listOf("ls dirpath", detail.getString(R.string.unix_c_ls_path)),
            files.row(1, R.id.comando_textview, R.id.descrizione_textview))
        val system = views(detail.page(5)).filterIsInstance<ListView>().first()
        assertEquals(listOf("sudo halt", detail.getString(R.string.unix_c_shutdown)),
            system.row(0, R.id.comando_textview, R.id.descrizione_textview).map { it.trim() })
    }

    @Test
    fun countryCodesAndSearch() {
        val (detail, list) = table(R.string.codici_paesi)
        val all = list.adapter.count
        // Row 0 is a header built from string resources. The search for "Country" later returns
        // nothing, so this header is excluded once a filter is active.
        assertEquals(listOf(detail.getString(R.string.country_name), detail.getString(R.string.codice_alpha2)),
            list.row(0, R.id.country_textview, R.id.alpha2_textview))
        // The numeric, alpha-3 and name columns are all searched: "380" finds Italy and "DEU"
        // finds Germany.
        detail.search("380")
        assertEquals(listOf("Italy", "IT", "ITA", "380"),
            list.row(0, R.id.country_textview, R.id.alpha2_textview, R.id.alpha3_textview, R.id.numeric_textview))
        detail.search("DEU")
        assertEquals(listOf("Germany"), list.column(R.id.country_textview))
        detail.search("Country")
        assertEquals(0, list.adapter.count)
        detail.search(null)
        assertEquals(all, list.adapter.count)
    }

    @Test
    fun languageCodesPerStandardAndSearch() {
        val detail = open(R.string.risorse, R.string.codici_lingue)
        // The three tabs hold the ISO 639-1, 639-2/T and 639-2/B codes, so French is fr, fra and
        // fre in turn. Here each page is itself the ListView.
        for ((tab, code) in listOf("fr", "fra", "fre").withIndex()) {
            val list = detail.page(tab) as ListView
            assertEquals(detail.getString(R.string.code), list.row(0, R.id.code_textview)[0])
            detail.search("Fre")
            assertEquals(listOf(listOf("French", "français", code)),
                (0 until list.adapter.count).map { list.row(it, R.id.language_name_textview, R.id.native_name_textview, R.id.code_textview) })
            // The search is cleared before moving to the next tab, so each tab's header check sees
            // an unfiltered list.
            detail.search(null)
        }
        val list = detail.page(0) as ListView
        detail.search("ita")
        // "Occitan" matches because "ita" is part of the name, so the match is a substring
        // anywhere in the name, not just a prefix.
        assertEquals(listOf("Italian", "Occitan"), list.column(R.id.language_name_textview))
        detail.search("Deutsch")
        assertEquals(listOf("de"), list.column(R.id.code_textview))
        for ((name, code) in listOf("Serbian" to "sr", "Kashmiri" to "ks", "Kurdish" to "ku", "Uzbek" to "uz")) {
            detail.search(name)
            assertEquals(listOf(code), list.column(R.id.code_textview))
        }
    }

    @Test
    fun materialColours() {
        val detail = open(R.string.risorse, R.string.colori_material)
        val red = detail.page(0) as ListView
        // On the red page, position 5 is level 500. Its hex label is drawn in white on a
        // ColorDrawable of the same colour.
        val row = red.adapter.getView(5, null, red)
        assertEquals("500", row.findViewById<TextView>(R.id.level_textview).text)
        assertEquals("#F44336", row.findViewById<TextView>(R.id.hex_textview).text)
        assertEquals(Color.WHITE, row.findViewById<TextView>(R.id.hex_textview).currentTextColor)
        assertEquals(Color.parseColor("#F44336"), (row.findViewById<View>(R.id.color_layout).background as ColorDrawable).color)
        val deepOrange = detail.page(15) as ListView
        assertEquals("#F4511E", deepOrange.adapter.getView(6, null, deepOrange).findViewById<TextView>(R.id.hex_textview).text)
        // The last page tested has a single row. Its label is black, so the text colour depends on
        // the swatch and is not fixed to white.
        val white = detail.page(20) as ListView
        assertEquals(1, white.adapter.count)
        assertEquals(Color.BLACK, white.adapter.getView(0, null, white).findViewById<TextView>(R.id.hex_textview).currentTextColor)
    }

    @Test
    fun logicGatesWithTruthTables() {
        val (_, list) = table(R.string.porte_logiche)
        assertEquals(listOf("AND", "OR", "NAND", "NOR", "XOR", "XNOR", "NOT"), list.column(R.id.nome_textview))
        // Flattens the TruthTableView into one string per TableRow, joining its cells with spaces.
        // Row 0 is the header.
        fun truth(position: Int) = list.adapter.getView(position, null, list).findViewById<TruthTableView>(R.id.tabella_verita)
            .let { t -> (0 until t.childCount).map { r -> (t.getChildAt(r) as TableRow).let { row -> (0 until row.childCount).joinToString(" ") { (row.getChildAt(it) as TextView).text } } } }
        // AND yields 1 only on the row where both inputs are 1; NOT has a single input and so only
        // two rows.
        assertEquals(listOf("A B A AND B", "0 0 0", "0 1 0", "1 0 0", "1 1 1"), truth(0))
        assertEquals(listOf("A NOT A", "0 1", "1 0"), truth(6))
    }

    /** Keeps the page handed to a WebView (the ASCII table's print) and the client that prints it. */
    @Implements(WebView::class)
    class PageKeepingWebView : ShadowWebView() {
        @Implementation
        override fun loadDataWithBaseURL(baseUrl: String?, data: String?, mimeType: String?, encoding: String?, historyUrl: String?) {
            super.loadDataWithBaseURL(baseUrl, data, mimeType, encoding, historyUrl)
            page = data
            client = webViewClient
        }

        /**
         * These fields are static and are never cleared, so a value from an earlier print stays
         * here until the next loadDataWithBaseURL call.
         */
        companion object {
            var page: String? = null
            var client: WebViewClient? = null
        }
    }
}
