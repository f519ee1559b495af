/*
 * Shows the ASCII table as a searchable list and can print the whole table as an HTML page.
 * onCreateView inflates the layout and keeps its description TextView and ListView in a
 * LayoutHolder. onViewCreated registers the menu provider and then attaches the adapter. The menu
 * provider connects the search field to the adapter's filter and shows or hides the description
 * text, through that holder, as search expands or collapses. Its print item builds HTML from every
 * AsciiChar in the table and loads it into a WebView that has a PrintWebViewClient.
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
import android.webkit.WebView
import android.widget.ArrayAdapter
import android.widget.LinearLayout
import android.widget.ListView
import android.widget.TextView
import androidx.appcompat.widget.SearchView
import androidx.core.view.MenuProvider
import androidx.lifecycle.Lifecycle
import androidx.viewbinding.ViewBindings
import app.convert.AsciiChar
import app.forms.LayoutHolder
import app.guide.GuideData
import app.print.PrintContext
import app.print.PrintWebViewClient
import it.Bratatix.calcoliinformatici.ui.various.GeneralFragmentCalcolo
import it.lannono.androidutilsx.guida.DescrizioneGuida
import it.lannono.calcoliinformatici.huawei.R
import app.playstore.SearchViewController
import utils.AppUtils
import java.util.Locale

class FragmentCaratteriAscii : GeneralFragmentCalcolo() {

    override fun createHelper(): GuideData = GuideData().apply {
        description = DescrizioneGuida(intArrayOf(R.string.guida_caratteri_ascii))
    }

    /**
     * Non-null only between onCreateView and onDestroyView. Every `binding!!` access, including
     * those from the search listener, relies on the view existing at that moment.
     */
    private var binding: LayoutHolder? = null
    private val menuProvider = AsciiMenuProvider(this)
    private lateinit var listAdapter: CaratteriAsciiAdapter

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view = inflater.inflate(R.layout.fragment_caratteri_ascii, container, false)
        // id of the required child view that could not be found, used in the error message
        var missingId = R.id.descrizione_tabella_textview
        val descrizioneTabella = ViewBindings.findChildViewById<TextView>(view, R.id.descrizione_tabella_textview)
        if (descrizioneTabella != null) {
            // missingId is updated before each lookup, so the exception names the first required
            // view that was not found.
            missingId = R.id.listview
            val listView = ViewBindings.findChildViewById<ListView>(view, R.id.listview)
            if (listView != null) {
                // The cast assumes the layout's root is a LinearLayout. Any other root throws
                // ClassCastException here rather than the NullPointerException below.
                val holder = LayoutHolder(view as LinearLayout, descrizioneTabella, listView, 0)
                binding = holder
                return holder.layout
            }
        }
        // Reached only when one of the two lookups returned null. The resource name is included in
        // the message so the failing ID can be read.
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the view references once the view is destroyed. After this, the search listener's
        // `binding!!` would throw.
        binding = null
    }

    override fun onResume() {
        super.onResume()

        refresh()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Added before the general menus so that its own print of the table handles "stampa"
        requireActivity().addMenuProvider(menuProvider, viewLifecycleOwner, Lifecycle.State.RESUMED)
        super.onViewCreated(view, savedInstanceState)

        // Created after the provider is registered. This works because the provider reads
        // listAdapter only in onCreateMenu, and with Lifecycle.State.RESUMED that first runs when
        // the view lifecycle reaches RESUMED, after this line.
        listAdapter = CaratteriAsciiAdapter(requireContext())

        (binding!!.group as ListView).apply {
            // A transparent selector means a tapped row shows no highlight.
            setSelector(android.R.color.transparent)
            AppUtils.setupListView(this)
            adapter = listAdapter
        }
    }

    /**
     * No list is passed to ArrayAdapter. Count and items come from filteredItems through the
     * getCount and getItem overrides, so ArrayAdapter's own list stays empty and unused.
     */
    private class CaratteriAsciiAdapter(
        context: Context
    ) : ArrayAdapter<AsciiChar>(context, R.layout.riga_carattere), SearchViewController.Filterable {

        companion object

        private val allItems = AsciiChar.TABLE
        /**
         * Starts as the same list as allItems. filter only ever assigns a new list and never
         * mutates one.
         */
        private var filteredItems = allItems

        private class ViewHolder(
            val decText: TextView,
            val octText: TextView,
            val hexText: TextView,
            val binText: TextView,
            val symbolText: TextView,
            val unicodeText: TextView,
            val htmlNumberText: TextView,
            val htmlNameText: TextView,
            val descriptionText: TextView,
        )

        override fun getCount() = filteredItems.size

        override fun getItem(position: Int) = filteredItems[position]

        /**
         * Rows are recycled. A new row is inflated only when oldView is null, and its ViewHolder
         * is stored in the tag so later calls skip the findViewById lookups.
         */
        override fun getView(position: Int, oldView: View?, parent: ViewGroup): View {
            val view: View
            val viewHolder: ViewHolder
            if (oldView == null) {
                view = LayoutInflater.from(context)
                    .inflate(R.layout.riga_carattere, parent, false)

                viewHolder = ViewHolder(
                    decText = view.findViewById(R.id.dec_textview),
                    octText = view.findViewById(R.id.oct_textview),
                    hexText = view.findViewById(R.id.hex_textview),
                    binText = view.findViewById(R.id.bin_textview),
                    symbolText = view.findViewById(R.id.symbol_textview),
                    unicodeText = view.findViewById(R.id.unicode_textview),
                    htmlNumberText = view.findViewById(R.id.html_number_textview),
                    htmlNameText = view.findViewById(R.id.html_name_textview),
                    descriptionText = view.findViewById(R.id.description_textview),
                )

                view.tag = viewHolder
            } else {
                view = oldView
                // Recycled views always come from this adapter, so their tag is always a
                // ViewHolder.
                viewHolder = oldView.tag as ViewHolder
            }

            val asciiChar = filteredItems[position]
            viewHolder.decText.text = asciiChar.code.toString()
            viewHolder.octText.text = asciiChar.octalString()
            viewHolder.hexText.text = asciiChar.hexString()
            viewHolder.binText.text = asciiChar.binaryString()
            viewHolder.symbolText.text = asciiChar.name
            viewHolder.unicodeText.text = asciiChar.unicodeString()
            // Shows "-" when the character has no numeric reference. The next line does the same
            // when it has no named entity.
            viewHolder.htmlNumberText.text = asciiChar.htmlNumericRef() ?: "-"
            viewHolder.htmlNameText.text = asciiChar.entity ?: "-"
            viewHolder.descriptionText.text = asciiChar.description

            return view
        }

        /**
         * A null or empty query restores the full table. Otherwise, items whose name equals the
         * query exactly come first, followed by items whose toString contains the query, compared
         * case-insensitively. For example, "A" lists the character named A before every other item
         * containing "a". The set is insertion-ordered, so an item that appears in both lists
         * stays only once, in its first position.
         */
        override fun filter(query: String?) {
            if (query.isNullOrEmpty()) {
                filteredItems = allItems
            } else {
                filteredItems = sequenceOf(
                    allItems.filter { item -> item.name == query },
                    allItems.filter { item ->
                        item.toString().lowercase(Locale.ENGLISH).contains(query.lowercase(Locale.ENGLISH))
                    },
                ).flatten()
                    .toMutableSet()
                    .toList()
            }
            // Tells the ListView to re-read the count and redraw its rows.
            notifyDataSetChanged()
        }

        /**
         * When the search field is iconified, the full table is restored without looking at any
         * query text.
         */
        override fun onIconifiedChanged(iconified: Boolean) {
            if (iconified) {
                filteredItems = allItems
            }
        }
    }

    private class AsciiMenuProvider(
        private val ascii: FragmentCaratteriAscii,
    ) : MenuProvider {

        override fun onCreateMenu(menu: Menu, menuInflater: MenuInflater) {
            // Removes any existing search item first, so inflating menu_cerca does not leave two
            // items with the same ID.
            if (menu.findItem(R.id.cerca) != null) {
                menu.removeItem(R.id.cerca)
            }
            menuInflater.inflate(R.menu.menu_cerca, menu)

            val cercaItem = menu.findItem(R.id.cerca)
            val searchView = cercaItem.actionView as SearchView
            // The controller forwards query changes to the adapter's filter. The listener toggles
            // the table description as search opens and closes.
            SearchViewController(searchView, cercaItem).apply {
                attach(ascii.listAdapter)
                listener = AsciiSearchVisibilityListener(ascii)
            }
        }

        override fun onMenuItemSelected(menuItem: MenuItem): Boolean {
            when (menuItem.itemId) {
                // Consumed with no action, since the SearchView action view handles the search
                // itself.
                R.id.cerca -> {}
                R.id.stampa -> {
                    val documentName = ascii.getString(R.string.app_name) + " Document"

                    val elemento = ascii.getElement()
                    // Printing always uses the whole table, not the currently filtered list.
                    val risultati = AsciiChar.TABLE
                    val titoloStampa = ascii.getString(elemento.resIdTitolo)

                    val generalActivity = ascii.getGeneralActivity()

                    // Without a context, nothing is printed, but the item still counts as handled.
                    val activityContext = generalActivity.context ?: return true
                    val printContext = PrintContext(activityContext)
                    // HTML head with a dark background and white text.
                    val sb = StringBuilder()
                        .append(
                            "\n    <!doctype html>\n    <html>\n    <head>\n    <meta charset=\"utf-8\">\n    </head>\n    <body style=\"background-color:#303030\">\n    <font color=\"white\">\n    "
                        )
                        .append("<br /><br />")

                    // Each entry becomes a bold name with its description, then a line with
                    // decimal, octal, hex and binary values, then a line with Unicode, HTML number
                    // and HTML name. The ampersand is escaped so the reference prints as text
                    // instead of being rendered: "&#65;" becomes "&amp;#65;".
                    for (risultato in risultati) {
                        sb
                            .append("<b>")
                            .append(risultato.name ?: "")
                            .append("</b>")
                            .append("&nbsp;&nbsp;&nbsp;&nbsp;")
                            .append(risultato.description)
                            .append("<br />")
                            .append(ascii.getString(R.string.decimale_abbreviato))
                            .append("&nbsp;&nbsp;")
                            .append(risultato.code)
                            .append(",&nbsp;&nbsp;&nbsp;")
                            .append(ascii.getString(R.string.ottale_abbreviato))
                            .append("&nbsp;&nbsp;")
                            .append(risultato.octalString())
                            .append(",&nbsp;&nbsp;&nbsp;")
                            .append(ascii.getString(R.string.esadecimale_abbreviato))
                            .append("&nbsp;&nbsp;")
                            .append(risultato.hexString())
                            .append(",&nbsp;&nbsp;&nbsp;")
                            .append(ascii.getString(R.string.binario_abbreviato))
                            .append("&nbsp;&nbsp;")
                            .append(risultato.binaryString())
                            .append("<br />")
                            .append(ascii.getString(R.string.unicode))
                            .append("&nbsp;&nbsp;")
                            .append(risultato.unicodeString())
                            .append(",&nbsp;&nbsp;&nbsp;")
                            .append(ascii.getString(R.string.numero_html))
                            .append("&nbsp;&nbsp;")
                            .append(
                                risultato.htmlNumericRef()?.replace("&", "&amp;") ?: "-"
                            )
                            .append(",&nbsp;&nbsp;&nbsp;")
                            .append(ascii.getString(R.string.nome_html))
                            .append("&nbsp;&nbsp;")
                            .append(
                                risultato.entity?.replace("&", "&amp;") ?: "-"
                            )
                            .append("<br />")
                            .append("<br /><br />")
                    }

                    sb
                        .append("</font>")
                        .append("</body>")
                        .append("</html>")

                    // The page is loaded with a null base URL. PrintWebViewClient receives the
                    // print context, this WebView, the title and the document name.
                    val webView = WebView(printContext.context)
                    webView.webViewClient =
                        PrintWebViewClient(printContext, webView, titoloStampa, documentName)
                    webView.loadDataWithBaseURL(
                        null, sb.toString(), "text/HTML", "UTF-8", null
                    )
                }
                else -> return false
            }

            return true
        }

        /**
         * Makes the table description visible while search is expanded and removes it from layout
         * when search collapses. It dereferences binding with `!!`, so it must only fire while the
         * fragment's view exists.
         */
        private class AsciiSearchVisibilityListener(
            private val ascii: FragmentCaratteriAscii,
        ) : SearchViewController.SearchExpandListener {
            override fun onSearchExpanded() {
                (ascii.binding!!.view as TextView).visibility = View.VISIBLE
            }

            override fun onSearchCollapsed() {
                (ascii.binding!!.view as TextView).visibility = View.GONE
            }
        }
    }
}
