package contact

import androidx.appcompat.widget.SearchView
import it.Bratatix.calcoliinformatici.ui.various.FragmentListaCalcoli

/**
 * Filters the calculator list by title while the user types in its search.
 */
class SearchQueryListener(private val fragment: FragmentListaCalcoli) : SearchView.OnQueryTextListener {
    override fun onQueryTextSubmit(query: String?) = false

    override fun onQueryTextChange(newText: String?): Boolean {
        fragment.adapter?.filter(newText)
        return true
    }
}
