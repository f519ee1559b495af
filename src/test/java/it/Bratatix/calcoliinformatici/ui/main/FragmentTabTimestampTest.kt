/*
 * Checks the timestamp tabs: a Unix timestamp to a date, a date to a timestamp, and the live
 * current-time page. The default time zone is set to Europe/Rome before each test and restored
 * after, so local-time results are fixed. The GMT and local radio buttons choose the zone used.
 */
package it.Bratatix.calcoliinformatici.ui.main

import it.lannono.calcoliinformatici.huawei.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.util.TimeZone

@RunWith(RobolectricTestRunner::class)
class FragmentTabTimestampTest {
    private lateinit var tab: FragmentTabTimestamp
    /**
     * Captured when the test instance is made, before open changes it, so restore can put it back.
     */
    private val zone = TimeZone.getDefault()

    @Before
    fun open() {
        // Set before opening, so the screens see Rome as the local zone.
        TimeZone.setDefault(TimeZone.getTimeZone("Europe/Rome"))
        tab = openCalculator(R.string.timestamp) as FragmentTabTimestamp
    }

    @After
    fun restore() = TimeZone.setDefault(zone)

    @Test
    fun timestampToDate() {
        val f = tab.page<FragmentTimestampToDate>(0)
        f.type(R.id.timestamp_edittext, "1700000000")
        f.click(R.id.gmt_radio)
        f.click(R.id.converti_button)
        // 1700000000 s is 10:13:20 GMT; Rome is UTC+1 in November, so local time reads 11:13:20.
        assertTrue(f.text(R.id.risultato_textview), f.text(R.id.risultato_textview).startsWith("Tuesday, November 14, 2023\n10:13:20"))
        f.click(R.id.oralocale_radio)
        f.click(R.id.converti_button)
        assertTrue(f.text(R.id.risultato_textview), f.text(R.id.risultato_textview).startsWith("Tuesday, November 14, 2023\n11:13:20"))

        // Twenty digits exceed the Long range; the message quotes the input.
        f.type(R.id.timestamp_edittext, "99999999999999999999")
        f.click(R.id.converti_button)
        assertEquals("Invalid parameter\nTimestamp = 99999999999999999999", lastMessage())
    }

    @Test
    fun dateToTimestamp() {
        val f = tab.page<FragmentTimestampFromDate>(1)
        for ((id, v) in listOf(R.id.giorno_edittext to "1", R.id.mese_edittext to "1", R.id.anno_edittext to "2000",
                R.id.ore_edittext to "0", R.id.minuti_edittext to "0", R.id.secondi_edittext to "0")) f.type(id, v)
        f.click(R.id.gmt_radio)
        f.click(R.id.converti_button)
        // Midnight GMT on 1 January 2000 is 946684800, and midnight is shown as 12:00:00.
        assertTrue(f.text(R.id.risultato_textview), f.text(R.id.risultato_textview).startsWith("946684800\n\nSaturday, January 1, 2000\n12:00:00"))
        // local time (Rome, one hour ahead of GMT in winter)
        f.click(R.id.oralocale_radio)
        f.click(R.id.converti_button)
        // Midnight in Rome is an hour earlier in GMT: 946684800 − 3600 = 946681200.
        assertTrue(f.text(R.id.risultato_textview).startsWith("946681200\n\n"))

        // Day 32 is refused as an invalid date.
        f.type(R.id.giorno_edittext, "32")
        f.click(R.id.converti_button)
        assertEquals("Invalid date", lastMessage())
        f.type(R.id.secondi_edittext, "")
        f.click(R.id.converti_button)
        assertEquals("Enter all the parameters", lastMessage())
    }

    @Test
    fun now() {
        val f = tab.page<FragmentTimestampNow>(2)
        // The page updates from a timer; sleeping lets a tick fall due and idle runs it.
        Thread.sleep(200)
        idle()
        // The shown number is parsed back, and its GMT and local strings must match the two
        // labels.
        val now = Timestamp(f.text(R.id.timestamp_textview))
        // Within 5 seconds of the clock, to allow for test timing.
        assertTrue(Math.abs(now.secondi - System.currentTimeMillis() / 1000) < 5)
        assertEquals(now.gmtString, f.text(R.id.gmt_textview))
        assertEquals(now.localString, f.text(R.id.local_textview))

        // an update queued by the timer runs after the page has gone
        Thread.sleep(1100)
        // commitNow removes the page synchronously; the idle that follows runs the pending update
        // after removal, and the test passes only if that does not throw.
        tab.childFragmentManager.beginTransaction().remove(f).commitNow()
        idle()
    }
}
