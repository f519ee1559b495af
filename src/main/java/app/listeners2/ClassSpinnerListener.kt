/*
 * Turns a selected spinner position into a subnet class and has FragmentSubnetCalculations refill
 * its mask items for that class.
 */
package app.listeners2

import app.convert.SubnetClass
import it.Bratatix.calcoliinformatici.ui.main.FragmentSubnetCalculations

class ClassSpinnerListener(private val fragment: FragmentSubnetCalculations):
        (Int) -> Unit {

    override fun invoke(position: Int) {
        // Positions 0, 1 and 2 map to classes A, B and C, and any other position throws.
        when (position) {
            0 -> FragmentSubnetCalculations.setMaskItems(fragment, SubnetClass.CLASS_A)
            1 -> FragmentSubnetCalculations.setMaskItems(fragment, SubnetClass.CLASS_B)
            2 -> FragmentSubnetCalculations.setMaskItems(fragment, SubnetClass.CLASS_C)

            else -> throw IllegalArgumentException(
                    "Posizione spinner classi non gestita: $position")
        }
    }
}
