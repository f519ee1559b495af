/*
 * Converts a binary string written in ones' complement into a signed decimal number and displays
 * it. The binding, default values, result animation and refresh come from
 * FragmentBinaryToDecimalBase; this class only supplies the guide text and the calculation.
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

class FragmentOnesComplementToDecimal : FragmentBinaryToDecimalBase() {


    override fun createHelper() = GuideData().also {
        it.description = DescrizioneGuida(
            R.string.guida_rappresentazione_binari_negativi,
            0,
            R.string.guida_complemento_a_uno
        )
        it.parameters = arrayListOf(
            ParametroGuida(intArrayOf(R.string.guida_binario), R.string.numero_binario)
        )
    }

    /**
     * Refresh runs before parsing, so the screen is reset even when the input then turns out to be
     * invalid.
     */
    override fun calculate() {
        AppUtils.hideKeyboard(this)
        refresh()

        try {
            // A missing or malformed binary string surfaces as one of the two exceptions handled
            // below.
            val numeroDecimale = BinSignedNumber.fromOnesComplement(binding!!.binarioEdittext.getRequiredText())

            // Formatted with the user's chosen decimal separator from the shared default values.
            binding!!.risultatoTextview.text = AppUtils.formatInt(numeroDecimale, defaultValues.decimalSeparator)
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
