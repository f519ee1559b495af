/*
 * Checks BinSignedNumber's three signed binary codings, two's complement, ones' complement and
 * sign-magnitude, at the limits of an 8-bit width, and checks its bit-count helper. Each coding is
 * tested in both directions, so a value written at a width reads back as the same value. The error
 * cases keep two kinds of failure apart: a value out of range raises OverflowException, while a
 * bad width or a non-binary pattern raises ParametroNonValidoException.
 */
package it.Bratatix.calcoliinformatici.calcoli

import it.lannono.androidutilsx.exceptions.ParametroNonValidoException
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Test
import java.math.BigDecimal

class BinSignedNumberTest {
    /**
     * Wraps a Long as a BigDecimal so expected values can be compared with the API's results;
     * assertEquals relies on BigDecimal.equals, which compares scale as well as value.
     */
    private fun d(v: Long) = BigDecimal.valueOf(v)

    @Test
    fun limitsOfEachRepresentation() {
        assertEquals("10000000", BinSignedNumber.toTwosComplement(d(-128), 8))
        assertEquals("01111111", BinSignedNumber.toTwosComplement(d(127), 8))
        assertEquals(d(-128), BinSignedNumber.fromTwosComplement("10000000"))
        assertEquals(d(-1), BinSignedNumber.fromTwosComplement("11111111"))
        assertEquals("10000000", BinSignedNumber.toOnesComplement(d(-127), 8))
        assertEquals(d(-127), BinSignedNumber.fromOnesComplement("10000000"))
        // In ones' complement, all ones is negative zero; stripTrailingZeros and abs make the
        // check ignore scale and sign, so any form of zero passes.
        assertEquals(BigDecimal.ZERO, BinSignedNumber.fromOnesComplement("11111111").stripTrailingZeros().abs())
        assertEquals("11111111", BinSignedNumber.toSignMagnitude(d(-127), 8))
        assertEquals(d(-127), BinSignedNumber.fromSignMagnitude("11111111"))
        assertEquals(d(5), BinSignedNumber.fromSignMagnitude("00000101"))
        // The same value gives 8 when the second argument is 4 and 9 when it is 3. Eight bits
        // reach -128 in two's complement, but the overflow checks below show that ones' complement
        // cannot reach -128 at that width.
        assertEquals(8, BinSignedNumber.minimumBits(d(-128), 4))
        assertEquals(9, BinSignedNumber.minimumBits(d(-128), 3))
    }

    @Test
    fun overflowAndWrongInput() {
        // At 8 bits, two's complement spans -128 to 127, so 128 and -129 are each one step outside
        // it. Ones' complement and sign-magnitude span -127 to 127, so -128 and 128 overflow
        // there.
        assertThrows(BinSignedNumber.OverflowException::class.java) { BinSignedNumber.toTwosComplement(d(128), 8) }
        assertThrows(BinSignedNumber.OverflowException::class.java) { BinSignedNumber.toTwosComplement(d(-129), 8) }
        assertThrows(BinSignedNumber.OverflowException::class.java) { BinSignedNumber.toOnesComplement(d(-128), 8) }
        assertThrows(BinSignedNumber.OverflowException::class.java) { BinSignedNumber.toSignMagnitude(d(128), 8) }
        // Widths of 1 and 513 are refused as bad parameters, not as overflow; the same exception
        // covers a one-character pattern and a digit other than 0 or 1.
        assertThrows(ParametroNonValidoException::class.java) { BinSignedNumber.toTwosComplement(d(1), 1) }
        assertThrows(ParametroNonValidoException::class.java) { BinSignedNumber.toOnesComplement(d(1), 513) }
        assertThrows(ParametroNonValidoException::class.java) { BinSignedNumber.fromTwosComplement("1") }
        assertThrows(ParametroNonValidoException::class.java) { BinSignedNumber.fromSignMagnitude("1021") }
    }
}
