package app.listeners2

import app.input.moveCursorToEnd
import it.Bratatix.calcoliinformatici.ui.main.FragmentPoeCalculations

class PoeCableTypeListener(
    private val fragment: FragmentPoeCalculations
) : (Int) -> Unit {

    override fun invoke(position: Int) {
        when (position) {
            0 -> fragment.binding!!.dimensionEditText.setText("24")
            1, 2, 3 ->
                fragment.binding!!.dimensionEditText.setText("23")

            4 -> fragment.binding!!.dimensionEditText.setText("22")
            5 -> fragment.binding!!.dimensionEditText.setText("24")
            else -> throw IllegalArgumentException("Posizione spinner tipo cavo non gestita: $position")
        }
        moveCursorToEnd(fragment.binding!!.dimensionEditText)

        val enabled = (position == 5)
        fragment.binding!!.secondInput.isEnabled = enabled
        fragment.binding!!.dimensionEditText.isEnabled = enabled
        fragment.binding!!.firstInput.isEnabled = enabled
    }
}
