/*
 * Sets up the subnet calculation screen. It inflates the SubnetBinding layout, fills the class
 * spinner with A, B and C, and wires both the spinner and the calculate button to listener objects
 * that receive this fragment. It also supplies the help guide for each input and result. The
 * binding exists only between onCreateView and onDestroyView, so every binding!! access, including
 * the static setMaskItems, must happen while the view exists. Saved state holds only the mask
 * spinner position, and the whole bundle is handed to a delayed restore task.
 */
package it.Bratatix.calcoliinformatici.ui.main

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.forms.SubnetBinding
import app.input.SpinnerItemListener
import app.input.setSpinnerValues
import app.input.setSpinnerValuesVarargs
import app.listeners.ActionClickListener
import app.restore.StateRestoreTask
import app.listeners2.ClassSpinnerListener
import app.listeners2.SubnetDemoRunnable
import animation.ResultAnimation
import app.guide.GuideData
import calc.SubnetCalculator
import utils.AppUtils
import defaults.DefaultValues
import it.Bratatix.calcoliinformatici.ui.various.GeneralFragmentCalcolo
import it.lannono.androidutilsx.guida.DescrizioneGuida
import it.lannono.androidutilsx.guida.ParametroGuida
import it.lannono.calcoliinformatici.huawei.BuildConfig
import it.lannono.calcoliinformatici.huawei.R
import java.util.Locale

class FragmentSubnetCalculations : GeneralFragmentCalcolo() {

    /**
     * Null outside the view lifecycle: it is set in onCreateView and cleared in onDestroyView so
     * the fragment does not hold destroyed views.
     */
    var binding: SubnetBinding? = null

    lateinit var defaultValues: DefaultValues
    lateinit var resultDisplay: ResultAnimation

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        binding = SubnetBinding.inflate(inflater, container, false)
        return binding!!.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // A fragment on the back stack can be asked to save state after onDestroyView has nulled
        // the binding, so checking view first keeps binding!! from throwing.
        if (view != null) {
            outState.putInt("MASK_POSITION", binding!!.maskSpinner.selectedItemPosition)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        defaultValues = DefaultValues(requireContext(), 0)
        resultDisplay = ResultAnimation(binding!!.risultatiLayout)
        // The results area starts hidden; resultDisplay wraps this same layout.
        binding!!.risultatiLayout.visibility = View.GONE

        binding!!.classiSpinner.setSpinnerValuesVarargs("A", "B", "C")

        val listener = ClassSpinnerListener(this)
        // Selections on the class spinner go through SpinnerItemListener to a ClassSpinnerListener
        // that holds this fragment.
        binding!!.classiSpinner.onItemSelectedListener = SpinnerItemListener(listener)

        // The calculate button delegates to ActionClickListener with this fragment and a fixed
        // integer code.
        binding!!.calcolaButton.setOnClickListener(ActionClickListener(this, 15))

        savedInstanceState?.let {
            // Only when there is saved state: the bundle goes to StateRestoreTask, posted 500 ms
            // later on the main thread, so it runs after onViewCreated has returned and the
            // spinner and button listeners above are attached.
            Handler(Looper.getMainLooper()).postDelayed(StateRestoreTask(this, it, 4), 500)
        }

        // Only a build whose type is the string screenshots posts SubnetDemoRunnable, one second
        // after the view is created.
        if (BuildConfig.BUILD_TYPE == "screenshots") {
            Handler(Looper.getMainLooper()).postDelayed(SubnetDemoRunnable(this, 0), 1000)
        }
    }

    override fun createHelper(): GuideData {
        val guide = GuideData()
        guide.description = DescrizioneGuida(intArrayOf(R.string.guida_calcoli_subnet))
        // Each ParametroGuida pairs an array of guide string ids with the label id it explains;
        // the class and IP-type entries carry several ids in one array.
        guide.parameters = AppUtils.listOf(
            ParametroGuida(intArrayOf(R.string.guida_indirizzo_ip), R.string.indirizzo_ip),
            ParametroGuida(
                intArrayOf(
                    R.string.guida_classe_rete,
                    0,
                    R.string.guida_classe_rete_a,
                    0,
                    R.string.guida_classe_rete_b,
                    0,
                    R.string.guida_classe_rete_c
                ),
                R.string.classe_rete
            ),
            ParametroGuida(intArrayOf(R.string.guida_maschera_sottorete), R.string.maschera_sottorete),
            ParametroGuida(intArrayOf(R.string.guida_rete), R.string.rete),
            ParametroGuida(intArrayOf(R.string.guida_broadcast), R.string.broadcast),
            ParametroGuida(intArrayOf(R.string.guida_ip_range), R.string.ip_range),
            ParametroGuida(intArrayOf(R.string.guida_wildcard_mask), R.string.wildcard_mask),
            ParametroGuida(intArrayOf(R.string.guida_host_disponibili), R.string.numero_host_disponibili),
            ParametroGuida(
                intArrayOf(
                    R.string.guida_tipo_ip_privato,
                    0,
                    R.string.guida_tipo_ip_pubblico
                ),
                R.string.tipo_ip
            )
        )
        return guide
    }

    companion object {
        @JvmStatic
        fun setMaskItems(fragment: FragmentSubnetCalculations, maskItems: List<String>) {
            val items = maskItems.map {
                String.format(Locale.ENGLISH, "%s  (/%d)", it, SubnetCalculator.getPrefixLength(it))
            }

            fragment.binding!!.maskSpinner.setSpinnerValues(items)
        }
    }
}
