/*
 * Wraps a java.util.Calendar fixed at construction to either the device's default time zone or
 * UTC, chosen by one of the two integer constants in the companion. Instances come from create,
 * which sets each field and then checks the result, or from fromEpochSeconds, which sets an
 * instant. format then renders the held time as a full-style date line and a time line in the
 * default locale.
 */
package app.convert

import it.lannono.androidutilsx.exceptions.ParametroNonValidoException
import it.lannono.calcoliinformatici.huawei.R

import java.text.DateFormat
import java.util.Calendar
import java.util.Locale
import java.util.TimeZone

/**
 * @param timeZone { @link TIME_ZONE_LOCAL, @link TIME_ZONE_UTC } */
class CalendarDate (timeZone: Int) {

    var calendar: Calendar

    init {
        // Any timeZone value other than TIME_ZONE_LOCAL or TIME_ZONE_UTC throws, so callers must
        // pass one of the two constants.
        calendar = when (timeZone) {
            TIME_ZONE_LOCAL -> Calendar.getInstance()
            TIME_ZONE_UTC -> Calendar.getInstance(TimeZone.getTimeZone("UTC"))
            else -> throw NoWhenBranchMatchedException()
        }
        // Non-lenient mode makes an invalid field combination fail when the calendar next computes
        // its fields, instead of rolling over. For example, day 31 with month index 1 (February)
        // is rejected rather than becoming a day in March.
        calendar.isLenient = false
    }

    fun format(): String {
        val locale = Locale.getDefault()
        val dfd = DateFormat.getDateInstance(DateFormat.FULL, locale)
        val dft = DateFormat.getTimeInstance(DateFormat.FULL, locale)

        // Without these two lines the formatters would use the default zone, so a UTC instance
        // would print shifted to local time.
        dfd.timeZone = calendar.timeZone
        dft.timeZone = calendar.timeZone

        return try {
            val data = dfd.format(calendar.time)
            val ora = dft.format(calendar.time)

            "$data\n$ora"
        } catch (e: Exception) {
            e.printStackTrace()
            "Invalid date"
        }
    }

    companion object {

        const val TIME_ZONE_LOCAL = 1
        const val TIME_ZONE_UTC = 2

        /** Compone una data di tipo CalendarDate.
         * @param timeZone Ha uno dei seguenti valori: @link TIME_ZONE_LOCAL, @link TIME_ZONE_UTC
         */
        fun create(giorno: Int, mese: Int, anno: Int, ora: Int, minuto: Int, secondo: Int, timeZone: Int): CalendarDate {
            val data = CalendarDate(timeZone)
            data.calendar.set(Calendar.DAY_OF_MONTH, giorno)
            data.calendar.set(Calendar.MONTH, mese - 1) // Il mese va da 0 a 11
            data.calendar.set(Calendar.YEAR, anno)
            data.calendar.set(Calendar.HOUR_OF_DAY, ora)
            data.calendar.set(Calendar.MINUTE, minuto)
            data.calendar.set(Calendar.SECOND, secondo)
            data.calendar.set(Calendar.MILLISECOND, 0) // not the milliseconds of now

            var isCorrect: Boolean
            try {
                // These reads force the non-lenient calendar to recompute, which is where
                // out-of-range values from the setters above raise an exception. The catch turns
                // that exception into a rejected date.
                val dd = data.calendar.get(Calendar.DAY_OF_MONTH)
                val mm = data.calendar.get(Calendar.MONTH) + 1 // Il mese va da 0 a 11
                val yy = data.calendar.get(Calendar.YEAR)
                val ore = data.calendar.get(Calendar.HOUR_OF_DAY)
                val min = data.calendar.get(Calendar.MINUTE)
                val sec = data.calendar.get(Calendar.SECOND)
                isCorrect = dd + mm + yy + ore + min + sec > 0
            } catch (e: Exception) {
                isCorrect = false
            }

            if (!isCorrect) {
                throw ParametroNonValidoException(R.string.data_non_valida)
            }
            return data
        }

        /** Compila un CalendarDate con i secondi di epoch passati (numero di secondi da 01/01/1970-00:00:00).
         * timeZone Ha uno dei seguenti valori: @link TIME_ZONE_LOCAL, @link TIME_ZONE_UTC */
        fun fromEpochSeconds(epochSeconds: Long, timeZone: Int): CalendarDate {
            if (epochSeconds <= 0 || epochSeconds >= Long.MAX_VALUE)
                throw ParametroNonValidoException(R.string.data_non_valida)

            val data = CalendarDate(timeZone)
            // Seconds become milliseconds: 86400 gives 86,400,000, one day after the epoch, which
            // is 2 January 1970 00:00 in UTC.
            data.calendar.timeInMillis = epochSeconds * 1000
            return data
        }
    }
}
