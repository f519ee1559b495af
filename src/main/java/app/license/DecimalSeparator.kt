/*
 * Holds a decimal separator and an optional thousands separator, and exposes the first character
 * of each.
 */
package app.license

import java.text.DecimalFormat
import java.text.NumberFormat
import java.util.Locale

class DecimalSeparator(
    val separator: String,
    val thousandsSeparator: String
) {
    /**
     * first() throws on an empty separator, so it needs at least one character; an empty thousands
     * string gives a null thousandsChar.
     */
    val decimalChar: Char = separator.toCharArray().first()
    val thousandsChar: Char? = thousandsSeparator.toCharArray().firstOrNull()
    var locale: Locale? = null

    companion object {
        fun forLocale(locale: Locale?): DecimalSeparator {
            // A null locale falls back to English for the symbol but stays null in the result, so
            // toString then returns the separator; any real locale makes toString return "".
            val numberFormat = NumberFormat.getInstance(locale ?: Locale.ENGLISH) as DecimalFormat
            val decimalSeparator =
                numberFormat.decimalFormatSymbols.decimalSeparator

            return DecimalSeparator(
                decimalSeparator.toString(),
                ""
            ).apply {
                this.locale = locale
            }
        }
    }

    override fun toString(): String {
        if (locale != null) return ""
        return separator + thousandsSeparator
    }
}
