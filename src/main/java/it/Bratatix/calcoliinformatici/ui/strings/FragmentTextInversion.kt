/*
 * Reverses the text typed into the shared input layout. onViewCreated relabels the base class's
 * button and wires it to calcola. On each click, calcola reads the input and either warns about
 * blank text or writes the reversed string into the result view. It then plays the show animation
 * that the base class prepared.
 */
package it.Bratatix.calcoliinformatici.ui.strings

import android.os.Bundle
import android.view.View
import app.guide.GuideData
import it.lannono.androidutilsx.guida.DescrizioneGuida
import it.lannono.calcoliinformatici.huawei.R
import utils.AppUtils

class FragmentTextInversion : FragmentTextInputBase() {

    override fun createHelper(): GuideData {
        val guideData = GuideData()
        guideData.description = DescrizioneGuida(intArrayOf(R.string.guida_inverti_testo))
        return guideData
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val nBinding = binding!!
        nBinding.calcolaButton.setText(R.string.reverse)
        // calcola sits in the companion, so it receives the fragment explicitly and reads the
        // binding at click time.
        nBinding.calcolaButton.setOnClickListener { calcola(this) }
    }

    companion object {

        private fun calcola(fragment: FragmentTextInversion) {
            val nBinding = fragment.binding!!
            val textInput = nBinding.inputEdittext.text.toString()
            // Blank covers both empty and whitespace-only input such as "   ", and the result is
            // cleared before the warning.
            if (textInput.isBlank()) {
                nBinding.risultatoTextview.setText("")
                AppUtils.showMessage(fragment, fragment.getString(R.string.inserisci_stringa_avviso))
                return
            }
            // For example, "abc" becomes "cba".
            val output = textInput.reversed()
            nBinding.risultatoTextview.text = output
            fragment.animation.show()
        }
    }
}
