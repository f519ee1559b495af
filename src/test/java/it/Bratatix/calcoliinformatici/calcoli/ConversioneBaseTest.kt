/*
 * Checks ConversioneBase.convert, which rewrites a number string from one base to another with a
 * limit on fraction digits. Whole numbers, fractions, signs and a value wider than 64 bits are
 * converted, and each kind of bad input is matched to the exception it raises.
 */
package it.Bratatix.calcoliinformatici.calcoli

import it.lannono.androidutilsx.exceptions.NessunParametroException
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Test

class ConversioneBaseTest {
    /**
     * Fixes the fraction-digit limit at 25, so the cases below vary only the number and the two
     * bases.
     */
    private fun convert(n: String, from: Int, to: Int) = ConversioneBase.convert(n, from, to, 25)

    @Test
    fun integersAndFractionsBetweenBases() {
        assertEquals("11110011100", convert("1948", 10, 2))
        assertEquals("377", convert("ff", 16, 8))
        assertEquals("0", convert("0", 10, 36))
        assertEquals("1295", convert("ZZ", 36, 10))
        // A comma is read as the decimal separator as well as a point: 10,5 in base 10 becomes
        // 1010.1 in base 2, because 0.5 is one half.
        assertEquals("1010.1", convert("10,5", 10, 2))
        assertEquals("-FF", convert("-255", 10, 16))
        assertEquals("0.0220", ConversioneBase.convert("0.3", 10, 3, 4)) // a fraction that never ends stops at the digits asked
        assertEquals("18446744073709551616", convert("1" + "0".repeat(64), 2, 10)) // past 64 bits
    }

    @Test
    fun wrongInputIsRefused() {
        // A digit at or above its base (2 in base 2, G in base 16) and two separators in one
        // number raise BaseConversionException. Blank input raises NessunParametroException, and
        // base 37 raises IllegalArgumentException, while base 36 works in the case above.
        assertThrows(ConversioneBase.BaseConversionException::class.java) { convert("12", 2, 10) }
        assertThrows(ConversioneBase.BaseConversionException::class.java) { convert("G", 16, 10) }
        assertThrows(ConversioneBase.BaseConversionException::class.java) { convert("1.0.1", 10, 2) }
        assertThrows(NessunParametroException::class.java) { convert(" ", 10, 2) }
        assertThrows(IllegalArgumentException::class.java) { convert("1", 37, 2) }
    }
}
