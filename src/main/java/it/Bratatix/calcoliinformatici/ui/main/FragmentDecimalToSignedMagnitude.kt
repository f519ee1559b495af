/*
 * Converts the entered decimal value to the string BinSignedNumber.toSignMagnitude produces for
 * the chosen bit count, along with its range, count and minimum bits. azioneCalcola parses both
 * inputs held by the base-class binding, writes each result view, and reveals the result area only
 * at the end. Empty, invalid or overflowing input stops the sequence, shows an error and hides the
 * results.
 */
package it.Bratatix.calcoliinformatici.ui.main

import android.widget.EditText
import android.widget.TextView
import app.guide.GuideData
import app.input.parseDecimal
import app.input.parseInt
import it.Bratatix.calcoliinformatici.calcoli.BinSignedNumber
import it.lannono.androidutilsx.exceptions.NessunParametroException
import it.lannono.androidutilsx.exceptions.ParametroNonValidoException
import it.lannono.androidutilsx.guida.DescrizioneGuida
import it.lannono.androidutilsx.guida.ParametroGuida
import it.lannono.calcoliinformatici.huawei.R
import utils.AppUtils
import java.math.BigInteger

class FragmentDecimalToSignedMagnitude : FragmentDecimalToBinaryBase() {
    /**
     * Help content: a description built from two string resources, and one entry each for the
     * decimal and the bit-count inputs.
     */
    override fun createHelper() = GuideData().apply {
        description = DescrizioneGuida(
            R.string.guida_rappresentazione_binari_negativi,
            0,
            R.string.guida_modulo_e_segno
        )
        parameters = arrayListOf(
            ParametroGuida(
                intArrayOf(R.string.guida_decimale),
                R.string.numero_decimale
            ),
            ParametroGuida(
                intArrayOf(R.string.guida_numero_di_bits),
                R.string.numero_di_bits
            )
        )
    }

    /**
     * The results are shown only if parsing and every BinSignedNumber call succeed; any caught
     * exception hides them instead.
     */
    override fun azioneCalcola() {
        AppUtils.hideKeyboard(this)
        refresh()

        try {
            // An empty field raises NessunParametroException and a malformed one raises
            // ParametroNonValidoException; both are caught below.
            val valoreDecimale = (binding.firstView as EditText).parseDecimal()
            val numeroBits = binding.input.parseInt()

            (binding.fifthView as TextView).text = BinSignedNumber.toSignMagnitude(valoreDecimale, numeroBits)
            (binding.fourthView as TextView).text = BinSignedNumber.toBinaryInRange(valoreDecimale, numeroBits, 1)

            // Mode 2 is used both here and in minimumBits below; keep the two values equal so that
            // every result refers to the same representation.
            BinSignedNumber.BitRange(
                numeroBits,
                2
            ).apply {
                (binding.thirdView as TextView).text =
                    format(defaultValues.decimalSeparator, defaultValues.isScientificNotation())
                (binding.sixthView as TextView).text =
                    if (defaultValues.isScientificNotation() && count > BigInteger.valueOf(1_000_000))
                        // A count is switched to scientific form only with the setting enabled and
                        // a value above 1,000,000; for example, 1,000,000 itself still goes
                        // through formatInt.
                        AppUtils.formatScientific(count, defaultValues.decimalSeparator)
                    else
                        AppUtils.formatInt(count, defaultValues.decimalSeparator)
            }

            val minimumBits =
                BinSignedNumber.minimumBits(valoreDecimale, 2)
            binding.label.text = AppUtils.formatInt(minimumBits, defaultValues.decimalSeparator)
            // This is the last step of the success path, so the results appear only when every
            // value has been written.
            animationRisultati.show(binding.scrollView)
        } catch (e: NessunParametroException) {
            showMissingParamsError()
            animationRisultati.hide()
        } catch (e: ParametroNonValidoException) {
            showInvalidParamError(e)
            animationRisultati.hide()
        } catch (e: BinSignedNumber.OverflowException) {
            // Raised when the value cannot be represented in the chosen number of bits; a message
            // is shown and the results stay hidden.
            AppUtils.showMessage(this, R.string.overflow_errore)
            animationRisultati.hide()
        }
    }
}
