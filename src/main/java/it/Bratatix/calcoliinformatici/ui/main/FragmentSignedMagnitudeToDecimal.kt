/*
 * Converts a sign-and-magnitude binary string to decimal. calculate reads the required text and
 * passes it to BinSignedNumber.fromSignMagnitude. It then writes the formatted value into the
 * result text view before showing the result animation, which scrolls with the fragment's scroll
 * view.
 */
package it.Bratatix.calcoliinformatici.ui.main

import app.guide.GuideData
import app.input.getRequiredText
import it.Bratatix.calcoliinformatici.calcoli.BinSignedNumber
import it.lannono.androidutilsx.exceptions.NessunParametroException
import it.lannono.androidutilsx.exceptions.ParametroNonValidoException
import it.lannono.androidutilsx.guida.DescrizioneGuida
import it.lannono.androidutilsx.guida.ParametroGuida
import it.lannono.calcoliinformatici.huawei.R
import utils.AppUtils

class FragmentSignedMagnitudeToDecimal : FragmentBinaryToDecimalBase() {

    override fun createHelper() = GuideData().apply {
        description = DescrizioneGuida(
            R.string.guida_rappresentazione_binari_negativi,
            0,
            R.string.guida_modulo_e_segno
        )
        parameters = arrayListOf(
            ParametroGuida(intArrayOf(R.string.guida_binario), R.string.numero_binario)
        )
    }

    override fun calculate() {
        AppUtils.hideKeyboard(this)
        refresh()

        try {
            val binarioString = binding!!.binarioEdittext.getRequiredText()

            val decimal = BinSignedNumber.fromSignMagnitude(binarioString)

            // formatDecimal receives the configured decimal separator, with 0 and 12 as its
            // numeric arguments.
            binding!!.risultatoTextview.text = AppUtils.formatDecimal(
                decimal,
                defaultValues.decimalSeparator,
                0,
                12
            )
            animationRisultati.show(binding!!.scrollView)
        } catch (e: NessunParametroException) {
            // Missing input and an invalid string each show their own error, the latter built from
            // the exception, and hide any previous result.
            showMissingParamsError()
            animationRisultati.hide()
        } catch (e: ParametroNonValidoException) {
            showInvalidParamError(e)
            animationRisultati.hide()
        }
    }

}
