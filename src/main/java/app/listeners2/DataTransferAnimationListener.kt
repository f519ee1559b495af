/*
 * Recomputes the data-transfer result on a selection change, but only while the result animation
 * is not hidden.
 */
package app.listeners2

import it.Bratatix.calcoliinformatici.ui.main.FragmentDataTransfer

class DataTransferAnimationListener(
    private val fragment: FragmentDataTransfer
) : (Int) -> Unit {
    override fun invoke(unused: Int) {
        if (!fragment.animationRisultati.isHidden) {
            fragment.calculate()
        }
    }
}
