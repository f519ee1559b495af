/*
 * Fills the size field with a preset text for the chosen cable type and enables editing only for
 * position 5. Positions outside 0 to 5 throw IllegalArgumentException.
 */
package app.listeners2

import app.input.moveCursorToEnd
import it.Bratatix.calcoliinformatici.ui.main.FragmentPoeCalculations

class PoeCableTypeListener(
    private val fragment: FragmentPoeCalculations
) : (Int) -> Unit {

    override fun invoke(position: Int) {
        when (position) {
            0 -> fragment.binding!!.dimensioneEdittext.setText("24")
            1, 2, 3 ->
                fragment.binding!!.dimensioneEdittext.setText("23")

            4 -> fragment.binding!!.dimensioneEdittext.setText("22")
            5 -> fragment.binding!!.dimensioneEdittext.setText("24")
            else -> throw IllegalArgumentException("Posizione spinner tipo cavo non gestita: $position")
        }
        // Places the cursor after the preset text so typing continues from its end.
        fragment.binding!!.dimensioneEdittext.moveCursorToEnd()

        // Only position 5 enables the size label, field and unit label; every other preset leaves
        // them disabled.
        val enabled = (position == 5)
        fragment.binding!!.dimensioneTextview.isEnabled = enabled
        fragment.binding!!.dimensioneEdittext.isEnabled = enabled
        fragment.binding!!.awgTextview.isEnabled = enabled
    }
}
