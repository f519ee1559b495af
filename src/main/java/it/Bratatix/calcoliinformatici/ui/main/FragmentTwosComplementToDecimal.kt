/*
 * Converts a binary string read as two's complement into a signed decimal, formatted with the
 * configured decimal separator. It reuses the binding, result animation and defaults of
 * FragmentBinaryToDecimalBase and overrides only the guide text and calculate.
 */
package it.Bratatix.calcoliinformatici.ui.main

import app.guide.GuideData
import app.input.getRequiredText
import utils.AppUtils
import it.Bratatix.calcoliinformatici.calcoli.BinSignedNumber
import it.lannono.androidutilsx.exceptions.NessunParametroException
import it.lannono.androidutilsx.exceptions.ParametroNonValidoException
import it.lannono.androidutilsx.guida.DescrizioneGuida
import it.lannono.androidutilsx.guida.ParametroGuida
import it.lannono.calcoliinformatici.huawei.R

class FragmentTwosComplementToDecimal : FragmentBinaryToDecimalBase() {

    override fun createHelper(): GuideData {
        return GuideData().apply {
            description = DescrizioneGuida(R.string.guida_rappresentazione_binari_negativi, 0, R.string.guida_complemento_a_due)
            parameters = arrayListOf(
                    ParametroGuida(intArrayOf(R.string.guida_binario), R.string.numero_binario)
            )
        }
    }

    override fun calculate() {
        AppUtils.hideKeyboard(this)
        refresh()

        // Each path leaves the animation in a known state: shown with the new value, or hidden
        // after either the missing-parameters message for a NessunParametroException or the
        // invalid-parameter message for a ParametroNonValidoException.
        try {
            val binario = binding!!.binarioEdittext.getRequiredText()
            val decimale = BinSignedNumber.fromTwosComplement(binario)

            binding!!.risultatoTextview.text = AppUtils.formatInt(decimale, defaultValues.decimalSeparator)
            animationRisultati.show(binding!!.scrollView)
        } catch (e: NessunParametroException) {
            showMissingParamsError()
            animationRisultati.hide()
        } catch (e: ParametroNonValidoException) {
            showInvalidParamError(e)
            animationRisultati.hide()
        }
    }

}
