/*
 * Sets which of three input rows the fragment shows for the selected spinner position; firstRow is
 * hidden in every handled case, and unknown positions throw.
 */
package app.listeners2

import android.view.View
import it.Bratatix.calcoliinformatici.ui.main.FragmentShiftRotate

class OperationVisibilityUpdater(private val fragment: FragmentShiftRotate) : (Int) -> Unit {

    override operator fun invoke(position: Int) {
        when (position) {
            // Position 0 hides all rows, and position 1 shows only thirdRow.
            0 -> {
                fragment.binding!!.firstRow.visibility = View.GONE
                fragment.binding!!.secondRow.visibility = View.GONE
                fragment.binding!!.thirdRow.visibility = View.GONE
            }
            1 -> {
                fragment.binding!!.firstRow.visibility = View.GONE
                fragment.binding!!.secondRow.visibility = View.GONE
                fragment.binding!!.thirdRow.visibility = View.VISIBLE
            }
            // Positions 2 and 3 share a layout that shows only secondRow, and the first checkbox
            // is cleared each time either one is chosen.
            2, 3 -> {
                fragment.binding!!.firstRow.visibility = View.GONE
                fragment.binding!!.secondRow.visibility = View.VISIBLE
                fragment.binding!!.thirdRow.visibility = View.GONE
                fragment.binding!!.firstCheckBox.isChecked = false
            }
            else -> throw IllegalArgumentException(
                "Posizione spinner operazione non gestita: $position")
        }
    }
}
