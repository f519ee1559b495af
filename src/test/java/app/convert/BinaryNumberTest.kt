/*
 * Checks BinaryNumber's bitwise operations, complement, parsing and position limits.
 */
package app.convert

import it.Bratatix.calcoliinformatici.calcoli.BinaryNumberException
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertThrows
import org.junit.Test

class BinaryNumberTest {
    /**
     * parse returns null for bad input, and !! makes the test fail at that point.
     */
    private fun b(s: String) = BinaryNumber.parse(s)!!

    @Test
    fun logicOpsBitByBitFromTheRight() {
        val ops = listOf(MultiplyOp.instance, OrOp.instance, XorOp.instance, NandOp.instance, NorOp.instance, XnorOp.instance)
        // Traced bit by bit: 0011 and 0101 give 0001 for MultiplyOp (AND), 0111 for OR, 0110 for
        // XOR, 1110 for NAND, 1000 for NOR and 1001 for XNOR.
        assertEquals(listOf("0001", "0111", "0110", "1110", "1000", "1001"),
            ops.map { b("0011").combine(b("0101"), it).toDigitString() })
        assertEquals("0101", b("1010").complement().toDigitString())
        // the shorter number counts as padded with zeros on the left; leading zeros are dropped when shown
        assertEquals("0", b("1100").combine(b("11"), MultiplyOp.instance).toString())
        assertEquals("1111", b("1100").combine(b("11"), OrOp.instance).toString())
    }

    @Test
    fun wrongDigitsAndPositions() {
        assertNull(BinaryNumber.parse("102"))
        assertNull(BinaryNumber.parse(" "))
        // Spaces between digits are dropped, while a blank string is rejected.
        assertEquals("101", BinaryNumber.parse("1 01")!!.toDigitString())
        // Positions on both sides of the allowed range throw a BinaryNumberException.
        assertThrows(BinaryNumberException::class.java) { BinaryNumber.checkPosition(100001) }
        assertThrows(BinaryNumberException::class.java) { BinaryNumber.checkPosition(-1) }
    }
}
