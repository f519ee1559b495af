/*
 * Lists the known character encodings from CharsetInfo.all, each row showing a display name and a
 * description, with a search field that narrows the list. The ListView and its adapter are both
 * built and connected in onCreateView. onViewCreated then registers the menu provider, which is
 * active from RESUMED, so the adapter already exists when the provider's search item attaches a
 * SearchViewController to it. Queries replace the adapter's filtered list, and collapsing the
 * search restores the full list.
 */
package it.Bratatix.calcoliinformatici.ui.resources

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.ListView
import android.widget.TextView
import androidx.appcompat.widget.SearchView
import androidx.core.view.MenuProvider
import androidx.lifecycle.Lifecycle
import app.convert.CharsetInfo
import app.guide.GuideData
import it.Bratatix.calcoliinformatici.ui.various.GeneralFragmentCalcolo
import it.lannono.androidutilsx.guida.DescrizioneGuida
import it.lannono.calcoliinformatici.huawei.R
import app.playstore.SearchViewController
import utils.AppUtils
import java.util.Locale

class FragmentCodificaCaratteri : GeneralFragmentCalcolo() {

    override fun createHelper(): GuideData = GuideData().apply {
        description = DescrizioneGuida(intArrayOf(R.string.guida_codifica_caratteri))
    }

    private lateinit var listView: ListView
    /**
     * The provider reads listAdapter only in onCreateMenu. That first runs once the view lifecycle
     * is RESUMED, after onCreateView has set it.
     */
    private val menuProvider = CodificaMenuProvider(this)
    private lateinit var listAdapter: CodificaCaratteriAdapter

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        listView = ListView(context)
        listAdapter = CodificaCaratteriAdapter(requireContext())
        AppUtils.setDefaultSearchFilterBehaviour(this)

        listView.apply {
            setSelector(android.R.color.transparent)
            AppUtils.setupListView(this)
            adapter = listAdapter
        }

        return listView
    }

    override fun onResume() {
        super.onResume()

        refresh()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        requireActivity().addMenuProvider(menuProvider, viewLifecycleOwner, Lifecycle.State.RESUMED)
    }

    /**
     * CharsetInfo.all is passed to ArrayAdapter, but getCount and getItem read filteredItems
     * instead. Only this subclass's list decides what is shown.
     */
    private class CodificaCaratteriAdapter(
        context: Context,
    ) : ArrayAdapter<CharsetInfo>(
        context,
        R.layout.riga_codifica_caratteri,
        CharsetInfo.all,
    ), SearchViewController.Filterable {

        companion object

        private class ViewHolder(
            val titleText: TextView,
            val descriptionText: TextView,
        )

        private val allItems = CharsetInfo.all
        /**
         * Starts as the full list. filter assigns a new list and never mutates one.
         */
        private var filteredItems = allItems

        override fun getCount() = filteredItems.size

        override fun getItem(position: Int) = filteredItems[position]

        /**
         * Inflates a row only when no recycled view is given, and keeps its two TextViews in the
         * tag for reuse.
         */
        override fun getView(position: Int, oldView: View?, parent: ViewGroup): View {
            val view: View
            val viewHolder: ViewHolder
            if (oldView == null) {
                view = LayoutInflater.from(context)
                    .inflate(R.layout.riga_codifica_caratteri, parent, false)

                viewHolder = ViewHolder(
                    titleText = view.findViewById(R.id.titolo_textview),
                    descriptionText = view.findViewById(R.id.descrizione_textview),
                )

                view.tag = viewHolder
            } else {
                view = oldView
                viewHolder = oldView.tag as ViewHolder
            }

            val charsetInfo = filteredItems[position]
            viewHolder.titleText.text = charsetInfo.displayName()
            viewHolder.descriptionText.text = charsetInfo.description

            return view
        }

        /**
         * A null or empty query shows everything. Otherwise it keeps the items whose toString
         * contains the query, case-insensitively, so "utf" matches a name containing "UTF".
         * Locale.ENGLISH keeps the lowercasing independent of the device locale.
         */
        override fun filter(query: String?) {
            if (query.isNullOrEmpty()) {
                filteredItems = allItems
            } else {
                filteredItems = allItems.filter { item ->
                    item.toString().lowercase(Locale.ENGLISH).contains(query.lowercase(Locale.ENGLISH))
                }
            }
            notifyDataSetChanged()
        }

        /**
         * When search is iconified, the full list is restored without reading any query.
         */
        override fun onIconifiedChanged(iconified: Boolean) {
            if (iconified) {
                filteredItems = allItems
            }
        }
    }

    private class CodificaMenuProvider(
        private val fragment: FragmentCodificaCaratteri,
    ) : MenuProvider {

        override fun onCreateMenu(menu: Menu, menuInflater: MenuInflater) {
            // Removes an existing search item so inflating menu_cerca does not add a second one.
            if (menu.findItem(R.id.cerca) != null) {
                menu.removeItem(R.id.cerca)
            }
            menuInflater.inflate(R.menu.menu_cerca, menu)

            val cercaItem = menu.findItem(R.id.cerca)
            val searchView = cercaItem.actionView as SearchView
            SearchViewController(searchView, cercaItem).attach(fragment.listAdapter)
        }

        override fun onMenuItemSelected(menuItem: MenuItem): Boolean {
            return when (menuItem.itemId) {
                // Consumed with no action, since the search action view handles input.
                R.id.cerca -> true
                else -> false
            }
        }
    }
}
