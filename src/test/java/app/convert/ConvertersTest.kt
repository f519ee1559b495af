/*
 * Checks the text conversions in Converters: decimal UTF-16 codes, binary, hex and accent
 * stripping. Each is tried on a normal value, on empty input and on malformed input. Empty input
 * must throw NessunParametroException, and malformed input must throw ParametroNonValidoException.
 * The smile field holds one emoji written as two UTF-16 units.
 */
package app.convert

import it.lannono.androidutilsx.exceptions.NessunParametroException
import it.lannono.androidutilsx.exceptions.ParametroNonValidoException
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Test

/** The rules of the text tools' conversions: codes, binary, hex, accents. */
class ConvertersTest {
    private val smile = "\uD83D\uDE00"

    @Test
    fun decimalCodesToText() {
        assertEquals("Hi", Converters.decimalToText("  72   105 "))
        // 0xD83D is 55357 and 0xDE00 is 56832, so the two decimal units rebuild the surrogate
        // pair.
        assertEquals(smile, Converters.decimalToText("55357 56832"))
        assertThrows(NessunParametroException::class.java) { Converters.decimalToText("") }
        // A blank string counts as malformed, not missing, and 65536 is one past the largest
        // UTF-16 unit.
        for (bad in listOf("72 abc", "65536", "-1", "   ", "72,105"))
            assertThrows(bad, ParametroNonValidoException::class.java) { Converters.decimalToText(bad) }
    }

    @Test
    fun binaryBothWays() {
        // A (65) is padded to eight digits, while € (0x20AC) keeps its 14 digits with no padding
        // to 16.
        assertEquals("01000001 10000010101100", Converters.textToBinary("A€"))
        // A hyphen and a single space both separate codes, and 00001010 is 10, a newline.
        assertEquals("AB\n", Converters.binaryToText("01000001-01000010 00001010"))
        assertThrows(NessunParametroException::class.java) { Converters.binaryToText("") }
        for (bad in listOf("0100001", "01000001  01000010", "0100000x"))
            assertThrows(bad, ParametroNonValidoException::class.java) { Converters.binaryToText(bad) }
    }

    @Test
    fun hexBothWays() {
        // Output is lowercase and unpadded (the newline is "a"), and the emoji gives its two
        // units.
        assertEquals("d83d de00 20ac a", Converters.textToHex("$smile€\n"))
        assertEquals("$smile€\n", Converters.hexToText(" d83d  DE00 20ac a "))
        assertThrows(NessunParametroException::class.java) { Converters.textToHex("") }
        // Five hex digits are more than one UTF-16 unit holds.
        for (bad in listOf("1F600", "zz", "0x41"))
            assertThrows(bad, ParametroNonValidoException::class.java) { Converters.hexToText(bad) }
    }

    @Test
    fun accentsGoAndTheRestStays() {
        // Only the accents go: ß, ø and € come back unchanged.
        assertEquals("aeiou AEIOU c n u, 5€ ß ø", Converters.removeAccents("àéîõü ÀÉÎÕÜ ç ñ ű, 5€ ß ø"))
        assertThrows(NessunParametroException::class.java) { Converters.removeAccents("") }
    }
}
