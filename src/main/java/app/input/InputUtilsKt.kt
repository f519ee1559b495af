/*
 * Extension helpers for reading numbers from EditText fields and filling Spinners. The parse
 * functions share one rule: empty text raises NessunParametroException and unparsable text raises
 * ParametroNonValidoException carrying the raw text, so callers can tell a missing value from a
 * bad one. parseInt builds on parseDouble, and every Spinner filler passes into setSpinnerItems
 * with its row layout, while the dropdown layout is always the same. setupDecimalInput attaches
 * DecimalTextWatcher, which relies on moveCursorToEnd.
 */
@file:JvmName("InputUtilsKt")

package app.input

import android.text.InputType
import android.text.method.DigitsKeyListener
import android.widget.EditText
import android.widget.Spinner
import it.lannono.calcoliinformatici.huawei.R
import it.lannono.androidutilsx.exceptions.NessunParametroException
import it.lannono.androidutilsx.exceptions.ParametroNonValidoException

fun EditText.moveCursorToEnd() {
    setSelection(text.toString().length)
}

@Throws(NessunParametroException::class, ParametroNonValidoException::class)
fun EditText.parseDecimal(): java.math.BigDecimal {
    val s = text.toString()
    if (s.isEmpty()) throw NessunParametroException()
    return try {
        // BigDecimal accepts forms such as "-1.5" or "1e3"; a lone "-" or "." throws and is
        // reported as invalid.
        java.math.BigDecimal(s)
    } catch (e: NumberFormatException) {
        throw ParametroNonValidoException(text.toString())
    }
}

@Throws(NessunParametroException::class, ParametroNonValidoException::class)
fun EditText.parseDouble(): Double {
    val s = getRequiredText()
    return try {
        s.toDouble()
    } catch (e: NumberFormatException) {
        throw ParametroNonValidoException(text.toString())
    }
}

@Throws(NessunParametroException::class, ParametroNonValidoException::class)
fun EditText.parseInt(): Int {
    val c = parseDouble()
    // The strict bounds reject exactly Int.MIN_VALUE and Int.MAX_VALUE, and NaN, since every
    // comparison with NaN is false. Values in range are truncated toward zero, so "3.9" gives 3
    // and "-3.9" gives -3.
    if (c > Int.MIN_VALUE && c < Int.MAX_VALUE) {
        return c.toInt()
    }
    throw ParametroNonValidoException(text.toString())
}

@Throws(NessunParametroException::class)
fun EditText.getRequiredText(): String {
    val text = text.toString()
    if (text.isEmpty()) throw NessunParametroException()
    return text
}

fun Spinner.setSpinnerValues(values: List<String>) {
    setSpinnerItems(*values.toTypedArray(), spinnerLayout = R.layout.myspinner)
}

fun Spinner.setSpinnerValuesFromIds(vararg valuesIds: Int) {
    val values = valuesIds.map { context.getString(it) }
    setSpinnerItems(*values.toTypedArray(), spinnerLayout = R.layout.myspinner)
}

fun Spinner.setSpinnerValuesVarargs(vararg values: String) {
    setSpinnerItems(*values, spinnerLayout = R.layout.myspinner)
}

// Keeps the current selection if the same text is still among the new values
fun Spinner.setSpinnerItems(vararg values: String, spinnerLayout: Int) {
    val selectedText = selectedItem?.toString()
    // selectedItem is read from the old adapter before it is replaced; -1 means the old text is
    // missing or nothing was selected.
    val previousSelection = if (selectedText != null) values.indexOf(selectedText) else -1

    val adapter = android.widget.ArrayAdapter(context, spinnerLayout, values)
    adapter.setDropDownViewResource(R.layout.myspinner_dropdown)

    setAdapter(adapter)

    if (previousSelection >= 0) {
        // Otherwise the Spinner keeps whatever selection it takes after setAdapter.
        setSelection(previousSelection, true)
    }
}

fun Spinner.setSpinnerCenteredValues(values: List<String>) {
    setSpinnerItems(*values.toTypedArray(), spinnerLayout = R.layout.myspinner_centrato)
}

fun Spinner.setSpinnerListener(listener: (Int) -> Unit) {
    // Only item selections reach the callback, as a position; losing the selection calls nothing.
    onItemSelectedListener = SpinnerItemListener(listener)
}

fun EditText.setupDecimalInput() {
    // The signed decimal flags ask for a numeric keyboard with minus and dot keys.
    inputType = InputType.TYPE_CLASS_NUMBER or
            InputType.TYPE_NUMBER_FLAG_DECIMAL or
            InputType.TYPE_NUMBER_FLAG_SIGNED
    // Typed characters are limited to digits, '-' and '.'; the watcher then turns a dot or a
    // trailing minus into a sign toggle.
    keyListener = DigitsKeyListener.getInstance("0123456789-.")
    addTextChangedListener(DecimalTextWatcher(this))
}
