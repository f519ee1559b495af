/*
 * URL-encodes text using the shared layout of FragmentEncoderBase and relabels its button for
 * encoding. calculate reads the first input, passes it to Encoder.urlEncode and shows the result.
 * An empty input only hides the result with no message, while text the encoder cannot process
 * shows a toast and hides it.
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

class FragmentUrlEncoder : FragmentEncoderBase() {

    override fun createHelper(): GuideData {
        return GuideData().apply {
            description = DescrizioneGuida(R.string.guida_encoding_url)
        }
    }

    override fun calculate() {
        AppUtils.hideKeyboard(this)
        refresh()

        try {
            val str = (binding.firstInput as EditText).getRequiredText()
            val result = Encoder.urlEncode(str)
            showResult(result)
        } catch (e: NessunParametroException) {
            hideResult()
        } catch (e: Encoder.EncoderException) {
            AppUtils.showToast(this, R.string.impossibile_processare_la_stringa)
            hideResult()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Runs after the base setup, so this label is the one left on the button.
        binding.button.text = getString(R.string.codifica)
    }

}
