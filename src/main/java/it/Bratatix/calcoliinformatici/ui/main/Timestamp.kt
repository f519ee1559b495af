/*
 * The constructor parses the seconds from text once. The three string properties are worked out
 * again on each read, by setting secondi * 1000 milliseconds on a CalendarDate for UTC or the
 * local zone.
 */
package it.Bratatix.calcoliinformatici.ui.main

import app.convert.CalendarDate
import it.lannono.androidutilsx.exceptions.ParametroNonValidoException
import it.lannono.calcoliinformatici.huawei.R

/** A Unix timestamp (seconds since 01/01/1970 00:00:00 GMT) with its GMT and local date and time. */
class Timestamp(testo: String) {

    /**
     * Trims the text first, so " 60 " gives 60. Blank or non-numeric text throws
     * ParametroNonValidoException. The takeIf compares Math.abs(secondi) with Long.MAX_VALUE /
     * 1000 because formatta multiplies secondi by 1000.
     */
    val secondi: Long = testo.trim().toLongOrNull()?.takeIf { Math.abs(it) <= Long.MAX_VALUE / 1000 }
        ?: throw ParametroNonValidoException(testo, R.string.timestamp)

    val timestamp: String get() = secondi.toString()
    val gmtString: String get() = formatta(CalendarDate.TIME_ZONE_UTC)
    val localString: String get() = formatta(CalendarDate.TIME_ZONE_LOCAL)

    private fun formatta(timeZone: Int): String =
        CalendarDate(timeZone).apply { calendar.timeInMillis = secondi * 1000 }.format()

    companion object {
        // Integer division drops the milliseconds; 1700000000999 ms becomes 1700000000.
        val adesso: Timestamp get() = Timestamp((System.currentTimeMillis() / 1000).toString())
    }
}
