/*
 * Base for the fragments that turn a decimal number into a binary form of a chosen bit width.
 * onCreateView inflates the shared layout, looks up each required child view in a fixed order and
 * bundles them into a PasswordFormViews kept in _binding. onViewCreated then reads that binding to
 * build the default values and the result animation, and wires the button to the subclass's
 * azioneCalcola. The binding is only valid between onCreateView and onDestroyView, so subclasses
 * may touch it only while the view exists.
 */
package it.Bratatix.calcoliinformatici.ui.main

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.ScrollView
import android.widget.TableLayout
import android.widget.TextView
import androidx.viewbinding.ViewBindings
import animation.ResultAnimation
import app.forms.PasswordFormViews
import app.input.setupDecimalInput
import it.Bratatix.calcoliinformatici.ui.various.GeneralFragmentCalcolo
import it.lannono.calcoliinformatici.huawei.R
import defaults.DefaultValues

abstract class FragmentDecimalToBinaryBase : GeneralFragmentCalcolo() {
    /**
     * Holds the looked-up views only while the fragment's view exists; it is cleared in
     * onDestroyView so the fragment does not keep a destroyed view hierarchy.
     */
    private var _binding: PasswordFormViews? = null
    /**
     * Throws NullPointerException if read before onCreateView has stored the views or after
     * onDestroyView has cleared them.
     */
    val binding get() = _binding!!
    /**
     * Set in onViewCreated; subclasses read the decimal separator and the scientific-notation flag
     * from it when formatting results, so reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var defaultValues: DefaultValues
    /**
     * Wraps the result area; it starts hidden and subclasses show it only after a successful
     * calculation, or hide it on any error.
     */
    lateinit var animationRisultati: ResultAnimation

    companion object {
        const val DEFAULT_INDEX = 0
    }

    /**
     * Runs on every press of the calculate button; subclasses read their inputs from binding and
     * fill the result views.
     */
    abstract fun azioneCalcola()

    /**
     * Each lookup first records its id in missingId, so when a lookup returns null the nested ifs
     * fall through with missingId naming exactly that view. For example, if bits_edittext exists
     * but calcola_button does not, the exception names calcola_button.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.fragment_decimal_to_binary, container, false)
        // id of the view being looked up, reported if it is missing
        var missingId = R.id.bits_edittext
        val bitsEdittext = ViewBindings.findChildViewById<EditText>(view, R.id.bits_edittext)
        if (bitsEdittext != null) {
            missingId = R.id.calcola_button
            val calcolaButton = ViewBindings.findChildViewById<Button>(view, R.id.calcola_button)
            if (calcolaButton != null) {
                missingId = R.id.decimale_edittext
                val decimaleEdittext = ViewBindings.findChildViewById<EditText>(view, R.id.decimale_edittext)
                if (decimaleEdittext != null) {
                    missingId = R.id.risultati_tablelayout
                    val risultatiTablelayout =
                        ViewBindings.findChildViewById<TableLayout>(view, R.id.risultati_tablelayout)
                    if (risultatiTablelayout != null) {
                        missingId = R.id.risultato_min_bits_richiesti_textview
                        val minBitsTextview =
                            ViewBindings.findChildViewById<TextView>(view, R.id.risultato_min_bits_richiesti_textview)
                        if (minBitsTextview != null) {
                            missingId = R.id.risultato_range_textview
                            val rangeTextview =
                                ViewBindings.findChildViewById<TextView>(view, R.id.risultato_range_textview)
                            if (rangeTextview != null) {
                                missingId = R.id.risultato_senza_segno_textview
                                val senzaSegnoTextview =
                                    ViewBindings.findChildViewById<TextView>(view, R.id.risultato_senza_segno_textview)
                                if (senzaSegnoTextview != null) {
                                    missingId = R.id.risultato_textview
                                    val risultatoTextview =
                                        ViewBindings.findChildViewById<TextView>(view, R.id.risultato_textview)
                                    if (risultatoTextview != null) {
                                        missingId = R.id.risultato_tot_in_range_textview
                                        val totInRangeTextview =
                                            ViewBindings.findChildViewById<TextView>(view, R.id.risultato_tot_in_range_textview)
                                        if (totInRangeTextview != null) {
                                            // The layout root must be a ScrollView, otherwise this
                                            // cast throws ClassCastException; the same root is
                                            // passed as both the first and the last constructor
                                            // argument.
                                            val scrollView = view as ScrollView
                                            _binding = PasswordFormViews(
                                                scrollView,
                                                bitsEdittext,
                                                calcolaButton,
                                                decimaleEdittext,
                                                risultatiTablelayout,
                                                minBitsTextview,
                                                rangeTextview,
                                                senzaSegnoTextview,
                                                risultatoTextview,
                                                totInRangeTextview,
                                                scrollView
                                            )
                                            return scrollView
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when some lookup returned null; the message uses the resource name rather
        // than the bare integer id.
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Runs after super so the views stay reachable during the parent's teardown; any binding
        // access after this point throws.
        _binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // requireContext is safe to call here because the fragment is attached while its view is
        // being created.
        defaultValues = DefaultValues(requireContext(), 0)
        animationRisultati = ResultAnimation(binding.secondView)
        // Keeps the results out of the layout until the first successful calculation.
        animationRisultati.view.visibility = View.GONE

        (binding.firstView as EditText).setupDecimalInput()
        // The listener is attached only after defaultValues and animationRisultati are set, so
        // azioneCalcola can rely on both.
        binding.button.setOnClickListener { azioneCalcola() }
    }
}
