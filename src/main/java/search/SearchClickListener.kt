package search

import android.view.View
import androidx.core.os.bundleOf
import androidx.fragment.app.setFragmentResult
import it.Bratatix.calcoliinformatici.ui.various.FragmentListaCalcoli

/**
 * Opening the search of the calculator list (kind 1): the list shows the elements of every tab and
 * the tab bar hides.
 */
class SearchClickListener(private val fragment: FragmentListaCalcoli, private val kind: Int) : View.OnClickListener {
    override fun onClick(v: View) {
        fragment.adapter?.setSearchMode(true)
        fragment.setFragmentResult("REQUEST_KEY_SHOW_TAB_BAR", bundleOf("BUNDLE_KEY_SHOW_TAB_BAR" to false))
    }
}
