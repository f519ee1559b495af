package it.Bratatix.calcoliinformatici.ui.main

import app.guide.GuideData
import input.getRequiredText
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
        it.parameters = listOf(
            ParametroGuida(intArrayOf(R.string.guida_binario), R.string.numero_binario)
        )
    }

    override fun calcola() {
        AppUtils.nascondiTastiera(this)
        refresh()

        try {
            val numeroDecimale = BinSignedNumber.fromSignMagnitude(binding!!.binarioEdittext.getRequiredText())

            binding!!.risultato.text = AppUtils.format(numeroDecimale, defaultValues.numeroDecimali())
            animationRisultati.animateResult(binding!!.scrollView)
        } catch (e: NessunParametroException) {
            mostraErroreParametriMancanti()
            animationRisultati.hideResult()
        } catch (e: ParametroNonValidoException) {
            mostraErroreParametroNonValido(e)
            animationRisultati.hideResult()
        }
    }

}
