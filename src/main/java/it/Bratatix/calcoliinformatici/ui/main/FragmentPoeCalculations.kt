/*
 * Drives a Power over Ethernet calculator screen. It builds the help guide, inflates the layout
 * and gathers every required view into a PoeBinding, failing fast with the first missing id. It
 * then prepares the input fields and spinners and hands cable-type changes and the calculate
 * button to listeners that receive this fragment. The binding exists only between a successful
 * onCreateView and onDestroyView, so each binding!! call in onViewCreated depends on that
 * lifecycle order. formatValueWithUnit also needs formatter to be assigned first.
 */
package it.Bratatix.calcoliinformatici.ui.main

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.Spinner
import android.widget.TableLayout
import android.widget.TextView
import androidx.viewbinding.ViewBindings
import animation.ResultAnimation
import defaults.DefaultValues
import app.forms.PoeBinding
import app.input.SpinnerItemListener
import app.input.moveCursorToEnd
import app.input.setSpinnerValuesFromIds
import app.input.setSpinnerValuesVarargs
import app.license.DecimalSeparator
import app.listeners.ActionClickListener
import app.listeners2.PoeCableTypeListener
import utils.AppUtils
import it.Bratatix.calcoliinformatici.ui.various.GeneralFragmentCalcolo
import it.lannono.androidutilsx.guida.DescrizioneGuida
import it.lannono.androidutilsx.guida.ParametroGuida
import it.lannono.calcoliinformatici.huawei.R
import app.guide.GuideData

class FragmentPoeCalculations : GeneralFragmentCalcolo() {

    /**
     * The guide holds one description and seven parameter entries. Each entry pairs an array of
     * help-text string ids with the string id of the field label it explains.
     */
    override fun createHelper(): GuideData = GuideData().apply {
        description = DescrizioneGuida(R.string.guida_calcolo_poe)
        parameters = AppUtils.listOf(
            ParametroGuida(intArrayOf(R.string.guida_coppie_usate), R.string.coppie_usate),
            ParametroGuida(intArrayOf(R.string.guida_tipo_cavo_ethernet), R.string.tipo_cavo),
            ParametroGuida(intArrayOf(R.string.guida_dimensioni_cavo_ethernet), R.string.dimensione_cavo),
            ParametroGuida(intArrayOf(R.string.guida_tensione_alimentazione_dispositivi), R.string.tensione_alimentazione),
            ParametroGuida(intArrayOf(R.string.guida_lunghezza_cavo_ethernet), R.string.lunghezza_cavo),
            ParametroGuida(intArrayOf(R.string.guida_potenza_richiesta_dispositivo), R.string.potenza_richiesta),
            ParametroGuida(intArrayOf(R.string.guida_numero_dispositivi), R.string.numero_dispositivi
            ))
    }

    /**
     * formatValueWithUnit dereferences this with !!, so it must be assigned before any result is
     * formatted, or that call throws a NullPointerException.
     */
    var formatter: DecimalSeparator? = null

    /**
     * Set only when every lookup in onCreateView succeeds, and cleared in onDestroyView.
     */
    var binding: PoeBinding? = null
    /**
     * Built in onViewCreated around the results table, so it is null until the view exists.
     */
    var resultsPanel: ResultAnimation? = null
    var defaultValues: DefaultValues? = null

    /**
     * The number comes from AppUtils.formatDecimal with the shared formatter and the arguments 3
     * and 8. The "%s %s" pattern then joins it to the localized unit text with one space, so the
     * output reads "<number> <unit>".
     */
    fun formatValueWithUnit(value: Double, unitResId: Int): String {
        return String.format(
            "%s %s",
            AppUtils.formatDecimal(value, formatter!!, 3, 8),
            getString(unitResId)
        )
    }


    /**
     * The layout is inflated with attachToRoot false because the fragment manager attaches the
     * returned view itself.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val root = inflater.inflate(R.layout.fragment_poe_calculator, container, false)
        // Id of the first required view that is missing from the layout
        var missingId = R.id.awg_textview
        // Each lookup that returns null leaves the block through return@run, with missingId still
        // holding that view's id. Only a full pass reaches the return inside the block.
        run {
            val awgTextview = ViewBindings.findChildViewById<TextView>(root, R.id.awg_textview) ?: return@run
            missingId = R.id.calcola_button
            val calcolaButton = ViewBindings.findChildViewById<Button>(root, R.id.calcola_button) ?: return@run
            missingId = R.id.coppie_spinner
            val coppieSpinner = ViewBindings.findChildViewById<Spinner>(root, R.id.coppie_spinner) ?: return@run
            missingId = R.id.dimensione_edittext
            val dimensioneEdittext = ViewBindings.findChildViewById<EditText>(root, R.id.dimensione_edittext) ?: return@run
            missingId = R.id.dimensione_textview
            val dimensioneTextview = ViewBindings.findChildViewById<TextView>(root, R.id.dimensione_textview) ?: return@run
            missingId = R.id.dispositivi_edittext
            val dispositiviEdittext = ViewBindings.findChildViewById<EditText>(root, R.id.dispositivi_edittext) ?: return@run
            missingId = R.id.lunghezza_edittext
            val lunghezzaEdittext = ViewBindings.findChildViewById<EditText>(root, R.id.lunghezza_edittext) ?: return@run
            missingId = R.id.potenza_edittext
            val potenzaEdittext = ViewBindings.findChildViewById<EditText>(root, R.id.potenza_edittext) ?: return@run
            missingId = R.id.ris_alimentazione_richiesta_textview
            val risAlimentazioneRichiestaTextview = ViewBindings.findChildViewById<TextView>(root, R.id.ris_alimentazione_richiesta_textview) ?: return@run
            missingId = R.id.ris_caduta_textview
            val risCadutaTextview = ViewBindings.findChildViewById<TextView>(root, R.id.ris_caduta_textview) ?: return@run
            missingId = R.id.ris_corrente_totale_textview
            val risCorrenteTotaleTextview = ViewBindings.findChildViewById<TextView>(root, R.id.ris_corrente_totale_textview) ?: return@run
            missingId = R.id.ris_perdita_dispositivo_textview
            val risPerditaDispositivoTextview = ViewBindings.findChildViewById<TextView>(root, R.id.ris_perdita_dispositivo_textview) ?: return@run
            missingId = R.id.ris_perdita_totale_textview
            val risPerditaTotaleTextview = ViewBindings.findChildViewById<TextView>(root, R.id.ris_perdita_totale_textview) ?: return@run
            missingId = R.id.ris_potenza_dispositivo_textview
            val risPotenzaDispositivoTextview = ViewBindings.findChildViewById<TextView>(root, R.id.ris_potenza_dispositivo_textview) ?: return@run
            missingId = R.id.ris_potenza_erogata_dispositivo_textview
            val risPotenzaErogataDispositivoTextview = ViewBindings.findChildViewById<TextView>(root, R.id.ris_potenza_erogata_dispositivo_textview) ?: return@run
            missingId = R.id.ris_potenza_erogata_totale_textview
            val risPotenzaErogataTotaleTextview = ViewBindings.findChildViewById<TextView>(root, R.id.ris_potenza_erogata_totale_textview) ?: return@run
            missingId = R.id.ris_potenza_totale_textview
            val risPotenzaTotaleTextview = ViewBindings.findChildViewById<TextView>(root, R.id.ris_potenza_totale_textview) ?: return@run
            missingId = R.id.ris_tensione_fine_textview
            val risTensioneFineTextview = ViewBindings.findChildViewById<TextView>(root, R.id.ris_tensione_fine_textview) ?: return@run
            missingId = R.id.risultati_tablelayout
            val risultatiTablelayout = ViewBindings.findChildViewById<TableLayout>(root, R.id.risultati_tablelayout) ?: return@run
            missingId = R.id.rootLayout
            // rootLayout and textCosPhi must be present, but only their presence is checked;
            // neither view is kept in the binding.
            ViewBindings.findChildViewById<LinearLayout>(root, R.id.rootLayout) ?: return@run
            // The layout root must itself be a ScrollView, or this cast throws ClassCastException
            // rather than the NullPointerException below. The same instance is passed as both
            // scrollView and rootPoe.
            val scrollView = root as ScrollView
            missingId = R.id.tensione_edittext
            val tensioneEdittext = ViewBindings.findChildViewById<EditText>(root, R.id.tensione_edittext) ?: return@run
            missingId = R.id.textCosPhi
            ViewBindings.findChildViewById<TextView>(root, R.id.textCosPhi) ?: return@run
            missingId = R.id.tipocavo_spinner
            val tipocavoSpinner = ViewBindings.findChildViewById<Spinner>(root, R.id.tipocavo_spinner) ?: return@run
            missingId = R.id.umisura_lunghezza_spinner
            val umisuraLunghezzaSpinner = ViewBindings.findChildViewById<Spinner>(root, R.id.umisura_lunghezza_spinner) ?: return@run
            missingId = R.id.umisura_potenza_spinner
            val umisuraPotenzaSpinner = ViewBindings.findChildViewById<Spinner>(root, R.id.umisura_potenza_spinner) ?: return@run
            binding = PoeBinding(
                scrollView = scrollView,
                awgTextview = awgTextview,
                calcolaButton = calcolaButton,
                coppieSpinner = coppieSpinner,
                dimensioneEdittext = dimensioneEdittext,
                dimensioneTextview = dimensioneTextview,
                dispositiviEdittext = dispositiviEdittext,
                lunghezzaEdittext = lunghezzaEdittext,
                potenzaEdittext = potenzaEdittext,
                risAlimentazioneRichiestaTextview = risAlimentazioneRichiestaTextview,
                risCadutaTextview = risCadutaTextview,
                risCorrenteTotaleTextview = risCorrenteTotaleTextview,
                risPerditaDispositivoTextview = risPerditaDispositivoTextview,
                risPerditaTotaleTextview = risPerditaTotaleTextview,
                risPotenzaDispositivoTextview = risPotenzaDispositivoTextview,
                risPotenzaErogataDispositivoTextview = risPotenzaErogataDispositivoTextview,
                risPotenzaErogataTotaleTextview = risPotenzaErogataTotaleTextview,
                risPotenzaTotaleTextview = risPotenzaTotaleTextview,
                risTensioneFineTextview = risTensioneFineTextview,
                risultatiTablelayout = risultatiTablelayout,
                rootPoe = scrollView,
                tensioneEdittext = tensioneEdittext,
                tipocavoSpinner = tipocavoSpinner,
                umisuraLunghezzaSpinner = umisuraLunghezzaSpinner,
                umisuraPotenzaSpinner = umisuraPotenzaSpinner
            )
            return scrollView
        }
        // Reached only through return@run. getResourceName turns the numeric id into its resource
        // name for the message.
        throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(missingId))
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Clearing the binding drops references to the destroyed view tree. Any later binding!!
        // throws until onCreateView runs again.
        binding = null
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // A new DefaultValues is built on each view creation, from the current context and 0.
        defaultValues = DefaultValues(requireContext(), 0)
        val resultsView = binding!!.risultatiTablelayout
        resultsPanel = ResultAnimation(resultsView)
        // The results table starts as GONE, so it takes no layout space until something changes
        // its visibility.
        resultsView.visibility = View.GONE

        val editTexts = arrayOf(
            binding!!.dimensioneEdittext,
            binding!!.tensioneEdittext,
            binding!!.lunghezzaEdittext,
            binding!!.potenzaEdittext,
            binding!!.dispositiviEdittext
        )
        // The five numeric fields are passed in this fixed order together with the fragment.
        AppUtils.setupInputs(this, *editTexts)
        binding!!.dispositiviEdittext.moveCursorToEnd()

        // Pair counts are plain strings; position 0 is "1" and position 2 is "4".
        binding!!.coppieSpinner.setSpinnerValuesVarargs("1", "2", "4")
        // Five fixed cable categories occupy positions 0 to 4, and the localized custom entry is
        // last, at position 5.
        binding!!.tipocavoSpinner.setSpinnerValuesVarargs(
            "Cat. 5e",
            "Cat. 6",
            "Cat. 6a",
            "Cat. 7",
            "Cat. 7a",
            getString(R.string.personalizzato)
        )
        // Unit labels come from string resources, in the order watt, milliampere, ampere.
        binding!!.umisuraPotenzaSpinner.setSpinnerValuesFromIds(
            R.string.unit_watt,
            R.string.unit_milliampere,
            R.string.unit_ampere
        )
        binding!!.umisuraLunghezzaSpinner.setSpinnerValuesFromIds(
            R.string.unit_meter,
            R.string.unit_feet
        )

        // Cable-type selection changes go to a PoeCableTypeListener built with this fragment and
        // wrapped in SpinnerItemListener.
        binding!!.tipocavoSpinner.onItemSelectedListener = SpinnerItemListener(
            PoeCableTypeListener(this)
        )
        // The calculate button delegates to ActionClickListener, built from this fragment and the
        // code 12.
        binding!!.calcolaButton.setOnClickListener(ActionClickListener(this, 12))
    }

    companion object {
        @JvmField
        val defaultSelection = 0
    }
}
