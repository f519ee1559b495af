/*
 * Base for fragments that take one text input, process it on a button press and show a single
 * result text, with an algorithm spinner and its layout also held in the form. onCreateView looks
 * up the five required views in order and stores them in a ResultFormViews; onViewCreated hides
 * the result and wires the button to the subclass's calculate. Subclasses report their output
 * through showResult or hideResult. On every resume the spinner is set back to position
 * INITIAL_STATE.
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
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.Spinner
import android.widget.TextView
import androidx.viewbinding.ViewBindings
import animation.ResultAnimation
import app.forms.ResultFormViews
import it.Bratatix.calcoliinformatici.ui.various.GeneralFragmentCalcolo
import it.lannono.calcoliinformatici.huawei.R

abstract class FragmentEncoderBase : GeneralFragmentCalcolo() {
    /**
     * Valid only between onCreateView and onDestroyView; it is cleared on destroy so that no stale
     * views are kept.
     */
    private var _binding: ResultFormViews? = null
    val binding get() = _binding!!
    /**
     * Private, so subclasses change result visibility only through showResult and hideResult.
     */
    private lateinit var animationRisultati: ResultAnimation

    companion object {
        /**
         * The spinner position reapplied on each onResume.
         */
        const val INITIAL_STATE = 0
    }

    /**
     * Invoked on each button press; implementations read the input from binding and call
     * showResult or hideResult.
     */
    abstract fun calculate()

    /**
     * As each lookup runs, missingId is first set to that view's id, so a null result drops out of
     * the nested ifs with the id of the first absent view. For example, a missing
     * spinner_algoritmo is reported even when the other four views were found.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.fragment_encoder, container, false)
        // id of the view being looked up, reported if it is missing
        var missingId = R.id.encode_button
        val encodeButton = ViewBindings.findChildViewById<Button>(view, R.id.encode_button)
        if (encodeButton != null) {
            missingId = R.id.input_edittext
            val inputEdittext = ViewBindings.findChildViewById<EditText>(view, R.id.input_edittext)
            if (inputEdittext != null) {
                missingId = R.id.layout_algoritmo
                val layoutAlgoritmo = ViewBindings.findChildViewById<LinearLayout>(view, R.id.layout_algoritmo)
                if (layoutAlgoritmo != null) {
                    missingId = R.id.risultato_textview
                    val risultatoTextview = ViewBindings.findChildViewById<TextView>(view, R.id.risultato_textview)
                    if (risultatoTextview != null) {
                        missingId = R.id.spinner_algoritmo
                        val spinnerAlgoritmo = ViewBindings.findChildViewById<Spinner>(view, R.id.spinner_algoritmo)
                        if (spinnerAlgoritmo != null) {
                            // also stores the new form in _binding before its scrollView is
                            // returned as the root; the root must be a ScrollView, or the cast
                            // throws ClassCastException.
                            return ResultFormViews(
                                view as ScrollView,
                                encodeButton,
                                inputEdittext,
                                layoutAlgoritmo,
                                risultatoTextview,
                                spinnerAlgoritmo,
                                1
                            )
                                .also { _binding = it }
                                .scrollView
                        }
                    }
                }
            }
        }
        // Reached only on a failed lookup; the error reports the resource name stored in
        // missingId.
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // firstLabel is both the view the animation drives and the text showResult writes, and the
        // result is hidden until the first success.
        animationRisultati = ResultAnimation(binding.firstLabel)
        animationRisultati.hide()
        binding.button.setOnClickListener { calculate() }
    }

    override fun onResume() {
        super.onResume()

        // Posting to the main looper defers setSelection until the current main-thread work has
        // finished, instead of applying it inside onResume itself.
        Handler(Looper.getMainLooper()).post {
            (binding.firstView as Spinner).setSelection(INITIAL_STATE)
        }
    }

    /**
     * Sets the text before starting the animation, so the result appears with its new content.
     */
    fun showResult(result: String) {
        binding.firstLabel.text = result
        animationRisultati.show()
    }

    fun hideResult() {
        animationRisultati.hide()
    }
}
