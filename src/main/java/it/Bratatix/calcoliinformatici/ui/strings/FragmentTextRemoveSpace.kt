/*
 * Strips spaces and/or line breaks from the input text, as chosen by two checkboxes. This fragment
 * inflates its own layout rather than using the shared input base. It keeps the binding only
 * between onCreateView and onDestroyView. onViewCreated hides the result animation before wiring
 * the button to calcola. On each click, calcola reads the current text and checkbox states, writes
 * the filtered text and shows the result.
 */
package it.Bratatix.calcoliinformatici.ui.strings

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import animation.ResultAnimation
import it.lannono.calcoliinformatici.huawei.databinding.FragmentRimuoviSpazioBinding
import app.guide.GuideData
import it.Bratatix.calcoliinformatici.ui.various.GeneralFragmentCalcolo
import it.lannono.androidutilsx.guida.DescrizioneGuida
import it.lannono.calcoliinformatici.huawei.R
import utils.AppUtils

class FragmentTextRemoveSpace : GeneralFragmentCalcolo() {

    @JvmField var binding: FragmentRimuoviSpazioBinding? = null
    lateinit var animation: ResultAnimation

    override fun createHelper(): GuideData {
        val guideData = GuideData()
        guideData.description = DescrizioneGuida(intArrayOf(R.string.guida_rimuovi_spazi))
        return guideData
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?,
    ): View {
        binding = FragmentRimuoviSpazioBinding.inflate(inflater, container, false)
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

        private fun calcola(fragment: FragmentTextRemoveSpace) {
            val nBinding = fragment.binding!!

            val textInput = nBinding.inputEdittext.text.toString()
            // Whitespace-only input is rejected before filtering, so the result view is cleared
            // instead of showing the filtered text.
            if (textInput.isBlank()) {
                AppUtils.showMessage(fragment, fragment.getString(R.string.inserisci_stringa_avviso))
                nBinding.risultatoTextview.text = ""
                return
            }

            val output = StringBuilder()
            for (c in textInput) {
                // A char is dropped only when its own checkbox is ticked. With only the space box
                // ticked, "a b\nc" gives "ab\nc". With neither box ticked, the text is copied
                // unchanged. Tabs and '\r' are never removed.
                if (!(nBinding.spazioCheckbox.isChecked && c == ' ' || nBinding.acapoCheckbox.isChecked && c == '\n')) {
                    output.append(c)
                }
            }
            nBinding.risultatoTextview.text = output
            fragment.animation.show()
        }
    }
}
