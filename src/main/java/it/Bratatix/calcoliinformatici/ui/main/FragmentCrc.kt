/*
 * Computes the CRC32 of the text in the first input through Encoder.crc32 and shows it through the
 * encoder base fragment's result helpers.
 */
package it.Bratatix.calcoliinformatici.ui.main

import android.os.Bundle
import android.view.View
import android.widget.EditText
import app.guide.GuideData
import app.input.getRequiredText
import utils.AppUtils
import it.Bratatix.calcoliinformatici.calcoli.Encoder
import it.lannono.androidutilsx.exceptions.NessunParametroException
import it.lannono.androidutilsx.guida.DescrizioneGuida
import it.lannono.calcoliinformatici.huawei.R

/**
 * Fragment per calcolare il CRC32 di una stringa.
 */
class FragmentCrc : FragmentEncoderBase() {

    /**
     * Empty input only hides the result, with no message, while an EncoderException also shows a
     * toast before hiding.
     */
    override fun calculate() {
        AppUtils.hideKeyboard(this)
        refresh()
        try {
            val result = Encoder.crc32((binding.firstInput as EditText).getRequiredText())
            showResult(result)
        } catch (e: NessunParametroException) {
            hideResult()
        } catch (e: Encoder.EncoderException) {
            AppUtils.showToast(this, R.string.impossibile_processare_la_stringa)
            hideResult()
        }
    }

    override fun createHelper() = GuideData().apply {
        description = DescrizioneGuida(R.string.guida_crc32)
    }

    /**
     * The label is set after super so it replaces whatever text the base class gave the button.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.button.text = getString(R.string.genera)
    }
}
