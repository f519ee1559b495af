/*
 * Provides the shared screen for the byte-unit converters: a number field, source and target unit
 * spinners and a result label. On a click it forwards the field and both selected positions to the
 * subclass's convert. The subclass reports back through showResult, which formats and reveals the
 * value, or showError, which hides it. The lifecycle overrides and the guide are final, so
 * subclasses supply only the unit list and the conversion. binding lives from onCreateView until
 * onDestroyView, and the click and screenshot handlers read it with !!.
 */
package it.Bratatix.calcoliinformatici.ui.main

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.ScrollView
import android.widget.Spinner
import android.widget.TextView
import androidx.viewbinding.ViewBindings
import animation.ResultAnimation
import defaults.DefaultValues
import app.forms.ScrollFormHolder
import app.guide.GuideData
import app.input.setSpinnerValues
import it.Bratatix.calcoliinformatici.ui.various.GeneralFragmentCalcolo
import it.lannono.androidutilsx.guida.DescrizioneGuida
import it.lannono.androidutilsx.guida.ParametroGuida
import it.lannono.calcoliinformatici.huawei.BuildConfig
import it.lannono.calcoliinformatici.huawei.R
import java.math.BigDecimal
import utils.AppUtils

abstract class FragmentConversioneByteBase : GeneralFragmentCalcolo() {

    var binding: ScrollFormHolder? = null
    lateinit var animationRisultati: ResultAnimation
    lateinit var defaultValues: DefaultValues

    /**
     * Every subclass shows this same guide: one description plus entries for the symbols b and B.
     */
    final override fun createHelper(): GuideData {
        val guideData = GuideData()
        guideData.description = DescrizioneGuida(R.string.guida_conversione_byte)
        guideData.parameters = AppUtils.listOf(
            ParametroGuida("b", R.string.guida_bit),
            ParametroGuida("B", R.string.guida_byte)
        )
        return guideData
    }

    /**
     * Both spinners are filled from this list, and subclasses read positions 0-8 as bits and 9-17
     * as bytes, so the order must match their convert.
     */
    abstract fun getUnitNames(): List<String>

    final override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view = inflater.inflate(R.layout.fragment_conversione_byte, container, false)
        // id tracks the view being looked up, so the exception below names the first required
        // child that is missing.
        var id = R.id.converti_button
        val button = ViewBindings.findChildViewById<Button>(view, R.id.converti_button)
        if (button != null) {
            id = R.id.from_spinner
            val fromSpinner = ViewBindings.findChildViewById<Spinner>(view, R.id.from_spinner)
            if (fromSpinner != null) {
                id = R.id.input_edittext
                val text = ViewBindings.findChildViewById<EditText>(view, R.id.input_edittext)
                if (text != null) {
                    id = R.id.risultato_textview
                    val label = ViewBindings.findChildViewById<TextView>(view, R.id.risultato_textview)
                    if (label != null) {
                        // The layout root must be a ScrollView, or this cast throws
                        // ClassCastException.
                        val scrollView = view as ScrollView
                        id = R.id.to_spinner
                        val toSpinner = ViewBindings.findChildViewById<Spinner>(view, R.id.to_spinner)
                        if (toSpinner != null) {
                            // Built the same way as on the base-conversion screen, except that the
                            // last argument is 1 instead of 0.
                            val holder = ScrollFormHolder(scrollView, button, fromSpinner, text, label, scrollView, toSpinner, 1)
                            binding = holder
                            return holder.scrollView
                        }
                    }
                }
            }
        }
        val resourceName = view.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    final override fun onDestroyView() {
        super.onDestroyView()
        // Clears the reference once the view is gone; later reads through !! would throw.
        binding = null
    }

    final override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        defaultValues = DefaultValues(requireContext(), 0)
        // Requires binding from onCreateView. The label stays hidden until showResult runs.
        animationRisultati = ResultAnimation(binding!!.label)
        animationRisultati.hide()

        (binding!!.spinner as Spinner).setSpinnerValues(getUnitNames())
        (binding!!.secondRadio as Spinner).setSpinnerValues(getUnitNames())
        (binding!!.secondRadio as Spinner).setSelection(1)

        // The target spinner now defaults to position 1, the second unit. The handler passes raw
        // positions, so the subclass alone decides what they mean.
        binding!!.button.setOnClickListener {
            convert(
                binding!!.text,
                (binding!!.spinner as Spinner).selectedItemPosition,
                (binding!!.secondRadio as Spinner).selectedItemPosition
            )
        }
    }

    final override fun onResume() {
        super.onResume()
        // Posted to the main looper, so it runs after onResume returns. Only in the screenshots
        // build does it type 1,559 and click, converting between the spinners' current units.
        Handler(Looper.getMainLooper()).post {
            if (BuildConfig.BUILD_TYPE == "screenshots") {
                binding!!.text.setText("1,559")
                binding!!.button.performClick()
            }
        }
    }

    /**
     * Each implementation must end with showResult or showError; in this file, only the click
     * handler calls it.
     */
    abstract fun convert(text: EditText, fromPosition: Int, toPosition: Int)

    fun showResult(result: BigDecimal) {
        // Scientific notation is used only when the setting is on and the value lies outside
        // 0.00001 to 1,000,000. For example, 2,500,000 and 0.000002 go scientific while 500 stays
        // decimal. Zero and negative values also fall below 0.00001, so they go scientific too.
        val formattedResult = if (defaultValues.isScientificNotation() &&
            (result < BigDecimal.valueOf(0.00001) || result > BigDecimal.valueOf(1000000L))
        ) {
            AppUtils.formatScientific(result, defaultValues.decimalSeparator)
        } else {
            // The 25 and 8 are forwarded to formatDecimal as given, together with the user's
            // decimal separator.
            AppUtils.formatDecimal(result, defaultValues.decimalSeparator, 25, 8)
        }

        binding!!.label.text = formattedResult
        // Reveals the label only after its text is set, so the animation shows the new value.
        animationRisultati.show(binding!!.scrollView)
    }

    fun showError() {
        // Only hides the result; any error message has already been shown by the subclass.
        animationRisultati.hide()
    }

}
