/*
 * Computes the MD5 digest of the entered text with Encoder.hash and shows it in hex and Base64
 * form through FragmentEncoderBase. calculate reads the required input, hashes it, and formats
 * both encodings into one result string. Empty input or an encoder failure hides the result
 * instead.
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

class FragmentMD5 : FragmentEncoderBase() {
    /**
     * Help content consists of a description only, with no parameter entries.
     */
    override fun createHelper() = GuideData().apply {
        description = DescrizioneGuida(
            R.string.guida_md5
        )
    }

    override fun calculate() {
        AppUtils.hideKeyboard(this)
        refresh()

        try {
            // An empty field throws NessunParametroException, which is caught below and only hides
            // the result, with no message shown.
            val espressione = (binding.firstInput as EditText).getRequiredText()
            val md5 = Encoder.hash(espressione, "MD5")

            // The result is a label and value pair, then a blank line, then a second pair, with
            // two spaces between each label and its value.
            showResult(
                String.format(
                    "%s  %s\n\n%s  %s",
                    getString(R.string.hex),
                    md5.hex,
                    getString(R.string.base64),
                    md5.base64
                )
            )
        } catch (e: NessunParametroException) {
            hideResult()
        } catch (e: Encoder.EncoderException) {
            // Unlike empty input, an encoder failure also tells the user that the text could not
            // be processed.
            AppUtils.showMessage(this, R.string.impossibile_processare_la_stringa)
            hideResult()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Only relabels the shared button after the base class has wired it; the click listener
        // set there still calls calculate.
        binding.button.text = getString(R.string.genera)
    }
}
