/*
 * Builds a searchable table of ISO country codes. It has one header row built from string
 * resources, then one row per Country.countries entry with name, alpha-2, alpha-3 and numeric
 * code. BaseItem's enabled flag marks the header (true) and the data rows (false). The adapter
 * draws enabled rows bold, with the header background and elevation, and its search filter drops
 * them. listAdapter is created in onCreateView and must exist before the menu is built, because
 * onCreateMenu hands it to SearchViewController. The menu provider is registered in onViewCreated,
 * bound to the view lifecycle and the RESUMED state.
 */
package it.Bratatix.calcoliinformatici.ui.resources

import android.content.Context
import android.graphics.Color
import android.graphics.Typeface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.ListView
import android.widget.TextView
import androidx.appcompat.widget.SearchView
import androidx.core.view.MenuProvider
import androidx.lifecycle.Lifecycle
import app.convert.Country
import app.guide.GuideData
import app.license.BaseItem
import app.license.ItemAdapter
import app.playstore.SearchViewController
import utils.AppUtils
import it.Bratatix.calcoliinformatici.ui.various.GeneralFragmentCalcolo
import it.lannono.androidutilsx.guida.DescrizioneGuida
import it.lannono.androidutilsx.guida.ParametroGuida
import it.lannono.calcoliinformatici.huawei.R
import java.util.Locale

class FragmentCountryCodes : GeneralFragmentCalcolo() {

    private lateinit var listView: ListView
    private lateinit var listAdapter: CountryCodeAdapter

    private val menuProvider = object : MenuProvider {
        override fun onCreateMenu(menu: Menu, menuInflater: MenuInflater) {
            // Any search item already in the menu is removed before inflating menu_cerca, so the
            // menu ends up with a single cerca item.
            if (menu.findItem(R.id.cerca) != null) {
                menu.removeItem(R.id.cerca)
            }
            menuInflater.inflate(R.menu.menu_cerca, menu)
            val item = menu.findItem(R.id.cerca)
            val searchView = item.actionView as SearchView
            // The adapter is passed as a SearchViewController.Filterable to a controller built on
            // this search view and its menu item. That is how typed queries reach filter and
            // onIconifiedChanged.
            SearchViewController(searchView, item).attach(listAdapter)
        }

        // Returns true only for the search item, marking it handled. Every other item is left for
        // other handlers.
        override fun onMenuItemSelected(menuItem: MenuItem): Boolean =
            menuItem.itemId == R.id.cerca
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The list is created in code with no layout, and this ListView is the whole fragment
        // view.
        listView = ListView(context)

        // The header row goes in first so it sits at position 0 of the unfiltered list.
        val items = ArrayList<CountryCode>()
        // Header row
        items.add(
            CountryCode(
                getString(R.string.country_name),
                getString(R.string.codice_alpha2),
                getString(R.string.codice_alpha3),
                getString(R.string.codice_numerico),
                enabled = true
            )
        )
        items.addAll(
            Country.countries.map {
                CountryCode(
                    it.name,
                    it.alpha2Code,
                    it.alpha3Code,
                    it.numericCode,
                    enabled = false
                )
            }
        )

        // The adapter is built here but only attached to the ListView in onViewCreated.
        listAdapter = CountryCodeAdapter(requireContext(), items)

        return listView
    }

    override fun onResume() {
        super.onResume()
        refresh()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        hideActionBarElevation()

        requireActivity().addMenuProvider(
            menuProvider,
            viewLifecycleOwner,
            Lifecycle.State.RESUMED
        )

        listView.run {
            setSelector(android.R.color.transparent)
            // Both the divider drawable and its height are cleared, so rows sit directly against
            // each other.
            divider = null
            dividerHeight = 0
            AppUtils.setupListView(this)
            adapter = listAdapter
        }
    }

    override fun createHelper(): GuideData {
        return GuideData().apply {
            description = DescrizioneGuida(R.string.guida_codici_paesi)
            // Each guide parameter pairs the string explaining one ISO 3166 code type with the
            // column heading it describes.
            parameters = AppUtils.listOf(
                ParametroGuida(intArrayOf(R.string.guida_iso_3166_alpha2), R.string.codice_alpha2),
                ParametroGuida(intArrayOf(R.string.guida_iso_3166_alpha3), R.string.codice_alpha3),
                ParametroGuida(intArrayOf(R.string.guida_iso_3166_numerico), R.string.codice_numerico),
            )
        }
    }

    /**
     * A copy of allItems goes to ItemAdapter, but getCount, getItem and getView read visibleItems.
     * That means the filtered list, not the base adapter's copy, decides what the ListView shows.
     */
    internal class CountryCodeAdapter(
        context: Context,
        private val allItems: List<CountryCode>
    ): ItemAdapter<CountryCode>(context, ArrayList(allItems)), SearchViewController.Filterable {

        /**
         * visibleItems starts as the same list as allItems. Only filter and onIconifiedChanged
         * replace it.
         */
        private var visibleItems = allItems

        override fun getCount() = visibleItems.size

        override fun getItem(position: Int): CountryCode {
            return visibleItems[position]
        }

        /**
         * Recycled rows reuse the ViewHolder stored in the view tag, so findViewById runs only
         * when a row is first inflated.
         */
        override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
            val view: View
            var holder: ViewHolder

            if (convertView == null) {
                view = LayoutInflater.from(context).inflate(
                    R.layout.riga_country_code,
                    parent,
                    false
                )
                holder = ViewHolder(
                    view.findViewById(R.id.country_textview),
                    view.findViewById(R.id.alpha2_textview),
                    view.findViewById(R.id.alpha3_textview),
                    view.findViewById(R.id.numeric_textview)
                )
                view.tag = holder
            } else {
                view = convertView
                holder = convertView.tag as ViewHolder
            }

            val item = visibleItems[position]

            with (holder) {
                countryView.text = item.country
                alpha2View.text = item.alpha2
                alpha3View.text = item.alpha3
                numericView.text = item.numeric
            }

            // Both branches below set the background, elevation and typeface on every call.
            // Without that, a recycled header view would keep its bold, raised look when reused
            // for a data row.
            val textViews = arrayOf(
                holder.countryView,
                holder.alpha2View,
                holder.alpha3View,
                holder.numericView
            )

            // getItem reads visibleItems[position], the same item used above. Its enabled flag is
            // true only for the header row.
            val enabled = getItem(position).enabled
            with(view) {
                if (enabled) {
                    background = resources.getDrawable(
                        R.drawable.riga_intestazione_tabella,
                        context.theme
                    )
                    elevation = 6f
                    textViews
                        .forEach { it.setTypeface(null, Typeface.BOLD) }
                } else {
                    setBackgroundColor(Color.TRANSPARENT)
                    elevation = 0f
                    textViews
                        .forEach { it.setTypeface(null, Typeface.NORMAL) }
                }
            }

            return view
        }

        class ViewHolder(
            val countryView: TextView,
            val alpha2View: TextView,
            val alpha3View: TextView,
            val numericView: TextView
        )

        /**
         * When the search view collapses, the full list including the header is restored.
         * Expanding it leaves the current list as it is.
         */
        override fun onIconifiedChanged(iconified: Boolean) {
            if (iconified) {
                visibleItems = allItems
            }
        }

        /**
         * A null or empty query shows everything, header included. Otherwise the query is
         * lowercased with Locale.ENGLISH and matched as a substring against the lowercased name,
         * alpha-2 and alpha-3 fields. The numeric field is compared as is. For example, the query
         * "3" keeps every data row whose numeric code or name contains a 3. notifyDataSetChanged
         * makes the ListView redraw from the new visibleItems.
         */
        override fun filter(query: String?) {
            if (query.isNullOrEmpty()) {
                visibleItems = allItems
            } else {
                val expected = query.lowercase(Locale.ENGLISH)
                // Header rows never match a search
                visibleItems = allItems.filter {
                    !it.enabled && (
                        it.country.lowercase(Locale.ENGLISH).contains(expected) ||
                        it.alpha2.lowercase(Locale.ENGLISH).contains(expected) ||
                        it.alpha3.lowercase(Locale.ENGLISH).contains(expected) ||
                        it.numeric.contains(expected)
                    )
                }
            }
            notifyDataSetChanged()
        }

        companion object

    }

    /**
     * The enabled value is passed to BaseItem and is true only for the header row built in
     * onCreateView.
     */
    internal class CountryCode(
        val country: String,
        val alpha2: String,
        val alpha3: String,
        val numeric: String,
        enabled: Boolean
    ) : BaseItem(enabled)


}
