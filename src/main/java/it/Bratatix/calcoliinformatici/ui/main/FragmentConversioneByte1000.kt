/*
 * Converts bit and byte quantities across 18 units labelled with decimal prefixes (Kilo, Mega, and
 * so on up to Yotta). convert maps each spinner position to a bit-or-byte flag and a prefix step,
 * then hands both to ByteUnitConverter with the trailing argument 1.
 */
package it.Bratatix.calcoliinformatici.ui.main

import android.widget.EditText
import app.convert.ByteUnitConverter
import app.input.parseDecimal
import it.lannono.androidutilsx.exceptions.NessunParametroException
import it.lannono.androidutilsx.exceptions.ParametroNonValidoException
import utils.AppUtils

class FragmentConversioneByte1000 : FragmentConversioneByteBase() {

    override fun getUnitNames(): List<String> = AppUtils.listOf(
        "Bit  (b)",
        "Kilobit  (Kb)",
        "Megabit  (Mb)",
        "Gigabit  (Gb)",
        "Terabit  (Tb)",
        "Petabit  (Pb)",
        "Exabit  (Eb)",
        "Zettabit  (Zb)",
        "Yottabit  (Yb)",
        "Byte  (B)",
        "Kilobyte  (KB)",
        "Megabyte  (MB)",
        "Gigabyte  (GB)",
        "Terabyte  (TB)",
        "Petabyte  (PB)",
        "Exabyte  (EB)",
        "Zettabyte  (ZB)",
        "Yottabyte  (YB)"
    )

    /**
     * Positions below 9 are bits (unit 1) and the rest are bytes (unit 2). For example, position
     * 12, Terabyte, gives unit 2 and exponent 4, while position 3, Terabit, gives unit 1 and the
     * same exponent 4.
     */
    override fun convert(text: EditText, fromPosition: Int, toPosition: Int) {
        AppUtils.hideKeyboard(this)
        refresh()
        val converter = ByteUnitConverter()

        val fromUnit = if (fromPosition < 9) 1 else 2
        val toUnit = if (toPosition < 9) 1 else 2

        val fromExp = getExponent(fromPosition)
        val toExp = getExponent(toPosition)

        try {
            // The trailing 1, used in both setValue and convert, is the only difference from the
            // 1024 fragment, which passes 2.
            converter.setValue(text.parseDecimal(), fromUnit, fromExp, 1)
            showResult(converter.convert(toUnit, toExp, 1))
        } catch (e: NessunParametroException) {
            // Both failure branches show their message through the base class and then hide the
            // result with showError.
            showMissingParamsError()
            showError()
        } catch (e: ParametroNonValidoException) {
            showInvalidParamError(e)
            showError()
        }
    }

    // bit units (0-8) and byte units (9-17) share the same multiplier steps
    fun getExponent(index: Int): Int = when (index) {
        // Equivalent to position modulo 9 plus 1. Positions outside 0-17 cannot come from the
        // 18-entry list; if they did, this throws IllegalArgumentException, which convert does not
        // catch.
        0, 9 -> 1
        1, 10 -> 2
        2, 11 -> 3
        3, 12 -> 4
        4, 13 -> 5
        5, 14 -> 6
        6, 15 -> 7
        7, 16 -> 8
        8, 17 -> 9
        else -> throw IllegalArgumentException(
            "Posizione spinner moltiplicatore non gestita: $index"
        )
    }

}
