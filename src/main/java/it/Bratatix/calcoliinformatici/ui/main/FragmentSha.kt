/*
 * Computes a SHA digest of the entered text and shows it in hexadecimal and Base64. onViewCreated
 * fills the algorithm spinner from Encoder.HASH_ALGORITHMS. calculate maps the selected name to
 * Encoder.hash and passes the formatted text to showResult.
 */
package it.Bratatix.calcoliinformatici.ui.main

import android.os.Bundle
import android.view.View
import android.widget.EditText
import android.widget.Spinner
import app.guide.GuideData
import app.input.getRequiredText
import app.input.setSpinnerValues
import it.Bratatix.calcoliinformatici.calcoli.Encoder
import it.lannono.androidutilsx.exceptions.NessunParametroException
import it.lannono.androidutilsx.guida.DescrizioneGuida
import it.lannono.androidutilsx.guida.ParametroGuida
import it.lannono.calcoliinformatici.huawei.R
import utils.AppUtils

class FragmentSha : FragmentEncoderBase() {

    override fun createHelper() = GuideData().apply {
        description = DescrizioneGuida(intArrayOf(R.string.guida_sha))
        parameters = AppUtils.listOf(
            ParametroGuida("SHA-1", R.string.guida_sha_1),
            ParametroGuida("SHA-224", R.string.guida_sha_224),
            ParametroGuida("SHA-256", R.string.guida_sha_256),
            ParametroGuida("SHA-384", R.string.guida_sha_384),
            ParametroGuida("SHA-512", R.string.guida_sha_512)
        )
    }


    override fun calculate() {
        AppUtils.hideKeyboard(this)
        refresh()

        try {
            val input = (binding.firstInput as EditText).getRequiredText()

            // Matches the spinner item by exact string, so each entry of Encoder.HASH_ALGORITHMS
            // must equal one of these names; any other name throws IllegalArgumentException, which
            // neither catch block below handles.
            val result = when ((binding.firstView as Spinner).selectedItem) {
                "SHA-1" -> Encoder.hash(input, "SHA-1")
                "SHA-224" -> Encoder.hash(input, "SHA-224")
                "SHA-256" -> Encoder.hash(input, "SHA-256")
                "SHA-384" -> Encoder.hash(input, "SHA-384")
                "SHA-512" -> Encoder.hash(input, "SHA-512")
                else -> throw IllegalArgumentException("Algoritmo non gestito: ${(binding.firstView as Spinner).selectedItem}")
            }

            // Builds two labelled lines separated by a blank line, each label followed by two
            // spaces and then the value: the hex label with the hex digest, then the Base64 label
            // with the Base64 text.
            val res = String.format(
                "%s  %s\n\n%s  %s",
                getString(R.string.hex),
                result.hex,
                getString(R.string.base64),
                result.base64
            )

            showResult(res)
        } catch (e: NessunParametroException) {
            // A NessunParametroException from reading the input only hides the result, without any
            // message.
            hideResult()
        } catch (e: Encoder.EncoderException) {
            // An encoder failure shows a toast before hiding the result.
            AppUtils.showToast(this, R.string.impossibile_processare_la_stringa)
            hideResult()
        }

    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.button.text = getString(R.string.genera)

        binding.secondInput.visibility = View.VISIBLE

        (binding.firstView as Spinner).setSpinnerValues(Encoder.HASH_ALGORITHMS)
    }

}
