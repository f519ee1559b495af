/*
 * On any selection change, reapplies the input filter of the second bitwise operand based on its
 * divider spinner. The position argument is ignored.
 */
package app.listeners2

import android.widget.Spinner
import it.Bratatix.calcoliinformatici.ui.main.FragmentBitwise

class BitwiseInput2Listener(
    private val fragment: FragmentBitwise
) : (Int) -> Unit {

    override fun invoke(position: Int) {
        FragmentBitwise.setupInputFilter(
            fragment,
            fragment.binding!!.secondDivider as Spinner,
            fragment.binding!!.secondInput
        )
    }
}
