/*
 * Reconfigures the fragment's second input on each spinner selection, using the fragment's current
 * base rather than the position passed in.
 */
package app.listeners2

import android.text.InputFilter
import android.text.InputType
import app.license.BaseInputFilter
import utils.AppUtils
import it.Bratatix.calcoliinformatici.ui.main.FragmentShiftRotate

class InputTypeUpdater(private val fragment: FragmentShiftRotate) : (Int) -> Unit {

    override fun invoke(position: Int) {
        AppUtils.hideKeyboard(fragment)
        val base = fragment.getBase()

        // Up to base 10 only digits are needed, while higher bases need letters, so a text
        // keyboard is used for them.
        if (base <= 10)
            fragment.binding!!.secondInput.inputType = InputType.TYPE_CLASS_NUMBER
        else
            fragment.binding!!.secondInput.inputType = InputType.TYPE_CLASS_TEXT or
                    InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD

        fragment.binding!!.secondInput.filters = arrayOf(BaseInputFilter(base, false), InputFilter.AllCaps())
    }

}
