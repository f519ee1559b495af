/*
 * Builds a screen that converts a typed number from one base between 2 and 36 to another.
 * onCreateView inflates the layout, finds each required child and stores them in a
 * ScrollFormHolder kept in binding. onViewCreated then reads that holder to fill both spinners,
 * prepare the result animation and wire the click handler. A click turns each spinner position
 * into a base, passes the trimmed input to ConversioneBase.convert, and either shows the returned
 * text or hides the result. binding is valid only from onCreateView until onDestroyView, and both
 * the click handler and the delayed screenshot click read it with !!.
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
import app.input.SpinnerItemListener
import app.input.setSpinnerValues
import it.Bratatix.calcoliinformatici.ui.various.GeneralFragmentCalcolo
import it.lannono.androidutilsx.guida.DescrizioneGuida
import it.lannono.androidutilsx.guida.ParametroGuida
import it.lannono.calcoliinformatici.huawei.BuildConfig
import it.lannono.calcoliinformatici.huawei.R
import app.listeners2.ConversionBaseChangeListener
import it.Bratatix.calcoliinformatici.calcoli.ConversioneBase
import utils.AppUtils

class FragmentConversioneBase : GeneralFragmentCalcolo() {

    /**
     * Set in onCreateView and cleared in onDestroyView, so a read through !! before the view
     * exists or after it is destroyed throws.
     */
    var binding: ScrollFormHolder? = null
    /**
     * Initialised in onViewCreated before the click handler is attached, so the handler always
     * finds it set.
     */
    lateinit var animationRisultati: ResultAnimation
    lateinit var defaultValues: DefaultValues

    /**
     * Help content is a description plus one entry for each named base (binary, octal, decimal,
     * hexadecimal), each pairing a guide text with that base's name.
     */
    override fun createHelper(): GuideData {
        val guideData = GuideData()
        guideData.description = DescrizioneGuida(R.string.guida_conversione_base)
        guideData.parameters = AppUtils.listOf(
            ParametroGuida(intArrayOf(R.string.guida_binario), R.string.binario),
            ParametroGuida(intArrayOf(R.string.guida_ottale), R.string.ottale),
            ParametroGuida(intArrayOf(R.string.guida_decimale), R.string.decimale),
            ParametroGuida(intArrayOf(R.string.guida_esadecimale), R.string.esadecimale)
        )
        return guideData
    }

    /**
     * Returns 35 labels for bases 2 through 36 in order, so a base is its index plus 2. Bases 2,
     * 8, 10 and 16 also carry their name; for example, index 14 gives the base-16 label with the
     * hexadecimal name appended. Both spinners are filled from this list, so reordering it would
     * break the position-to-base arithmetic in the click handler.
     */
    fun getBaseNames(): List<String> {
        return AppUtils.listOf(
            "${getString(R.string.base_diversa, 2)} - ${getString(R.string.binario)}",
            getString(R.string.base_diversa, 3),
            getString(R.string.base_diversa, 4),
            getString(R.string.base_diversa, 5),
            getString(R.string.base_diversa, 6),
            getString(R.string.base_diversa, 7),
            "${getString(R.string.base_diversa, 8)} - ${getString(R.string.ottale)}",
            getString(R.string.base_diversa, 9),
            "${getString(R.string.base_diversa, 10)} - ${getString(R.string.decimale)}",
            getString(R.string.base_diversa, 11),
            getString(R.string.base_diversa, 12),
            getString(R.string.base_diversa, 13),
            getString(R.string.base_diversa, 14),
            getString(R.string.base_diversa, 15),
            "${getString(R.string.base_diversa, 16)} - ${getString(R.string.esadecimale)}",
            getString(R.string.base_diversa, 17),
            getString(R.string.base_diversa, 18),
            getString(R.string.base_diversa, 19),
            getString(R.string.base_diversa, 20),
            getString(R.string.base_diversa, 21),
            getString(R.string.base_diversa, 22),
            getString(R.string.base_diversa, 23),
            getString(R.string.base_diversa, 24),
            getString(R.string.base_diversa, 25),
            getString(R.string.base_diversa, 26),
            getString(R.string.base_diversa, 27),
            getString(R.string.base_diversa, 28),
            getString(R.string.base_diversa, 29),
            getString(R.string.base_diversa, 30),
            getString(R.string.base_diversa, 31),
            getString(R.string.base_diversa, 32),
            getString(R.string.base_diversa, 33),
            getString(R.string.base_diversa, 34),
            getString(R.string.base_diversa, 35),
            getString(R.string.base_diversa, 36)
        )
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // attachToRoot is false because the fragment manager attaches the returned view itself.
        val view = inflater.inflate(R.layout.fragment_conversione_base, container, false)
        // id always names the view currently being looked up, so if any nested check below fails,
        // the exception at the end reports exactly that missing view.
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
                        // The layout root must itself be a ScrollView; any other root type makes
                        // this cast throw ClassCastException.
                        val scrollView = view as ScrollView
                        id = R.id.to_spinner
                        val toSpinner = ViewBindings.findChildViewById<Spinner>(view, R.id.to_spinner)
                        if (toSpinner != null) {
                            // The root ScrollView fills two slots. The final 0 is passed unchanged
                            // here, while the byte screens pass 1 to the same constructor.
                            val holder = ScrollFormHolder(scrollView, button, fromSpinner, text, label, scrollView, toSpinner, 0)
                            binding = holder
                            return holder.scrollView
                        }
                    }
                }
            }
        }
        val resourceName = view.resources.getResourceName(id)
        // Reached only when one required child is absent; the message carries that child's
        // resource name.
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The fragment can outlive its view, so the reference is dropped here to stop holding the
        // destroyed hierarchy.
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        defaultValues = DefaultValues(requireContext(), 0)
        // Depends on binding from onCreateView. The result label starts hidden and stays hidden
        // until a conversion succeeds.
        animationRisultati = ResultAnimation(binding!!.label)
        animationRisultati.hide()

        (binding!!.spinner as Spinner).setSpinnerValues(getBaseNames())
        (binding!!.secondRadio as Spinner).setSpinnerValues(getBaseNames())
        (binding!!.secondRadio as Spinner).setSelection(8)

        (binding!!.spinner as Spinner).setOnItemSelectedListener(
            SpinnerItemListener(ConversionBaseChangeListener(this))
        )
        // By now the target spinner sits at position 8, which is base 10. Only the source spinner
        // has a change listener attached.
        binding!!.button.setOnClickListener {
            AppUtils.hideKeyboard(this)
            refresh()

            // spinner position 0 is base 2
            val fromBase = (binding!!.spinner as Spinner).selectedItemPosition + 2
            // Same offset as the source: position 8, the target default, gives base 10, and
            // position 0 gives base 2.
            val toBase = (binding!!.secondRadio as Spinner).selectedItemPosition + 2
            // Trimmed so that input made only of spaces counts as empty below.
            val input = binding!!.text.text.toString().trim()

            if (input.isEmpty()) {
                // Empty input shows the missing-parameter error and also hides any earlier result.
                showMissingParamsError()
                animationRisultati.hide()
            } else {
                try {
                    // convert either returns the finished text or throws BaseConversionException;
                    // the 25 is forwarded as given.
                    binding!!.label.text = ConversioneBase.convert(input, fromBase, toBase, 25)
                    animationRisultati.show(binding!!.scrollView)
                } catch (e: ConversioneBase.BaseConversionException) {
                    animationRisultati.hide()
                }
            }
        }

        // Runs only in the screenshots build type. It presets base 10 to base 2 with input 1948,
        // clicks at once, then clicks again 1000 ms later on the main thread.
        if (BuildConfig.BUILD_TYPE == "screenshots") {
            (binding!!.spinner as Spinner).setSelection(8)
            (binding!!.secondRadio as Spinner).setSelection(0)
            binding!!.text.setText("1948")
            binding!!.button.performClick()

            Handler(Looper.getMainLooper()).postDelayed({
                binding!!.button.performClick()
            }, 1000L)
        }
    }

}
