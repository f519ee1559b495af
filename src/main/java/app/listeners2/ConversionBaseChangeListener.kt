/*
 * Reconfigures the base-conversion input when the base spinner changes. It picks a keyboard type
 * that suits the base and replaces the field's filters with a base check plus upper-casing.
 */
package app.listeners2

import android.text.InputFilter
import android.text.InputType
import android.widget.Spinner
import app.license.BaseInputFilter
import utils.AppUtils
import it.Bratatix.calcoliinformatici.ui.main.FragmentConversioneBase

class ConversionBaseChangeListener(
    private val fragment: FragmentConversioneBase
) : (Int) -> Unit {

    override fun invoke(position: Int) {
        val fromSpinner = fragment.binding!!.spinner as Spinner
        // The first entry of the spinner is base 2
        val spinnerSelection = fromSpinner.selectedItemPosition + 2
        AppUtils.hideKeyboard(fragment)
        // Bases up to 10 need only digits and a decimal point, so the numeric keyboard is used.
        // From base 11 on, letters are needed, so a text keyboard is used: position 14 gives base
        // 16 and the text keyboard.
        if (spinnerSelection <= 10) {
            fragment.binding!!.text.inputType =
                InputType.TYPE_CLASS_NUMBER or InputType.TYPE_NUMBER_FLAG_DECIMAL
        } else {
            fragment.binding!!.text.inputType =
                InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD
        }
        // Assigning the array replaces every earlier filter, so the previous base's filter does
        // not linger.
        fragment.binding!!.text.filters =
            arrayOf<InputFilter>(
                BaseInputFilter(spinnerSelection, true),
                InputFilter.AllCaps()
            )
    }
}
