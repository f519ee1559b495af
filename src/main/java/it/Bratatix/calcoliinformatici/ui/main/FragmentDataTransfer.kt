/*
 * Computes one of three linked quantities (transfer time, amount of data or transfer rate) from
 * the other two, each with its own unit spinner. onCreateView finds the layout's views by id and
 * packs them into a ScrollFormViews held in _binding, which every later method reads through
 * binding until onDestroyView clears it. onViewCreated fills the operation spinner, attaches
 * listeners and, when recreated, schedules a restore that receives the bundle onSaveInstanceState
 * filled with spinner positions. calculate turns spinner positions into integer codes with the
 * private mappers, calls Converters and shows the formatted BigDecimal.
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
import app.convert.Converters
import app.forms.ScrollFormViews
import app.guide.GuideData
import app.input.SpinnerItemListener
import app.input.parseDecimal
import app.input.setSpinnerValues
import app.listeners.ActionClickListener
import app.listeners2.DataTransferAnimationListener
import app.listeners2.DataTransferCalculationListener
import defaults.DefaultValues
import app.restore.StateRestoreTask
import utils.AppUtils
import it.Bratatix.calcoliinformatici.ui.various.GeneralFragmentCalcolo
import it.lannono.androidutilsx.exceptions.NessunParametroException
import it.lannono.androidutilsx.exceptions.ParametroNonValidoException
import it.lannono.androidutilsx.guida.DescrizioneGuida
import it.lannono.androidutilsx.guida.ParametroGuida
import it.lannono.calcoliinformatici.huawei.R
import java.math.BigDecimal

/**
 * Fragment per calcolare il tempo richiesto per trasferire una certa quantità di dati
 * con una certa velocità, oppure altro.
 */
class FragmentDataTransfer : GeneralFragmentCalcolo() {

    /**
     * Nullable so the view objects can be released in onDestroyView; binding's !! throws if read
     * before onCreateView or after onDestroyView.
     */
    private var _binding: ScrollFormViews? = null
    val binding get() = _binding!!
    lateinit var animationRisultati: ResultAnimation
    /**
     * Assigned in onViewCreated, so formatResult must not run earlier.
     */
    private lateinit var defaultValues: DefaultValues

    /**
     * Each required view is looked up in turn, and the method returns only when all of them exist.
     * Otherwise it falls through to the exception at the end.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.fragment_data_transfer, container, false)
        // id always holds the id of the view being looked up, so after a failed lookup it names
        // the missing one in the exception message.
        var id = R.id.calcola_button
        val calcolaButton = ViewBindings.findChildViewById<Button>(view, R.id.calcola_button)
        if (calcolaButton != null) {
            id = R.id.calcola_spinner
            val calcolaSpinner = ViewBindings.findChildViewById<Spinner>(view, R.id.calcola_spinner)
            if (calcolaSpinner != null) {
                id = R.id.input1_edittext
                val input1Edittext = ViewBindings.findChildViewById<EditText>(view, R.id.input1_edittext)
                if (input1Edittext != null) {
                    id = R.id.input1_textview
                    val input1Textview = ViewBindings.findChildViewById<TextView>(view, R.id.input1_textview)
                    if (input1Textview != null) {
                        id = R.id.input2_edittext
                        val input2Edittext = ViewBindings.findChildViewById<EditText>(view, R.id.input2_edittext)
                        if (input2Edittext != null) {
                            id = R.id.input2_textview
                            val input2Textview = ViewBindings.findChildViewById<TextView>(view, R.id.input2_textview)
                            if (input2Textview != null) {
                                id = R.id.risultati_layout
                                val risultatiLayout =
                                    ViewBindings.findChildViewById<LinearLayout>(view, R.id.risultati_layout)
                                if (risultatiLayout != null) {
                                    id = R.id.risultato_textview
                                    val risultatoTextview =
                                        ViewBindings.findChildViewById<TextView>(view, R.id.risultato_textview)
                                    if (risultatoTextview != null) {
                                        // The root of fragment_data_transfer must itself be a
                                        // ScrollView, or this cast throws.
                                        val scrollView = view as ScrollView
                                        id = R.id.umisura_input1_spinner
                                        val umisuraInput1Spinner =
                                            ViewBindings.findChildViewById<Spinner>(view, R.id.umisura_input1_spinner)
                                        if (umisuraInput1Spinner != null) {
                                            id = R.id.umisura_input2_spinner
                                            val umisuraInput2Spinner =
                                                ViewBindings.findChildViewById<Spinner>(view, R.id.umisura_input2_spinner)
                                            if (umisuraInput2Spinner != null) {
                                                id = R.id.umisura_risultato_spinner
                                                val umisuraRisultatoSpinner =
                                                    ViewBindings.findChildViewById<Spinner>(view, R.id.umisura_risultato_spinner)
                                                if (umisuraRisultatoSpinner != null) {
                                                    // The same ScrollView is passed both as the first
                                                    // and as the tenth argument.
                                                    val views = ScrollFormViews(
                                                        scrollView, calcolaButton, calcolaSpinner, input1Edittext,
                                                        input1Textview, input2Edittext, input2Textview, risultatiLayout,
                                                        risultatoTextview, scrollView, umisuraInput1Spinner,
                                                        umisuraInput2Spinner, umisuraRisultatoSpinner
                                                    )
                                                    _binding = views
                                                    return views.scrollView
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when some lookup returned null; the resource name of the id from the failed
        // step is put into the message.
        val resourceName = view.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Loaded here, per view, because formatResult reads the scientific-notation flag and the
        // decimal separator from it.
        defaultValues = DefaultValues(requireContext(), 0)

        val risultatiLayout = binding.layout
        animationRisultati = ResultAnimation(risultatiLayout)
        // The results area starts hidden and is shown only by a successful calculate.
        risultatiLayout.visibility = View.GONE
        AppUtils.setupInputs(this, binding.input, binding.firstInput as EditText)

        // The order here fixes the operation spinner positions that calculate switches on: 0 time,
        // 1 amount of data, 2 transfer rate.
        val operationList = listOf(
            R.string.transfer_time,
            R.string.amount_of_data,
            R.string.transfer_rate
        ).map { AppUtils.getStringRes(this, it) }
        (binding.spinner as Spinner).setSpinnerValues(operationList)
        with(binding.spinner as Spinner) {
            onItemSelectedListener = SpinnerItemListener(
                DataTransferCalculationListener(this@FragmentDataTransfer)
            )
        }
        with(binding.thirdSpinner as Spinner) {
            onItemSelectedListener = SpinnerItemListener(
                DataTransferAnimationListener(this@FragmentDataTransfer)
            )
        }
        binding.button.setOnClickListener(ActionClickListener(this, 6))

        // Posting through the main Looper means the restore task never runs inside onViewCreated
        // itself, and it runs 500 ms later with the bundle holding the saved spinner positions.
        if (savedInstanceState != null) {
            // ripristina lo stato dopo un breve ritardo
            Handler(Looper.getMainLooper()).postDelayed(
                StateRestoreTask(this, savedInstanceState, 2), 500
            )
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // binding is null once the view is destroyed, for example while the fragment sits on the
        // back stack, so positions are saved only while a view exists.
        if (view != null) {
            outState.putInt("SPINNER1_POSITION", (binding.firstSpinner as Spinner).selectedItemPosition)
            outState.putInt("SPINNER2_POSITION", (binding.secondSpinner as Spinner).selectedItemPosition)
            outState.putInt("SPINNER_RISULTATI_POSITION", (binding.thirdSpinner as Spinner).selectedItemPosition)
        }
    }


    /**
     * In each mode, input and firstSpinner describe the first operand, firstInput and
     * secondSpinner the second, and thirdSpinner the unit of the result. Missing or invalid input
     * from parsing or from Converters hides the result and shows an error. An
     * IllegalArgumentException from an unmapped position is not caught here and propagates.
     */
    fun calculate() {
        AppUtils.hideKeyboard(this)
        refresh()

        try {
            val formattedResult = when ((binding.spinner as Spinner).selectedItemPosition) {
                0 -> {
                    val dataValue = binding.input.parseDecimal()
                    // Only position 0 (bits) gives data type 1, and every other data unit counts
                    // as bytes, 2. With dataUnits order, position 5 (MiB) gives type 2, multiplier
                    // 3 and base 2.
                    val dataType = if ((binding.firstSpinner as Spinner).selectedItemPosition == 0) 1 else 2
                    val dataMultiplier = getDataQuantityMultiplier((binding.firstSpinner as Spinner).selectedItemPosition)
                    val dataBase = getDataUnitBase((binding.firstSpinner as Spinner).selectedItemPosition)
                    val rateValue = (binding.firstInput as EditText).parseDecimal()
                    // Rate units alternate bit and byte, so even positions give 1 and odd ones 2;
                    // position 4 (Mbps) gives type 1 and multiplier 3.
                    val rateType = if ((binding.secondSpinner as Spinner).selectedItemPosition % 2 == 0) 1 else 2
                    val rateMultiplier = getTransferRateMultiplier((binding.secondSpinner as Spinner).selectedItemPosition)
                    // Mode 0 (transfer time): the last mapper gives the time unit of the result,
                    // read from the third spinner.
                    val result = Converters.calcTime(
                        dataMultiplier,
                        rateMultiplier,
                        dataBase,
                        dataType,
                        rateType,
                        getTimeMultiplier((binding.thirdSpinner as Spinner).selectedItemPosition),
                        dataValue,
                        rateValue
                    )
                    formatResult(result)
                }
                // Mode 1 (amount of data): the first operand is a rate and the second a time, and
                // the third spinner picks the data unit of the result. Here the rate codes are
                // passed before the data codes.
                1 -> {
                    val rateValue = binding.input.parseDecimal()
                    val rateType = if ((binding.firstSpinner as Spinner).selectedItemPosition % 2 == 0) 1 else 2
                    val rateMultiplier = getTransferRateMultiplier((binding.firstSpinner as Spinner).selectedItemPosition)
                    val timeValue = (binding.firstInput as EditText).parseDecimal()
                    val timeMultiplier = getTimeMultiplier((binding.secondSpinner as Spinner).selectedItemPosition)
                    val dataType = if ((binding.thirdSpinner as Spinner).selectedItemPosition == 0) 1 else 2
                    val dataMultiplier = getDataQuantityMultiplier((binding.thirdSpinner as Spinner).selectedItemPosition)
                    val result = Converters.calcAmountOfData(
                        rateMultiplier,
                        dataMultiplier,
                        getDataUnitBase((binding.thirdSpinner as Spinner).selectedItemPosition),
                        rateType,
                        dataType,
                        timeMultiplier,
                        rateValue,
                        timeValue
                    )
                    formatResult(result)

                }
                // Mode 2 (transfer rate): data and time are the operands, and the third spinner
                // picks the rate unit of the result, so its position is fed to
                // getTransferRateMultiplier.
                2 -> {
                    val dataValue = binding.input.parseDecimal()
                    val dataType = if ((binding.firstSpinner as Spinner).selectedItemPosition == 0) 1 else 2
                    val dataMultiplier = getDataQuantityMultiplier((binding.firstSpinner as Spinner).selectedItemPosition)
                    val dataBase = getDataUnitBase((binding.firstSpinner as Spinner).selectedItemPosition)
                    val timeValue = (binding.firstInput as EditText).parseDecimal()
                    val timeMultiplier = getTimeMultiplier((binding.secondSpinner as Spinner).selectedItemPosition)
                    val rateType = if ((binding.thirdSpinner as Spinner).selectedItemPosition % 2 == 0) 1 else 2
                    val result = Converters.calcTransferRate(
                        dataMultiplier,
                        getTransferRateMultiplier((binding.thirdSpinner as Spinner).selectedItemPosition),
                        dataBase,
                        dataType,
                        rateType,
                        timeMultiplier,
                        dataValue,
                        timeValue
                    )
                    formatResult(result)
                }
                else -> throw IllegalArgumentException(
                    "Posizione spinner calcola non gestita: ${(binding.spinner as Spinner).selectedItemPosition}"
                )
            }

            (binding.label as TextView).text = formattedResult
            // The results are shown only after the label holds the new text, so a stale value is
            // never revealed.
            animationRisultati.show(binding.scrollView2)
        } catch (e: NessunParametroException) {
            showMissingParamsError()
            animationRisultati.hide()
        } catch (e: ParametroNonValidoException) {
            showInvalidParamError(e)
            animationRisultati.hide()
        }
    }

    /**
     * Scientific notation is used only when the user preference is on and the value is below
     * 0.00001 or above 1,000,000. So, with it on, zero or any negative value is also shown in
     * scientific form, and 500 is formatted as a plain decimal.
     */
    private fun formatResult(value: BigDecimal): String {
        val scientific1 = value < BigDecimal(0.00001)
        val scientific2 = value > BigDecimal(1000000)

        return if (defaultValues.isScientificNotation() && (scientific1 || scientific2))
            AppUtils.formatScientific(value, defaultValues.decimalSeparator)
        else
            AppUtils.formatDecimal(
                decimalNumber = value,
                separator = defaultValues.decimalSeparator,
                maxDecimal = 25,
                maxValuesLength = 8
            )
    }

    /**
     * A getter, so the localized strings are resolved again on every access; its order matches the
     * codes of getTimeMultiplier.
     */
    val timeUnits
        get() = listOf(
            R.string.millis,
            R.string.secondi,
            R.string.minuti,
            R.string.ore,
            R.string.giorni,
            R.string.mesi,
            R.string.anni,
        ).map { AppUtils.getStringRes(this, it) }
    /**
     * The index of each entry here lines up with the data mappers: even positions from 2 are
     * decimal prefixes, and odd positions from 3 are binary.
     */
    val dataUnits = listOf("b", "B", "KB", "KiB", "MB", "MiB", "GB", "GiB",
        "TB", "TiB", "PB", "PiB", "EB", "EiB", "ZB", "ZiB", "YB", "YiB")
    /**
     * Bit and byte rates alternate, which is why the rate type depends on position parity and each
     * pair shares a multiplier.
     */
    val transferRateUnits = listOf("bps", "Bps", "kbps", "KBps", "Mbps", "MBps", "Gbps", "GBps")


    /**
     * Worked case: 9 (TiB) gives 2, 8 (TB) gives 1, and 1 (B) gives 1 because it is below 3.
     * Positions above 17 throw rather than defaulting.
     */
    private fun getDataUnitBase(position: Int): Int {
        return when (position) {
            // b e B e le unità decimali hanno base 1, le unità binarie (posizioni dispari da 3) base 2
            in 0..17 -> if (position >= 3 && position % 2 == 1) 2 else 1
            else -> throw IllegalArgumentException("Posizione spinner quantità dati non gestita: $position")
        }
    }

    /**
     * Pairs share a power step starting at 1 for b and B; for example, 7 (GiB) gives 4.
     */
    private fun getDataQuantityMultiplier(position: Int): Int {
        return when (position) {
            0, 1 -> 1
            2, 3 -> 2
            4, 5 -> 3
            6, 7 -> 4
            8, 9 -> 5
            10, 11 -> 6
            12, 13 -> 7
            14, 15 -> 8
            16, 17 -> 9
            else -> throw IllegalArgumentException("Posizione spinner quantità dati non gestita: $position")
        }
    }

    /**
     * Maps the time spinner to codes 1 to 7 in timeUnits order, from milliseconds (1) to years
     * (7).
     */
    private fun getTimeMultiplier(position: Int): Int {
        return when (position) {
            in 0..6 -> position + 1
            else -> throw IllegalArgumentException("Posizione spinner tempo non gestita: $position")
        }
    }

    /**
     * Only eight rate positions exist, so codes stop at 4 (Gbps and GBps).
     */
    private fun getTransferRateMultiplier(position: Int): Int {
        return when (position) {
            0, 1 -> 1
            2, 3 -> 2
            4, 5 -> 3
            6, 7 -> 4
            else -> throw IllegalArgumentException("Posizione spinner transfer rate non gestita: $position")
        }
    }


    /**
     * The guide lists one parameter per operation, in the same order as the operation spinner.
     */
    override fun createHelper() = GuideData().apply {
        description = DescrizioneGuida(R.string.guida_calcolo_tempo_trasferimento_dati)
        parameters = arrayListOf(
            ParametroGuida(intArrayOf(R.string.guida_tempo_trasferimento_dati), R.string.transfer_time),
            ParametroGuida(intArrayOf(R.string.guida_quantita_dati_da_trasferire), R.string.amount_of_data),
            ParametroGuida(intArrayOf(R.string.guida_velocita_trasferimento_dati), R.string.transfer_rate)
        )
    }

    companion object

}
