/*
 * Builds the date-to-timestamp form by hand rather than through a generated binding class.
 * onCreateView inflates the layout, looks up each required child and packs them into a
 * ScrollFormViews. onViewCreated attaches a ResultAnimation to the binding's titleView, registers
 * six fields as EditText inputs with AppUtils.setupInputs, and routes the convert button through
 * ActionClickListener. Each onResume posts a HideResultRunnable, and createHelper supplies the
 * guide texts for the timestamp and the local-time and GMT options.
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
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.ScrollView
import android.widget.TextView
import androidx.viewbinding.ViewBindings
import animation.ResultAnimation
import app.forms.ScrollFormViews
import app.guide.GuideData
import app.listeners.ActionClickListener
import utils.AppUtils
import it.Bratatix.calcoliinformatici.ui.various.GeneralFragmentCalcolo
import it.lannono.androidutilsx.guida.DescrizioneGuida
import it.lannono.androidutilsx.guida.ParametroGuida
import it.lannono.calcoliinformatici.huawei.R

class FragmentTimestampFromDate : GeneralFragmentCalcolo() {

    @JvmField var binding: ScrollFormViews? = null

    lateinit var animationRisultati: ResultAnimation

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        val root = inflater.inflate(R.layout.fragment_date_to_timestamp, container, false) as ScrollView
        // Local lookup that fails fast: a missing id throws NullPointerException naming the
        // resource, instead of leaving a null inside the binding.
        fun <T : View> find(id: Int): T = ViewBindings.findChildViewById<T>(root, id)
            ?: throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(id))
        // The root ScrollView is passed twice, first and again among the children, so the order of
        // arguments must match the ScrollFormViews constructor exactly.
        binding = ScrollFormViews(root, find<EditText>(R.id.anno_edittext), find<Button>(R.id.converti_button),
            find<EditText>(R.id.giorno_edittext), find<RadioButton>(R.id.gmt_radio), find<EditText>(R.id.mese_edittext),
            find<EditText>(R.id.minuti_edittext), find<RadioButton>(R.id.oralocale_radio), find<EditText>(R.id.ore_edittext),
            find<TextView>(R.id.risultato_textview), root, find<EditText>(R.id.secondi_edittext), find<RadioGroup>(R.id.radio_group))
        return binding!!.scrollView
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The animation is bound to titleView and shown at once each time the view is created.
        animationRisultati = ResultAnimation(binding!!.titleView)
        animationRisultati.show()

        val dateInputs = arrayOf(
            binding!!.firstInput as EditText,
            binding!!.spinner as EditText,
            binding!!.input,
            binding!!.layout as EditText,
            binding!!.secondInput as EditText,
            binding!!.label as EditText
        )
        // Each of these six fields is cast to EditText before setupInputs receives them; a field
        // holding another view type would throw ClassCastException here.
        AppUtils.setupInputs(this, *dateInputs)

        // The convert button delegates to ActionClickListener with this fragment and a fixed
        // integer code.
        binding!!.button.setOnClickListener(ActionClickListener(this, 16))
    }

    override fun onResume() {
        super.onResume()

        // Posted rather than run directly, so HideResultRunnable runs on the main thread after
        // onResume returns, on every resume.
        Handler(Looper.getMainLooper()).post(HideResultRunnable(this))
    }

    override fun createHelper(): GuideData {
        val guide = GuideData()
        guide.description = DescrizioneGuida(intArrayOf(R.string.guida_timestamp))
        guide.parameters = AppUtils.listOf(
            ParametroGuida(intArrayOf(R.string.guida_secondi_1970), R.string.timestamp),
            ParametroGuida(intArrayOf(R.string.guida_ora_locale), R.string.ora_locale),
            ParametroGuida(intArrayOf(R.string.guida_ora_gmt), R.string.gmt)
        )
        return guide
    }

    companion object {
        const val defaultPosition = 0
    }
}
