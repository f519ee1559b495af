/*
 * Applies a shift or rotation to a number entered in base 2, 8, 10 or 16. onViewCreated fills the
 * base, operation and carry spinners and wires the listeners. parseInput converts the text to a
 * BinaryNumber through base 2, and shiftOrRotate moves its digit list one position per step.
 * Spinner positions are the shared contract, because getBase and shiftOrRotate read
 * selectedItemPosition, so reordering entries changes what each position means.
 */
package it.Bratatix.calcoliinformatici.ui.main

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.CheckBox
import android.widget.EditText
import android.widget.ScrollView
import android.widget.Spinner
import android.widget.TableRow
import android.widget.TextView
import androidx.viewbinding.ViewBindings
import animation.ResultAnimation
import app.convert.BinaryNumber
import app.forms.TableFormViews
import app.guide.GuideData
import app.input.getRequiredText
import app.input.setSpinnerListener
import app.input.setSpinnerValuesFromIds
import app.input.setSpinnerValuesVarargs
import it.Bratatix.calcoliinformatici.calcoli.BinaryNumberException
import it.Bratatix.calcoliinformatici.calcoli.ConversioneBase
import it.Bratatix.calcoliinformatici.ui.various.GeneralFragmentCalcolo
import it.lannono.androidutilsx.guida.DescrizioneGuida
import it.lannono.androidutilsx.guida.ParametroGuida
import it.lannono.calcoliinformatici.huawei.R
import app.listeners.ActionClickListener
import app.restore.StateRestoreTask
import app.listeners2.InputTypeUpdater
import app.listeners2.OperationVisibilityUpdater
import app.listeners2.ShiftRotateCheckListener

class FragmentShiftRotate : GeneralFragmentCalcolo() {

    companion object {
        /**
         * Bundle key under which onSaveInstanceState stores the rotate-through-carry checkbox
         * state.
         */
        const val BUNDLE_KEY_ROTATION_THROUGH_CARRY = "BUNDLE_KEY_ROTATION_THROUGH_CARRY"
    }

    var binding: TableFormViews? = null
    var resultHelper: ResultAnimation? = null

    override fun createHelper() = GuideData().apply {
        description = DescrizioneGuida(R.string.guida_shift, 0, R.string.guida_rotate)
        parameters = arrayListOf(
            ParametroGuida(intArrayOf(R.string.guida_binario), R.string.binario),
            ParametroGuida(intArrayOf(R.string.guida_ottale), R.string.ottale),
            ParametroGuida(intArrayOf(R.string.guida_decimale), R.string.decimale),
            ParametroGuida(intArrayOf(R.string.guida_esadecimale), R.string.esadecimale),
            ParametroGuida(intArrayOf(R.string.guida_shift_left), R.string.shift_left),
            ParametroGuida(intArrayOf(R.string.guida_shift_right), R.string.shift_right),
            ParametroGuida(intArrayOf(R.string.guida_rotate_left), R.string.rotate_left),
            ParametroGuida(intArrayOf(R.string.guida_rotate_right), R.string.rotate_right),
            ParametroGuida(intArrayOf(R.string.guida_rotate_carry), R.string.rotate_through_carry),
            ParametroGuida(intArrayOf(R.string.guida_bit_da_spostare), R.string.bits_da_spostare)
        )
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                              savedInstanceState: Bundle?): View {
        val layout = inflater.inflate(R.layout.fragment_shift_rotate, container, false)
                as ScrollView

        // Looks up a child view, failing with the resource name when it is missing
        fun <T : View> findRequired(id: Int): T =
            ViewBindings.findChildViewById<T>(layout, id)
                ?: throw NullPointerException("Missing required view with ID: " + layout.resources.getResourceName(id))

        // A missing id fails here via findRequired with the resource name; the root fills two
        // argument slots.
        binding = TableFormViews(
            layout,
            findRequired<EditText>(R.id.bits_da_spostare_edittext),
            findRequired<Button>(R.id.calcola_button),
            findRequired<Spinner>(R.id.carry_spinner),
            findRequired<TableRow>(R.id.carry_tablerow),
            findRequired<EditText>(R.id.input_edittext),
            findRequired<Spinner>(R.id.input_spinner),
            findRequired<Spinner>(R.id.operazione_spinner),
            findRequired<TextView>(R.id.risultato_textview),
            findRequired<CheckBox>(R.id.rotate_carry_checkbox),
            findRequired<TableRow>(R.id.rotate_carry_tablerow),
            layout,
            findRequired<CheckBox>(R.id.shift_logico_checkbox),
            findRequired<TableRow>(R.id.shift_logico_tablerow)
        )

        return layout
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        resultHelper = ResultAnimation(binding!!.label).apply {
            hide()
        }

        // Setup UI
        binding!!.secondSpinner.apply {
            // Order must match getBase: position 0 binary (2), 1 octal (8), 2 decimal (10), 3
            // hexadecimal (16).
            setSpinnerValuesFromIds(
                R.string.binario,
                R.string.ottale,
                R.string.decimale,
                R.string.esadecimale
            )
            setSpinnerListener(InputTypeUpdater(this@FragmentShiftRotate))
        }
        binding!!.thirdSpinner.apply {
            // Order must match the branches of shiftOrRotate: 0 shift left, 1 shift right, 2
            // rotate left, 3 rotate right.
            setSpinnerValuesFromIds(
                R.string.shift_left,
                R.string.shift_right,
                R.string.rotate_left,
                R.string.rotate_right
            )
            setSpinnerListener(OperationVisibilityUpdater(this@FragmentShiftRotate))
        }
        // Listing 0 before 1 makes selectedItemPosition equal to the carry bit, which the
        // rotate-through-carry branches use directly as the carry.
        binding!!.firstSpinner.setSpinnerValuesVarargs(
            "0",
            "1"
        )
        binding!!.firstCheckBox.setOnCheckedChangeListener(ShiftRotateCheckListener(this))
        binding!!.button.setOnClickListener(ActionClickListener(this, 14))


        // Runs only when the fragment is recreated; the restore task is posted to the main looper
        // and runs 500 ms after onViewCreated returns, not during it.
        if (savedInstanceState != null)
            Handler(Looper.getMainLooper()).postDelayed(StateRestoreTask(this,
                savedInstanceState,
                3), 500L)

    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)

        // binding is null once onDestroyView has run, and this callback can arrive after that, so
        // the checkbox is read only while a view exists.
        if (view != null)
            outState.putBoolean(BUNDLE_KEY_ROTATION_THROUGH_CARRY, binding!!.firstCheckBox.isChecked)
    }

    /**
     * Maps the input-base spinner position to a radix, e.g. position 3 gives 16; any other
     * position throws IllegalArgumentException.
     */
    fun getBase() = when (binding!!.secondSpinner.selectedItemPosition) {
        0 -> 2
        1 -> 8
        2 -> 10
        3 -> 16
        else -> throw IllegalArgumentException(
            "Posizione spinner non gestita: ${binding!!.secondSpinner.selectedItemPosition}"
        )
    }

    @Throws(BinaryNumberException::class)
    fun parseInput(): BinaryNumber {
        // This read sits outside the try, so an exception from getRequiredText propagates as
        // itself rather than becoming BinaryNumberException.
        val input = binding!!.secondInput.getRequiredText()
        val base = getBase()

        try {
            // Binary input skips conversion; other bases go through ConversioneBase.convert to
            // base 2, with 20 as its last argument.
            val binaryInput = if (base == 2)
                input
            else
                ConversioneBase.convert(input, base, 2, 20)

            // A null parse throws, and the catch below rethrows it as a new BinaryNumberException
            // with the same input, so callers see one exception type for every bad number.
            return BinaryNumber.parse(binaryInput)
                    ?: throw BinaryNumberException(input)
        } catch (e: Exception) {
            // Any conversion or parsing failure is reported as an invalid binary number
            throw BinaryNumberException(input)
        }
    }

    /**
     * Every branch keeps the digit count: each step drops one digit and adds one, so a 4-digit
     * input gives a 4-digit output. Index 0 is the leftmost digit. The loops do nothing when
     * bitsAmount is zero or less.
     */
    fun shiftOrRotate(original: BinaryNumber, bitsAmount: Int): BinaryNumber {
        val output: BinaryNumber

        when (val position = binding!!.thirdSpinner.selectedItemPosition) {
            0 -> {
                // Shift left
                BinaryNumber.checkPosition(bitsAmount)
                // Each step drops the leftmost digit and appends 0 on the right, e.g. 1011 shifted
                // left by 1 gives 0110.
                val bits = original.digits.toMutableList()
                for (i in 0 until bitsAmount) {
                    val shifted = ArrayList(bits.subList(1, bits.size))
                    bits.clear()
                    bits.addAll(shifted)
                    bits.add(0)
                }
                output = BinaryNumber(bits)
            }

            1 -> {
                // Shift right
                val logical = binding!!.secondCheckBox.isChecked
                BinaryNumber.checkPosition(bitsAmount)
                // The fill is taken once from the original leftmost digit, so without logical mode
                // that digit repeats every step. For example, 1011 shifted right by 2 gives 1110
                // when secondCheckBox is unchecked and 0010 when it is checked.
                val fill = if (logical) 0 else original.digits.first()
                val bits = original.digits.toMutableList()
                for (i in 0 until bitsAmount) {
                    val shifted = ArrayList(bits.subList(0, bits.size - 1))
                    bits.clear()
                    bits.add(fill)
                    bits.addAll(shifted)
                }
                output = BinaryNumber(bits)
            }

            2 -> {
                // Rotate left
                output = if (binding!!.firstCheckBox.isChecked) {
                    // The carry starts from the carry spinner. Each step appends it on the right
                    // and takes the leftmost digit as the next carry, e.g. 1001 with carry 0
                    // rotated left by 1 gives 0010 and carry 1. The final carry is not part of the
                    // returned number.
                    var carry = binding!!.firstSpinner.selectedItemPosition
                    BinaryNumber.checkPosition(bitsAmount)
                    BinaryNumber.validateCarry(carry)
                    val bits = original.digits.toMutableList()
                    for (i in 0 until bitsAmount) {
                        bits.add(carry)
                        carry = bits.first()
                        bits.removeAt(0)
                    }
                    BinaryNumber(bits)
                } else {
                    // Plain rotation moves the leftmost digit to the right end each step, e.g.
                    // 1001 rotated left by 1 gives 0011.
                    BinaryNumber.checkPosition(bitsAmount)
                    val bits = original.digits.toMutableList()
                    for (i in 0 until bitsAmount) {
                        val bit = bits.first()
                        bits.removeAt(0)
                        bits.add(bit)
                    }
                    BinaryNumber(bits)
                }
            }

            3 -> {
                // Rotate right
                output = if (binding!!.firstCheckBox.isChecked) {
                    // Mirror of the left case: the carry enters on the left and the rightmost
                    // digit becomes the next carry, e.g. 1001 with carry 0 rotated right by 1
                    // gives 0100 and carry 1.
                    var carry = binding!!.firstSpinner.selectedItemPosition
                    BinaryNumber.checkPosition(bitsAmount)
                    BinaryNumber.validateCarry(carry)
                    val bits = original.digits.toMutableList()
                    for (i in 0 until bitsAmount) {
                        bits.add(0, carry)
                        carry = bits.last()
                        bits.removeLast()
                    }
                    BinaryNumber(bits)
                } else {
                    // The rightmost digit moves to the left end each step, e.g. 1001 rotated right
                    // by 1 gives 1100.
                    BinaryNumber.checkPosition(bitsAmount)
                    val bits = original.digits.toMutableList()
                    for (i in 0 until bitsAmount) {
                        val bit = bits.last()
                        bits.removeLast()
                        bits.add(0, bit)
                    }
                    BinaryNumber(bits)
                }
            }

            else -> {
                // Reached only if the operation spinner reports a position beyond the four entries
                // set in onViewCreated.
                throw IllegalArgumentException(
                    "Posizione spinner operazione non gestita: $position"
                )
            }
        }

        return output
    }
}
