/*
 * Converts a value typed into an EditText between bit and byte units with decimal or binary
 * prefixes, using ByteUnitConverter. Each selected spinner position is reduced to three integer
 * codes: unit kind, prefix base and power step. The position order in getUnitNames is what every
 * mapper relies on, so reordering that list changes every conversion.
 */
package it.Bratatix.calcoliinformatici.ui.main

import android.widget.EditText
import app.convert.ByteUnitConverter
import app.input.parseDecimal
import utils.AppUtils
import it.lannono.androidutilsx.exceptions.NessunParametroException
import it.lannono.androidutilsx.exceptions.ParametroNonValidoException

class FragmentConversioneByteTutti : FragmentConversioneByteBase() {

    override fun convert(editText: EditText, idDa: Int, idVerso: Int) {
        AppUtils.hideKeyboard(this)
        refresh()

        val byteUnitConverter = ByteUnitConverter()

        val baseDa = getPrefixBase(idDa)
        val baseVerso = getPrefixBase(idVerso)
        // Positions 0 to 16 are the bit entries in getUnitNames and get code 1, and 17 onward are
        // bytes and get code 2. For example, idDa 19 (Kibibyte) yields unit 2, base 2 and
        // multiplier 2, while idVerso 2 (Kibibit) yields unit 1, base 2 and multiplier 2.
        val unitaDa = if (idDa < 17) 1 else 2
        val unitaVerso = if (idVerso < 17) 1 else 2

        val esponenteDa = getMultiplier(idDa)
        val esponenteVerso = getMultiplier(idVerso)

        try {
            // setValue must run before convert because convert works on the value and units stored
            // here; both parse and validation failures land in the catches below.
            byteUnitConverter.setValue(
                editText.parseDecimal(), unitaDa, esponenteDa, baseDa
            )
            val result = byteUnitConverter.convert(unitaVerso, esponenteVerso, baseVerso)
            showResult(result)
        } catch (e: NessunParametroException) {
            showMissingParamsError()
            showError()
        } catch (e: ParametroNonValidoException) {
            showInvalidParamError(e)
            showError()
        }
    }


    override fun getUnitNames(): List<String> {
        return listOf(
            "Bit  (b)",
            "Kilobit  (Kb)",
            "Kibibit  (Kib)",
            "Megabit  (Mb)",
            "Mebibit  (Mib)",
            "Gigabit  (Gb)",
            "Gibibit  (Gib)",
            "Terabit  (Tb)",
            "Tebibit  (Tib)",
            "Petabit  (Pb)",
            "Pebibit  (Pib)",
            "Exabit  (Eb)",
            "Exbibit  (Eib)",
            "Zettabit  (Zb)",
            "Zebibit  (Zib)",
            "Yottabit  (Yb)",
            "Yobibit  (Yib)",
            "Byte  (B)",
            "Kilobyte  (KB)",
            "Kibibyte  (KiB)",
            "Megabyte  (MB)",
            "Mebibyte  (MiB)",
            "Gigabyte  (GB)",
            "Gibibyte  (GiB)",
            "Terabyte  (TB)",
            "Tebibyte  (TiB)",
            "Petabyte  (PB)",
            "Pebibyte  (PiB)",
            "Exabyte  (EB)",
            "Exbibyte  (EiB)",
            "Zettabyte  (ZB)",
            "Zebibyte  (ZiB)",
            "Yottabyte  (YB)",
            "Yobibyte  (YiB)",
        )
    }

    /**
     * Bit, Byte and the decimal-prefix entries return 1, and the binary "-bi" entries return 2, so
     * position 2 (Kibibit) gives 2. Any position outside the listed ones, including values beyond
     * 33, falls to 2 rather than failing.
     */
    private fun getPrefixBase(position: Int): Int {
        return when (position) {
            in 0..1, 3, 5, 7, 9, 11, 13, 15 -> 1
            in 17..18, 20, 22, 24, 26, 28, 30, 32 -> 1
            else -> 2
        }
    }

    /**
     * Each decimal/binary pair shares one step, counted from 1 for the plain unit; for example, 31
     * (Zebibyte) gives 8. Unlike getPrefixBase, an unmapped position throws.
     */
    private fun getMultiplier(position: Int): Int {
        return when (position) {
            0, 17 -> 1
            1, 2, 18, 19 -> 2
            3, 4, 20, 21 -> 3
            5, 6, 22, 23 -> 4
            7, 8, 24, 25 -> 5
            9, 10, 26, 27 -> 6
            11, 12, 28, 29 -> 7
            13, 14, 30, 31 -> 8
            15, 16, 32, 33 -> 9
            else -> throw IllegalArgumentException("Posizione spinner moltiplicatore non gestita: $position")
        }
    }

}
