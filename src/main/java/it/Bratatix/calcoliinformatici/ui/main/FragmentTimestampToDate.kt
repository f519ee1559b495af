/*
 * Converts a timestamp typed by the user into a date string, shown as local time when the
 * local-time radio is checked and as GMT otherwise. mostraRisultati does the whole conversion and
 * runs both from the convert button and once each time the fragment resumes. It hides the result
 * first and shows it again only on success. Text that Timestamp cannot parse raises
 * ParametroNonValidoException, which is reported through the base class's invalid-parameter
 * message.
 */
package it.Bratatix.calcoliinformatici.ui.main

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import animation.ResultAnimation
import it.lannono.calcoliinformatici.huawei.databinding.FragmentTimestampDataBinding
import app.guide.GuideData
import it.Bratatix.calcoliinformatici.ui.various.GeneralFragmentCalcolo
import it.lannono.androidutilsx.exceptions.ParametroNonValidoException
import it.lannono.androidutilsx.guida.DescrizioneGuida
import it.lannono.androidutilsx.guida.ParametroGuida
import it.lannono.calcoliinformatici.huawei.R
import utils.AppUtils

class FragmentTimestampToDate : GeneralFragmentCalcolo() {

    private var _binding: FragmentTimestampDataBinding? = null
    val binding get() = _binding!!

    /**
     * Created in onViewCreated around the result text; mostraRisultati dereferences it with !!, so
     * it must not run before the view exists.
     */
    @JvmField var animationRisultati: ResultAnimation? = null

    companion object {
        /**
         * Used when the input field is empty, so a blank field is converted as the timestamp "0".
         */
        private const val DEFAULT_VALUE = 0
    }

    override fun createHelper(): GuideData {
        return GuideData().apply {
            description = DescrizioneGuida(R.string.guida_timestamp)
            parameters = AppUtils.listOf(
                    ParametroGuida(intArrayOf(R.string.guida_secondi_1970), R.string.timestamp),
                    ParametroGuida(intArrayOf(R.string.guida_ora_locale), R.string.ora_locale),
                    ParametroGuida(intArrayOf(R.string.guida_ora_gmt), R.string.gmt)
            )
        }
    }

    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View {
        _binding = FragmentTimestampDataBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    override fun onResume() {
        super.onResume()
        // Posting moves the conversion to a later pass of the main loop instead of running it
        // inside onResume itself.
        Handler(Looper.getMainLooper()).post {
            mostraRisultati()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        animationRisultati = ResultAnimation(binding.risultatoTextview)
        // Starts hidden so nothing shows until a conversion succeeds.
        animationRisultati!!.hide()

        binding.convertiButton.setOnClickListener {
            mostraRisultati()
        }
    }

    private fun mostraRisultati() {
        animationRisultati!!.hide()

        var timestampText = binding.timestampEdittext.text.toString()
        if (timestampText.isEmpty())
            timestampText = DEFAULT_VALUE.toString()

        try {
            val timestamp = Timestamp(timestampText)
            binding.risultatoTextview.text = if (binding.oralocaleRadio.isChecked) timestamp.localString else timestamp.gmtString
            animationRisultati!!.show(binding.scrollView)
        } catch (e: ParametroNonValidoException) {
            showInvalidParamError(e)
            animationRisultati!!.hide()
        }
    }

}
