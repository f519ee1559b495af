/*
 * Runs each text tool from the strings tab through its own screen under Robolectric and checks
 * what it outputs for given inputs. Converters with two directions have a tab page per direction.
 * Single tools are reached through the detail container view, and their checkboxes and radio
 * buttons are set directly before pressing. Error cases check the message of the dialog the tool
 * shows instead of its output.
 */
package it.Bratatix.calcoliinformatici.ui.strings

import android.view.View
import android.widget.CheckBox
import android.widget.EditText
import android.widget.RadioButton
import app.license.ProManager
import it.Bratatix.calcoliinformatici.UserPath.message
import it.Bratatix.calcoliinformatici.UserPath.open
import it.Bratatix.calcoliinformatici.UserPath.page
import it.Bratatix.calcoliinformatici.UserPath.press
import it.lannono.calcoliinformatici.huawei.R
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Each text tool opened from the calculator list's "strings" tab and used through its screen. */
@RunWith(RobolectricTestRunner::class)
class TextToolsTest {
    @Before
    fun freshLicence() {
        ProManager.instance = null
    }

    private fun screen(title: Int): View = open(R.string.stringhe, title).findViewById(R.id.detail_fragment_container)

    @Test
    fun textToAsciiCodesAndBack() {
        val detail = open(R.string.stringhe, R.string.testo_ascii)
        assertEquals("72 105", detail.page(0).press("Hi"))
        // Codes are given per UTF-16 unit: € is 8364, and the emoji, a surrogate pair, becomes the
        // two numbers 55357 and 56832.
        assertEquals("8364 55357 56832", detail.page(0).press("€\uD83D\uDE00"))
        val toText = detail.page(1)
        assertEquals("ABC", toText.press("65 66 67"))
        // A token that is not a number makes the whole conversion fail with a message, instead of
        // converting only the valid part.
        toText.press("72 abc")
        assertEquals(detail.getString(R.string.impossibile_processare_la_stringa), message())
        toText.press("")
        assertEquals(detail.getString(R.string.inserisci_tutti_parametri), message())
    }

    @Test
    fun textToBinaryAndBack() {
        val detail = open(R.string.stringhe, R.string.testo_binario)
        // Each character becomes 8 bits with leading zeros, so H (72) is 01001000.
        assertEquals("01001000 01101001", detail.page(0).press("Hi"))
        assertEquals("AB", detail.page(1).press("01000001 01000010"))
        // Seven bits are not a complete byte, so the input is rejected.
        detail.page(1).press("0100001")
        assertEquals(detail.getString(R.string.impossibile_processare_la_stringa), message())
    }

    @Test
    fun textToHexAndBack() {
        val detail = open(R.string.stringhe, R.string.testo_esadecimale)
        // The output is lower-case hex without padding to a fixed width, while the reverse
        // direction accepts upper case.
        assertEquals("48 69 20ac", detail.page(0).press("Hi€"))
        assertEquals("Hi€", detail.page(1).press("48 69 20AC"))
    }

    @Test
    fun cleanAccents() {
        assertEquals("Perche costa 5€? Cosi", screen(R.string.rimuovi_accenti).press("Perché costa 5€? Così"))
    }

    @Test
    fun countCharactersWordsLines() {
        val count = screen(R.string.conta_caratteri)
        val ctx = count.context
        fun result(chars: Int, words: Int, lines: Int) = "%s %d\n%s %d\n%s %d".format(
            ctx.getString(R.string.numero_caratteri), chars, ctx.getString(R.string.numero_parole), words,
            ctx.getString(R.string.numero_righe), lines)
        // Runs of spaces count once between words, and chars counts every character, so "Ciao
        // mondo\nbel" gives 4+2+5+1+3 = 15 characters.
        assertEquals(result(15, 3, 2), count.press("Ciao  mondo\nbel"))
        // Empty text still counts one line, and three spaces count as three characters but no
        // words.
        assertEquals(result(0, 0, 1), count.press(""))
        assertEquals(result(3, 0, 1), count.press("   "))
        // "\r\n" counts as one line break and a lone "\r" as another. The eight characters
        // therefore make three lines.
        assertEquals(result(8, 3, 3), count.press(" a\r\nb\rc "))
    }

    @Test
    fun reverseText() {
        val reverse = screen(R.string.inverti_testo)
        // The emoji's surrogate pair keeps its order when reversed, so the character survives
        // intact.
        assertEquals("\uD83D\uDE00 olleH", reverse.press("Hello \uD83D\uDE00"))
        reverse.press("  ")
        assertEquals(reverse.context.getString(R.string.inserisci_stringa_avviso), message())
    }

    @Test
    fun removeSpacesOrLineBreaks() {
        val remove = screen(R.string.rimuovi_spazi_testo)
        // By default only spaces are removed; newlines and tabs stay.
        assertEquals("ab\ncd\te", remove.press("a b\nc d\te"))
        remove.findViewById<CheckBox>(R.id.acapo_checkbox).isChecked = true
        // With the newline box also ticked, newlines go too. The tab is never removed by either
        // option.
        assertEquals("abcd\te", remove.press("a b\nc d\te"))
        remove.findViewById<CheckBox>(R.id.spazio_checkbox).isChecked = false
        assertEquals("a bc d\te", remove.press("a b\nc d\te"))
        remove.press(" \n")
        assertEquals(remove.context.getString(R.string.inserisci_stringa_avviso), message())
    }

    @Test
    fun replaceText() {
        val replace = screen(R.string.sostituisci_testo)
        replace.findViewById<EditText>(R.id.trova_edittext).setText(" ")
        replace.findViewById<EditText>(R.id.sostituisci_con_edittext).setText("_")
        assertEquals("a_b__c", replace.press("a b  c"))
        replace.findViewById<EditText>(R.id.trova_edittext).setText("")
        // An empty search string gives an empty result plus a help message, rather than the text
        // unchanged.
        assertEquals("", replace.press("a b"))
        assertEquals(replace.context.getString(R.string.guida_stringa_da_sostituire), message())
    }

    @Test
    fun upperLowerProperCase() {
        val case = screen(R.string.maiuscolo_minuscolo)
        // Upper case converts accented letters too, and the lowercase radio reverses it. Proper
        // case capitalises each word's first letter and lowers the rest.
        assertEquals("ÀBC DEF", case.press("àbc def"))
        case.findViewById<RadioButton>(R.id.lowercase_radio).isChecked = true
        assertEquals("àbc def", case.press("ÀBC Def"))
        case.findViewById<RadioButton>(R.id.propercase_radio).isChecked = true
        assertEquals("Hello World Again", case.press("hELLO wORLD again"))
        case.press(" ")
        assertEquals(case.context.getString(R.string.inserisci_stringa_avviso), message())
    }
}
