/*
 * Hides the third divider layout when the spinner in thirdInput has "NOT" selected and shows it
 * for any other item. It reads the spinner's current selection, not the position it is passed.
 */
package app.listeners2

import android.view.View
import android.widget.LinearLayout
import android.widget.Spinner
import it.Bratatix.calcoliinformatici.ui.main.FragmentBitwise

class BitwiseNotVisibilityListener(
    private val fragment: FragmentBitwise
) : (Int) -> Unit {

    override fun invoke(position: Int) {
        if ((fragment.binding!!.thirdInput as Spinner).selectedItem == "NOT") {
            (fragment.binding!!.thirdDivider as LinearLayout).visibility = View.GONE
        } else {
            (fragment.binding!!.thirdDivider as LinearLayout).visibility = View.VISIBLE
        }
    }
}
