/*
 * Shows the add button while the list scrolls up (dy below 0) and hides it while the list scrolls
 * down; a dy of 0 changes nothing.
 */
package app.listeners2

import androidx.recyclerview.widget.RecyclerView
import it.Bratatix.calcoliinformatici.ui.main.FragmentWakeOnLan

class ScrollFabListener(private val fragment: FragmentWakeOnLan) : RecyclerView.OnScrollListener() {

    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        when {
            dy < 0 -> fragment.binding.aggiungiButton.show()
            dy > 0 -> fragment.binding.aggiungiButton.hide()
        }
    }
}
