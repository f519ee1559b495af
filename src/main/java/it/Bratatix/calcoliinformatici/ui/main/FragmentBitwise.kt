/*
 * Applies a bitwise operation to one or two numbers entered in binary, octal, decimal or
 * hexadecimal and shows the result. onCreateView collects eight required views into a FormViews
 * binding. onViewCreated fills the two base spinners and the operator spinner, then attaches their
 * listeners and a click listener. parseBinaryInput turns a field into a BinaryNumber using the
 * base chosen in its spinner, and applyOperator combines the operands according to the selected
 * operator string. getBase and setupInputFilter tie each spinner position to a radix, so the
 * spinner order and these mappings must stay in step.
 */
package it.Bratatix.calcoliinformatici.ui.main

import android.os.Bundle
import android.text.InputFilter
import android.text.InputType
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
import app.convert.BinaryNumber
import app.convert.MultiplyOp
import app.convert.NandOp
import app.convert.NorOp
import app.convert.OrOp
import app.convert.XnorOp
import app.convert.XorOp
import app.license.BaseInputFilter
import app.forms.FormViews
import app.guide.GuideData
import app.input.getRequiredText
import app.input.setSpinnerItems
import app.input.setSpinnerListener
import app.input.setSpinnerValuesFromIds
import it.Bratatix.calcoliinformatici.calcoli.BinaryNumberException
import it.Bratatix.calcoliinformatici.calcoli.ConversioneBase
import it.Bratatix.calcoliinformatici.ui.various.GeneralFragmentCalcolo
import it.lannono.androidutilsx.exceptions.NessunParametroException
import it.lannono.androidutilsx.guida.DescrizioneGuida
import it.lannono.androidutilsx.guida.ParametroGuida
import it.lannono.calcoliinformatici.huawei.R
import app.listeners.ActionClickListener
import app.listeners2.BitwiseInput1Listener
import app.listeners2.BitwiseInput2Listener
import app.listeners2.BitwiseNotVisibilityListener
import utils.AppUtils

class FragmentBitwise : GeneralFragmentCalcolo() {

    companion object {
        /**
         * Reconfigures one input field for the base currently selected in its spinner, and also
         * hides the keyboard. It takes the fragment as a parameter because a companion function
         * has no instance of its own.
         */
        @JvmStatic
        fun setupInputFilter(fragment: FragmentBitwise, spinner: Spinner, editView: EditText) {
            AppUtils.hideKeyboard(fragment)
            val inputBase = fragment.getBase(spinner)

            // Bases 2, 8 and 10 need only digits, so they get the numeric keyboard. Base 16 also
            // needs the letters A to F, so it gets a text keyboard with the visible-password
            // variation.
            editView.inputType = if (inputBase <= 10) {
                InputType.TYPE_CLASS_NUMBER
            } else {
                InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD
            }

            // Assigning filters replaces any earlier ones, so switching base drops the old filter.
            // AllCaps turns typed letters to upper case, so "ff" becomes "FF".
            editView.filters = arrayOf<InputFilter>(
                BaseInputFilter(inputBase, false),
                InputFilter.AllCaps()
            )
        }
    }

    var binding: FormViews? = null
    lateinit var animationRisultati: ResultAnimation

    /**
     * The guide lists the four bases and then each operator by its literal name, matching the
     * strings shown in the operator spinner.
     */
    override fun createHelper(): GuideData {
        val guideData = GuideData()
        guideData.description = DescrizioneGuida(R.string.guida_operazioni_bit_a_bit)
        guideData.parameters = arrayListOf(
            ParametroGuida(intArrayOf(R.string.guida_binario), R.string.binario),
            ParametroGuida(intArrayOf(R.string.guida_ottale), R.string.ottale),
            ParametroGuida(intArrayOf(R.string.guida_decimale), R.string.decimale),
            ParametroGuida(intArrayOf(R.string.guida_esadecimale), R.string.esadecimale),
            ParametroGuida("AND", R.string.guida_and),
            ParametroGuida("OR", R.string.guida_or),
            ParametroGuida("XOR", R.string.guida_xor),
            ParametroGuida("NAND", R.string.guida_nand),
            ParametroGuida("NOR", R.string.guida_nor),
            ParametroGuida("XNOR", R.string.guida_xnor),
            ParametroGuida("NOT", R.string.guida_not)
        )
        return guideData
    }

    /**
     * Dispatch compares the spinner's selected item with literal strings, so these must match the
     * list given to setSpinnerItems exactly, and an unknown item throws IllegalArgumentException.
     * Every operator except NOT needs a non-null second operand, otherwise !! throws. NOT
     * complements the first operand and ignores the second.
     */
    @Throws(BinaryNumberException::class)
    fun applyOperator(input1Binario: BinaryNumber, input2Binario: BinaryNumber?): BinaryNumber {
        // Operatore
        val selectedItem = (binding!!.thirdInput as Spinner).selectedItem
        return when (selectedItem) {
            "AND" -> input1Binario.combine(input2Binario!!, MultiplyOp.instance)
            "OR" -> input1Binario.combine(input2Binario!!, OrOp.instance)
            "XOR" -> input1Binario.combine(input2Binario!!, XorOp.instance)
            "NAND" -> input1Binario.combine(input2Binario!!, NandOp.instance)
            "NOR" -> input1Binario.combine(input2Binario!!, NorOp.instance)
            "XNOR" -> input1Binario.combine(input2Binario!!, XnorOp.instance)
            "NOT" -> input1Binario.complement()
            else -> throw IllegalArgumentException("Invalid operator: $selectedItem")
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view = inflater.inflate(R.layout.fragment_bitwise, container, false)
        // Id of the view being looked up, reported if it is missing
        var missingId = R.id.calcola_button
        val calcolaButton = ViewBindings.findChildViewById<Button>(view, R.id.calcola_button)
        if (calcolaButton != null) {
            missingId = R.id.input1_edittext
            val input1EditText = ViewBindings.findChildViewById<EditText>(view, R.id.input1_edittext)
            if (input1EditText != null) {
                missingId = R.id.input1_spinner
                val input1Spinner = ViewBindings.findChildViewById<Spinner>(view, R.id.input1_spinner)
                if (input1Spinner != null) {
                    missingId = R.id.input2_edittext
                    val input2EditText = ViewBindings.findChildViewById<EditText>(view, R.id.input2_edittext)
                    if (input2EditText != null) {
                        missingId = R.id.input2_layout
                        val input2LinearLayout = ViewBindings.findChildViewById<LinearLayout>(view, R.id.input2_layout)
                        if (input2LinearLayout != null) {
                            missingId = R.id.input2_spinner
                            val input2Spinner = ViewBindings.findChildViewById<Spinner>(view, R.id.input2_spinner)
                            if (input2Spinner != null) {
                                missingId = R.id.operator_spinner
                                val operatorSpinner = ViewBindings.findChildViewById<Spinner>(view, R.id.operator_spinner)
                                if (operatorSpinner != null) {
                                    missingId = R.id.risultato_textview
                                    val risultatoTextView = ViewBindings.findChildViewById<TextView>(view, R.id.risultato_textview)
                                    if (risultatoTextView != null) {
                                        // The root must be a ScrollView. It fills two FormViews
                                        // constructor slots and is returned as the fragment's
                                        // view.
                                        val scrollView = view as ScrollView

                                        binding = FormViews(
                                            scrollView,
                                            calcolaButton,
                                            input1EditText,
                                            input1Spinner,
                                            input2EditText,
                                            input2LinearLayout,
                                            input2Spinner,
                                            operatorSpinner,
                                            risultatoTextView,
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
        // This is reached only after a failed lookup. missingId holds the id of the first view not
        // found, and the exception names it.
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropping the binding lets go of the destroyed views. After this, every binding!! access
        // throws until onCreateView runs again.
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // onCreateView runs before this method and sets binding, so the !! holds here.
        binding!!.let {
            animationRisultati = ResultAnimation(it.statusView)
            animationRisultati.hide()

            // The order of these ids fixes the spinner positions that getBase reads: 0 is binary,
            // 1 octal, 2 decimal and 3 hexadecimal.
            val inputBaseValues = intArrayOf(
                R.string.binario,
                R.string.ottale,
                R.string.decimale,
                R.string.esadecimale
            )

            (it.firstDivider as Spinner).setSpinnerValuesFromIds(*inputBaseValues)
            (it.firstDivider as Spinner).setSpinnerListener(BitwiseInput1Listener(this))
            (it.secondDivider as Spinner).setSpinnerValuesFromIds(*inputBaseValues)
            (it.secondDivider as Spinner).setSpinnerListener(BitwiseInput2Listener(this))

            (it.thirdInput as Spinner).setSpinnerItems(
                "AND",
                "OR",
                "XOR",
                "NAND",
                "NOR",
                "XNOR",
                "NOT",
                spinnerLayout = R.layout.myspinner_centrato
            )
            (it.thirdInput as Spinner).setSpinnerListener(BitwiseNotVisibilityListener(this))

            it.titleView.setOnClickListener(ActionClickListener(this, 3))
        }
    }

    /**
     * Maps the selected spinner position to a radix, so position 3 gives 16. Any position outside
     * 0 to 3 throws IllegalArgumentException, including -1 when nothing is selected.
     */
    fun getBase(spinner: Spinner): Int = when (spinner.selectedItemPosition) {
        0 -> 2
        1 -> 8
        2 -> 10
        3 -> 16
        else -> throw IllegalArgumentException("Posizione spinner non gestita: ${spinner.selectedItemPosition}")
    }

    /**
     * Reads a required field and returns it as a BinaryNumber. Binary text is used as typed, while
     * other bases first go through ConversioneBase.convert to base 2. Every failure in conversion
     * or parsing, and a null from parse, is rethrown as BinaryNumberException carrying the text as
     * typed. Any exception from getRequiredText escapes unwrapped, because that call runs before
     * both try blocks.
     */
    @Throws(NessunParametroException::class, BinaryNumberException::class)
    fun parseBinaryInput(baseSpinner: Spinner, textView: EditText): BinaryNumber {
        val inputText = textView.getRequiredText()
        val inputBase = getBase(baseSpinner)
        val convertedInput = if (inputBase == 2) {
            inputText
        } else {
            try {
                ConversioneBase.convert(inputText, inputBase, 2, 20)
            } catch (e: Exception) {
                throw BinaryNumberException(inputText)
            }
        }

        try {
            // The catch below also catches the BinaryNumberException thrown here and replaces it
            // with an equal one, so callers see a single exception type.
            return BinaryNumber.parse(convertedInput) ?: throw BinaryNumberException(inputText)
        } catch (e: Exception) {
            throw BinaryNumberException(inputText)
        }
    }
}
