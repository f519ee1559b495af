/*
 * Encodes the first input field's text as Base64, mirroring the decoder fragment step for step. It
 * calls Encoder.encodeBase64 instead and labels the button for encoding. Both fragments share the
 * same guide description and the same error handling, so the two must be changed together to stay
 * alike.
 */
package it.Bratatix.calcoliinformatici.ui.main

import android.os.Bundle
import android.view.View
import android.widget.EditText
import app.guide.GuideData
import app.input.getRequiredText
import it.Bratatix.calcoliinformatici.calcoli.Encoder
import it.lannono.androidutilsx.exceptions.NessunParametroException
import it.lannono.androidutilsx.guida.DescrizioneGuida
import it.lannono.calcoliinformatici.huawei.R
import utils.AppUtils

class FragmentBase64Encoder : FragmentEncoderBase() {
    override fun createHelper(): GuideData {
        val guideData = GuideData()
        guideData.description = DescrizioneGuida(R.string.guida_base64)
        return guideData
    }

    override fun calculate() {
        AppUtils.hideKeyboard(this)
        // This runs before the try block, so it runs on every attempt, including attempts that end
        // in an exception.
        refresh()
        try {
            val inputText = (binding.firstInput as EditText).getRequiredText()
            val result = Encoder.encodeBase64(inputText)
            showResult(result)
        } catch (e: NessunParametroException) {
            hideResult()
        } catch (e: Encoder.EncoderException) {
            AppUtils.showMessage(this, R.string.impossibile_processare_la_stringa)
            hideResult()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.button.text = getString(R.string.codifica)
    }
}
