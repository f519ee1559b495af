/*
 * Checks CalendarDate and Timestamp against fixed epoch values, with the default zone set to
 * Europe/Rome and the default locale set to US. The zone and locale are saved when the instance is
 * built, set before each test and restored after it, because both are global JVM state. The tests
 * cover dates turned into epoch seconds in UTC or local time, rejected dates, and a timestamp
 * shown in GMT and local time.
 */
package app.convert

import it.Bratatix.calcoliinformatici.ui.main.Timestamp
import it.lannono.androidutilsx.exceptions.ParametroNonValidoException
import it.lannono.calcoliinformatici.huawei.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import java.util.Locale
import java.util.TimeZone

class CalendarDateTest {
    private val zone = TimeZone.getDefault()
    private val locale = Locale.getDefault()

    @Before
    fun rome() {
        TimeZone.setDefault(TimeZone.getTimeZone("Europe/Rome"))
        Locale.setDefault(Locale.US)
    }

    @After
    fun restore() {
        TimeZone.setDefault(zone)
        Locale.setDefault(locale)
    }

    /**
     * The calendar's milliseconds are divided by 1000 to compare with whole epoch seconds.
     */
    private fun seconds(d: Int, m: Int, y: Int, h: Int, min: Int, s: Int, tz: Int) =
        CalendarDate.create(d, m, y, h, min, s, tz).calendar.timeInMillis / 1000

    @Test
    fun dateToEpochSecondsInTheChosenZone() {
        assertEquals(946684800, seconds(1, 1, 2000, 0, 0, 0, CalendarDate.TIME_ZONE_UTC))
        assertEquals(946684799, seconds(31, 12, 1999, 23, 59, 59, CalendarDate.TIME_ZONE_UTC))
        // Local midnight in Rome is one hour ahead of UTC in winter, so this value is 3600 s less
        // than the UTC one above.
        assertEquals(946681200, seconds(1, 1, 2000, 0, 0, 0, CalendarDate.TIME_ZONE_LOCAL))
        // The leap day comes 59 days after the first value: 946684800 + 59 × 86400 = 951782400.
        assertEquals(951782400, seconds(29, 2, 2000, 0, 0, 0, CalendarDate.TIME_ZONE_UTC))
        // One second before the epoch gives -1.
        assertEquals(-1, seconds(31, 12, 1969, 23, 59, 59, CalendarDate.TIME_ZONE_UTC))
    }

    @Test
    fun invalidDates() {
        // The rejected inputs are: day 32, the 29th of February in a non-leap year, month 13, day
        // 0, hour 24, minute 60 and second 60.
        for (d in listOf(intArrayOf(32, 1, 2000, 0, 0, 0), intArrayOf(29, 2, 2001, 0, 0, 0), intArrayOf(1, 13, 2000, 0, 0, 0),
                intArrayOf(0, 1, 2000, 0, 0, 0), intArrayOf(1, 1, 2000, 24, 0, 0), intArrayOf(1, 1, 2000, 0, 60, 0), intArrayOf(1, 1, 2000, 0, 0, 60))) {
            val e = assertThrows(ParametroNonValidoException::class.java) {
                CalendarDate.create(d[0], d[1], d[2], d[3], d[4], d[5], CalendarDate.TIME_ZONE_UTC)
            }
            assertEquals(R.string.data_non_valida, e.resIdMessage)
        }
    }

    @Test
    fun timestampIsSecondsShownInGmtAndLocalTime() {
        // Spaces around the digits are trimmed from the stored text.
        val t = Timestamp(" 1700000000 ")
        assertEquals("1700000000", t.timestamp)
        // The US locale gives a 12-hour clock, and local time is one hour after GMT for this
        // value.
        assertTrue(t.gmtString, t.gmtString.startsWith("Tuesday, November 14, 2023\n10:13:20"))
        assertTrue(t.localString, t.localString.startsWith("Tuesday, November 14, 2023\n11:13:20"))
        assertTrue(Timestamp("0").gmtString.startsWith("Thursday, January 1, 1970\n12:00:00"))
        assertTrue(Timestamp("-1").gmtString.startsWith("Wednesday, December 31, 1969\n11:59:59"))
        // The third value is a whole number whose count in milliseconds would be larger than
        // Long.MAX_VALUE.
        for (bad in listOf("1.5", "abc", "9223372036854776")) {
            val e = assertThrows(ParametroNonValidoException::class.java) { Timestamp(bad) }
            // Each failure carries the raw input text and the timestamp label.
            assertEquals(bad to R.string.timestamp, e.getValoreParametro() to e.resIdEtichettaParametro)
        }
    }
}
