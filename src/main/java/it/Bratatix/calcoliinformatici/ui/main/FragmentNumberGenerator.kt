/*
 * Generates a random whole number between a minimum and a maximum typed by the user, both bounds
 * inclusive. onViewCreated builds the result animation hidden, configures the two inputs and wires
 * the button to generaNumero. generaNumero parses both bounds as Long and rejects bad input
 * through the shared error helpers. Every failure also hides the result, so a stale number is
 * never left on screen.
 */
package it.Bratatix.calcoliinformatici.ui.main

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import animation.ResultAnimation
import defaults.DefaultValues
import app.guide.GuideData
import app.input.getRequiredText
import app.input.moveCursorToEnd
import app.input.setupDecimalInput
import it.Bratatix.calcoliinformatici.ui.various.GeneralFragmentCalcolo
import it.lannono.androidutilsx.exceptions.NessunParametroException
import it.lannono.androidutilsx.exceptions.ParametroNonValidoException
import it.lannono.androidutilsx.guida.DescrizioneGuida
import it.lannono.androidutilsx.guida.ParametroGuida
import it.lannono.calcoliinformatici.huawei.R
import it.lannono.calcoliinformatici.huawei.databinding.FragmentNumberGeneratorBinding
import utils.AppUtils

class FragmentNumberGenerator : GeneralFragmentCalcolo() {

    @JvmField var binding: FragmentNumberGeneratorBinding? = null
    @JvmField var animationRisultati: ResultAnimation? = null
    @JvmField var defaultValues: DefaultValues? = null

    companion object {
        const val DEFAULT_INDEX = 0
    }


    /**
     * Guide content for this screen: one description plus help for the minimum and maximum fields.
     */
    override fun createHelper() = GuideData().also {
        it.description = DescrizioneGuida(intArrayOf(R.string.guida_generazione_numero))
        it.parameters = AppUtils.listOf(
            ParametroGuida(intArrayOf(R.string.guida_minimo), R.string.minimo),
            ParametroGuida(intArrayOf(R.string.guida_massimo), R.string.massimo)
        )
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View = inflater.inflate(R.layout.fragment_number_generator, container, false).run {
        binding = FragmentNumberGeneratorBinding.bind(this)
        binding!!.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        defaultValues = DefaultValues(requireContext())
        // The result stays hidden until the first successful generation.
        animationRisultati = ResultAnimation(binding!!.risultatoTextview).also { it.hide() }
        AppUtils.setupInputs(this, binding!!.minimoEdittext, binding!!.massimoEdittext)
        binding!!.apply {
            minimoEdittext.moveCursorToEnd()
            minimoEdittext.setupDecimalInput()
            massimoEdittext.moveCursorToEnd()
            massimoEdittext.setupDecimalInput()
        }
        binding!!.generaButton.setOnClickListener { generaNumero() }
    }

    private fun generaNumero() {
        AppUtils.hideKeyboard(this)

        try {
            val strMinimo = binding!!.minimoEdittext.getRequiredText()
            val strMassimo = binding!!.massimoEdittext.getRequiredText()

            // Input with a decimal part, such as "1.5", fails toLongOrNull and is reported as
            // invalid.
            val minimo = strMinimo.toLongOrNull() ?: throw ParametroNonValidoException(strMinimo)
            val massimo = strMassimo.toLongOrNull() ?: throw ParametroNonValidoException(strMassimo)
            // Reversed bounds are blamed on the maximum field. Equal bounds are allowed: min 5 and
            // max 5 always yields 5.
            if (minimo > massimo) throw ParametroNonValidoException(strMassimo)

            // The range is inclusive on both ends, so 1..6 can return 1 and 6 alike.
            val risultato = (minimo..massimo).random()
            binding!!.risultatoTextview.text = risultato.toString()
            animationRisultati!!.show(binding!!.root)
        } catch (e: NessunParametroException) {
            showMissingParamsError()
            animationRisultati!!.hide()
        } catch (e: ParametroNonValidoException) {
            showInvalidParamError(e)
            animationRisultati!!.hide()
        }

    }
}
