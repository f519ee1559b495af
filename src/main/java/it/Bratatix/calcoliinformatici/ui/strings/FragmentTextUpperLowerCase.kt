/*
 * Converts the input text to upper case, lower case or word-initial capitals, depending on which
 * of three radio buttons is selected. The binding is kept only between onCreateView and
 * onDestroyView. onViewCreated hides the result animation and wires the button to calcola. Each
 * click rereads both the text and the radio state, so changing the option takes effect on the next
 * press.
 */
package it.Bratatix.calcoliinformatici.ui.strings

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import animation.ResultAnimation
import it.lannono.calcoliinformatici.huawei.databinding.FragmentTextUpperLowercaseBinding
import app.guide.GuideData
import it.Bratatix.calcoliinformatici.ui.various.GeneralFragmentCalcolo
import it.lannono.androidutilsx.guida.DescrizioneGuida
import it.lannono.androidutilsx.guida.ParametroGuida
import it.lannono.calcoliinformatici.huawei.R
import utils.AppUtils

class FragmentTextUpperLowerCase : GeneralFragmentCalcolo() {

    private var binding: FragmentTextUpperLowercaseBinding? = null
    private lateinit var animation: ResultAnimation

    override fun createHelper(): GuideData {
        val guideData = GuideData()
        guideData.description = DescrizioneGuida(intArrayOf(R.string.guida_maiuscolo_minuscolo))
        guideData.parameters = AppUtils.listOf(
            ParametroGuida(intArrayOf(R.string.guida_uppercase), R.string.uppercase),
            ParametroGuida(intArrayOf(R.string.guida_lowercase), R.string.lowercase),
            ParametroGuida(intArrayOf(R.string.guida_propercase), R.string.propercase),
        )
        return guideData
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?,
    ): View {
        binding = FragmentTextUpperLowercaseBinding.inflate(inflater, container, false)
        return binding!!.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        animation = ResultAnimation(binding!!.risultatoTextview)
        animation.hide()

        binding!!.calcolaButton.setOnClickListener { calcola(this) }
    }

    companion object {
        private fun calcola(fragment: FragmentTextUpperLowerCase) {
            val nBinding = fragment.binding!!
            val textInput = nBinding.inputEdittext.text.toString()
            if (textInput.isBlank()) {
                AppUtils.showMessage(fragment, fragment.getString(R.string.inserisci_stringa_avviso))
                nBinding.risultatoTextview.text = ""
                return
            }
            // Upper case is checked first, then lower case. Any other state, including no radio
            // checked, falls through to the word-capitalisation branch.
            val maiuscolo = nBinding.uppercaseRadio.isChecked
            // In the last branch, words are split only on ' ', so text after a newline or a hyphen
            // stays lower case. For example, "ciao mondo\nbello" becomes "Ciao Mondo\nbello".
            // Repeated spaces survive, because the empty pieces are joined back in.
            val output: String = if (maiuscolo) {
                // Kotlin's uppercase() and lowercase() use the invariant locale, so the output
                // does not depend on the device language.
                textInput.uppercase()
            } else if (nBinding.lowercaseRadio.isChecked) {
                textInput.lowercase()
            } else {
                // Iniziale maiuscola per ogni parola, resto minuscolo
                textInput.lowercase().split(" ").joinToString(" ") { word -> word.replaceFirstChar { it.titlecase() } }
            }
            nBinding.risultatoTextview.text = output
            fragment.animation.show()
        }
    }
}
