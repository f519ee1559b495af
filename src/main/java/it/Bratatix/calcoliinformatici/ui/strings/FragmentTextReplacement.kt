/*
 * Replaces every occurrence of a search string in the input with a replacement string, using three
 * text fields from its own layout. The guide lists the search and replacement fields as
 * parameters. The binding lives from onCreateView to onDestroyView. onViewCreated hides the result
 * animation, relabels the button and wires it to calcola. calcola validates the input and the
 * search text, then writes and shows the result.
 */
package it.Bratatix.calcoliinformatici.ui.strings

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.preference.PreferenceManager
import animation.ResultAnimation
import it.lannono.calcoliinformatici.huawei.databinding.FragmentTextReplacementBinding
import app.guide.GuideData
import it.Bratatix.calcoliinformatici.ui.various.GeneralFragmentCalcolo
import it.lannono.androidutilsx.guida.DescrizioneGuida
import it.lannono.androidutilsx.guida.ParametroGuida
import it.lannono.calcoliinformatici.huawei.R
import utils.AppUtils

class FragmentTextReplacement : GeneralFragmentCalcolo() {

    @JvmField var binding: FragmentTextReplacementBinding? = null
    lateinit var animation: ResultAnimation

    override fun createHelper(): GuideData {
        val guideData = GuideData()
        guideData.description = DescrizioneGuida(intArrayOf(R.string.guida_sostituisci))
        guideData.parameters = AppUtils.listOf(
            ParametroGuida(intArrayOf(R.string.guida_stringa_da_sostituire), R.string.trova),
            ParametroGuida(intArrayOf(R.string.guida_stringa_sostitutiva), R.string.sostituisci_con),
        )
        return guideData
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?,
    ): View {
        binding = FragmentTextReplacementBinding.inflate(inflater, container, false)
        return binding!!.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        PreferenceManager.getDefaultSharedPreferences(requireContext())

        animation = ResultAnimation(binding!!.risultatoTextview)
        animation.hide()

        binding!!.calcolaButton.setText(R.string.sostituisci)

        binding!!.calcolaButton.setOnClickListener { calcola(this) }
    }

    companion object {
        private fun calcola(fragment: FragmentTextReplacement) {
            val nBinding = fragment.binding!!
            val textInput = nBinding.inputEdittext.text.toString()
            val trova = nBinding.trovaEdittext.text.toString()
            // The replacement may be empty, in which case each match is deleted.
            val sostituisciCon = nBinding.sostituisciConEdittext.text.toString()
            if (textInput.isBlank()) {
                AppUtils.showMessage(fragment, fragment.getString(R.string.inserisci_stringa_avviso))
                nBinding.risultatoTextview.text = ""
                return
            }
            // Only an empty search string is refused, and that case is reported with a dialog
            // rather than the short message used for blank input. A search of a single space
            // passes this check and is replaced like any other text.
            if (trova.isEmpty()) {
                AppUtils.showDialog(fragment.requireContext(), fragment.getString(R.string.devi_inserire_il_testo), fragment.getString(R.string.guida_stringa_da_sostituire))
                nBinding.risultatoTextview.text = ""
                return
            }
            // Matching is literal (not a regex), case-sensitive, left to right and without
            // overlap. For example, replacing "aa" with "b" in "aaa" yields "ba".
            val output = textInput.replace(trova, sostituisciCon)
            nBinding.risultatoTextview.text = output
            fragment.animation.show()
        }
    }
}
