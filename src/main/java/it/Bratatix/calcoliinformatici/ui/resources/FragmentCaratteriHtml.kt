/*
 * Shows a searchable list of HTML character entities, backed by CharacterListAdapter, in a
 * ListView built in code instead of inflated. onCreateView creates both the list and its adapter.
 * onViewCreated registers the menu provider, which is active from RESUMED, and sets up the list.
 * The provider's search item attaches a SearchViewController to that adapter.
 */
package it.Bratatix.calcoliinformatici.ui.resources

import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.ListView
import androidx.appcompat.widget.SearchView
import androidx.core.view.MenuProvider
import androidx.lifecycle.Lifecycle
import app.guide.GuideData
import it.Bratatix.calcoliinformatici.ui.various.GeneralFragmentCalcolo
import it.lannono.androidutilsx.guida.DescrizioneGuida
import it.lannono.calcoliinformatici.huawei.R
import app.playstore.SearchViewController
import ui.adapters.CharacterListAdapter
import utils.AppUtils

class FragmentCaratteriHtml : GeneralFragmentCalcolo() {

    override fun createHelper(): GuideData = GuideData().apply {
        description = DescrizioneGuida(intArrayOf(R.string.guida_entita_html))
    }

    private lateinit var listView: ListView
    private val menuProvider = object : MenuProvider {

        override fun onCreateMenu(menu: Menu, menuInflater: MenuInflater) {
            // Removes any existing search item, so inflating menu_cerca does not add a duplicate.
            if (menu.findItem(R.id.cerca) != null) {
                menu.removeItem(R.id.cerca)
            }
            menuInflater.inflate(R.menu.menu_cerca, menu)

            val cercaItem = menu.findItem(R.id.cerca)
            val searchView = cercaItem.actionView as SearchView
            SearchViewController(searchView, cercaItem).attach(listAdapter)
        }

        override fun onMenuItemSelected(menuItem: MenuItem): Boolean {
            return when (menuItem.itemId) {
                // Consumed here, since the search action view does the work.
                R.id.cerca -> true
                else -> false
            }
        }
    }
    private lateinit var listAdapter: CharacterListAdapter

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // `context` can be null before attach. Unlike requireContext on the next line, it does not
        // throw in that case.
        listView = ListView(context)
        listAdapter = CharacterListAdapter(requireContext())
        return listView
    }

    override fun onResume() {
        super.onResume()

        refresh()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        hideActionBarElevation()
        requireActivity().addMenuProvider(menuProvider, viewLifecycleOwner, Lifecycle.State.RESUMED)

        listView.apply {
            setSelector(android.R.color.transparent)
            // Together with a divider height of 0, this removes the separators between rows.
            divider = null
            dividerHeight = 0
            AppUtils.setupListView(this)
            adapter = listAdapter
        }
    }
}
