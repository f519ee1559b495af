/*
 * Reconfigures the data-transfer screen when the user picks which quantity to compute. It sets the
 * title and the label of the second field. It also fills the three unit spinners with data, rate
 * or time units, in an order that depends on the position. Positions outside 0 to 2 throw
 * IllegalArgumentException.
 */
package app.listeners2

import app.input.setSpinnerCenteredValues
import app.input.setSpinnerValues
import android.widget.Spinner
import it.Bratatix.calcoliinformatici.ui.main.FragmentDataTransfer
import it.lannono.calcoliinformatici.huawei.R

class DataTransferCalculationListener(
    private val fragment: FragmentDataTransfer
) : (Int) -> Unit {
    override fun invoke(position: Int) {
        val dataFragmentString = fragment.getString(R.string.amount_of_data)
        val velocitaFragmentString = fragment.getString(R.string.transfer_rate)
        val tempoFragmentString = fragment.getString(R.string.transfer_time)
        // Hidden before the layout changes. DataTransferAnimationListener only recalculates while
        // this animation is not hidden, so unit spinner changes do not trigger a calculation until
        // it is shown again.
        fragment.animationRisultati.hide()
        // Each branch puts the unit lists on the first, second and third spinner in a different
        // order: 0 gives data, rate, time; 1 gives rate, time, data; 2 gives data, time, rate.
        when (position) {
            0 -> {
                fragment.binding!!.titleView.setText(dataFragmentString)

                val primoSp = fragment.binding!!.firstSpinner as Spinner
                primoSp.setSpinnerValues(fragment.dataUnits)
                // The selection index is applied after the new list is set, so it refers to the
                // new list. Swapping these two calls would apply it to the old contents.
                primoSp.setSelection(4)

                fragment.binding!!.secondInput.setText(velocitaFragmentString)
                val secondoSp = fragment.binding!!.secondSpinner as Spinner
                secondoSp.setSpinnerValues(fragment.transferRateUnits)
                secondoSp.setSelection(4)
                val terzoSp = fragment.binding!!.thirdSpinner as Spinner
                terzoSp.setSpinnerCenteredValues(fragment.timeUnits)
                terzoSp.setSelection(1)
            }

            1 -> {
                fragment.binding!!.titleView.setText(velocitaFragmentString)

                val primoSp = fragment.binding!!.firstSpinner as Spinner
                primoSp.setSpinnerValues(fragment.transferRateUnits)
                primoSp.setSelection(4)

                fragment.binding!!.secondInput.setText(tempoFragmentString)
                val secondoSp = fragment.binding!!.secondSpinner as Spinner
                secondoSp.setSpinnerValues(fragment.timeUnits)
                secondoSp.setSelection(1)
                val terzoSp = fragment.binding!!.thirdSpinner as Spinner
                terzoSp.setSpinnerCenteredValues(fragment.dataUnits)
                terzoSp.setSelection(4)
            }

            2 -> {
                fragment.binding!!.titleView.setText(dataFragmentString)
                val primoSp = fragment.binding!!.firstSpinner as Spinner
                primoSp.setSpinnerValues(fragment.dataUnits)
                primoSp.setSelection(4)

                fragment.binding!!.secondInput.setText(tempoFragmentString)
                val secondoSp = fragment.binding!!.secondSpinner as Spinner
                secondoSp.setSpinnerValues(fragment.timeUnits)
                secondoSp.setSelection(1)
                val terzoSp = fragment.binding!!.thirdSpinner as Spinner
                terzoSp.setSpinnerCenteredValues(fragment.transferRateUnits)
                terzoSp.setSelection(4)
            }

            else -> throw IllegalArgumentException("Posizione spinner calcola non gestita: $position")
        }
    }
}
