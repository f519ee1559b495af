package app.convert

import org.junit.Assert.assertEquals
import org.junit.Test
import java.math.BigDecimal

/** The three data transfer calculations: units are (multiple 1..9, kind 1 = 1000 / 2 = 1024, 1 bit / 2 byte), time 1 ms .. 7 years. */
class DataTransferTest {
    private fun plain(v: BigDecimal) = v.stripTrailingZeros().toPlainString()

    @Test
    fun timeAmountAndRateFromTheOtherTwo() {
        // 100 MB at 100 Mbps: 8 s, 8000 ms
        assertEquals("8", plain(Converters.calcTime(3, 3, 1, 2, 1, 2, BigDecimal(100), BigDecimal(100))))
        assertEquals("8000", plain(Converters.calcTime(3, 3, 1, 2, 1, 1, BigDecimal(100), BigDecimal(100))))
        // 100 Mbps for 8 s: 100 MB; for 1 minute: 6000 Mb
        assertEquals("100", plain(Converters.calcAmountOfData(3, 3, 1, 1, 2, 2, BigDecimal(100), BigDecimal(8))))
        assertEquals("6000", plain(Converters.calcAmountOfData(3, 3, 1, 1, 1, 3, BigDecimal(100), BigDecimal(1))))
        // 1 MiB in 1 s: 8.388608 Mbps
        assertEquals("8.388608", plain(Converters.calcTransferRate(3, 3, 2, 2, 1, 2, BigDecimal(1), BigDecimal(1))))
    }

    @Test
    fun timesBelowASecondAreNotRounded() {
        // 100 MB in 500 ms: 1600 Mbps; 100 Mbps for 500 ms: 6.25 MB; 1 B at 1 kbps: 8 ms
        assertEquals("1600", plain(Converters.calcTransferRate(3, 3, 1, 2, 1, 1, BigDecimal(100), BigDecimal(500))))
        assertEquals("6.25", plain(Converters.calcAmountOfData(3, 3, 1, 1, 2, 1, BigDecimal(100), BigDecimal(500))))
        assertEquals("0.008", plain(Converters.calcTime(1, 2, 1, 2, 1, 2, BigDecimal(1), BigDecimal(1))))
        assertEquals("1.5", plain(Converters.convertTimeUnit(BigDecimal(90), 2, 3)))
    }
}
