package app.convert

import org.junit.Assert.assertEquals
import org.junit.Test
import java.math.BigDecimal

class ByteUnitConverterTest {
    /** [value] in (unit 1 bit / 2 byte, multiple 1..9, kind 1 = 1000 / 2 = 1024) to the other unit and multiple. */
    private fun convert(value: String, from: IntArray, to: IntArray) =
        ByteUnitConverter().apply { setValue(BigDecimal(value), from[0], from[1], from[2]) }
            .convert(to[0], to[1], to[2]).stripTrailingZeros().toPlainString()

    @Test
    fun factorsOf1000And1024AndBitsOfAByte() {
        assertEquals("1000", convert("1", intArrayOf(2, 2, 1), intArrayOf(2, 1, 1))) // kB -> B
        assertEquals("1024", convert("1", intArrayOf(2, 2, 2), intArrayOf(2, 1, 2))) // KiB -> B
        assertEquals("8", convert("1", intArrayOf(2, 1, 1), intArrayOf(1, 1, 1))) // B -> b
        assertEquals("1.5", convert("1500", intArrayOf(1, 1, 1), intArrayOf(1, 2, 1))) // b -> kb
        assertEquals("1073.741824", convert("1", intArrayOf(2, 4, 2), intArrayOf(2, 3, 1))) // GiB -> MB
        assertEquals(BigDecimal(2).pow(80).toString(), convert("1", intArrayOf(2, 9, 2), intArrayOf(2, 1, 1))) // YiB -> B, exact
        assertEquals("0.125", convert("1", intArrayOf(1, 1, 1), intArrayOf(2, 1, 1))) // b -> B
    }
}
