package it.Bratatix.calcoliinformatici.ui.main

import android.os.Bundle
import android.view.View
import app.guide.GuideData
import input.getRequiredText
import utils.AppUtils
import it.Bratatix.calcoliinformatici.calcoli.Encoder
import it.lannono.androidutilsx.exceptions.NessunParametroException
import it.lannono.androidutilsx.guida.DescrizioneGuida
import it.lannono.calcoliinformatici.huawei.R

class FragmentUrlDecoder : FragmentEncoderBase() {

    override fun createHelper(): GuideData {
        return GuideData().apply {
            descrizione = DescrizioneGuida(R.string.guida_encoding_url)
        }
    }

    override fun calcola() {
        AppUtils.hideKeyboard(this)
        aggiornaParametriCalcoli()

        try {
            val str = binding.inputEdittext.getRequiredText()
            val result = Encoder.decodeUrl(str)
            mostraRisultato(result)
        } catch (e: NessunParametroException) {
            nascondiRisultati()
        } catch (e: Encoder.EncoderException) {
            AppUtils.showToast(this, R.string.impossibile_processare_la_stringa)
            nascondiRisultati()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.button.text = getString(R.string.decodifica)
    }

}
