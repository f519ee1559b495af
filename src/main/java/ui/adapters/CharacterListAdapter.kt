/*
 * Shows the characters of every SymbolCatalog group as a sectioned list, with a header row before
 * each group's characters, and narrows that list from a search box. The constructor builds the
 * full list once. filter and onIconifiedChanged only change which list visibleItems points at,
 * then notify the list, so getCount, getItem and getView always read the current selection. Header
 * rows and character rows use separate layouts and holders, chosen through getItemViewType. Both a
 * non-empty query and expanding the search drop the headers and leave a flat list of characters.
 */
package ui.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.TextView
import androidx.core.view.ViewCompat
import app.convert.SymbolCatalog
import app.license.BaseItem
import app.playstore.SearchViewController
import it.lannono.calcoliinformatici.huawei.R
import java.util.Locale

/**
 * Passes layout resource 0 and leaves ArrayAdapter's own list empty, because every row is inflated
 * here and count and items come from visibleItems.
 */
class CharacterListAdapter(context: Context) :
    ArrayAdapter<BaseItem>(context, 0), SearchViewController.Filterable {

    private val inflater: LayoutInflater = LayoutInflater.from(context)
    /**
     * Full list in catalog order, each group's HeaderItem followed by its CharacterItems; filled
     * only in init and never changed afterwards.
     */
    private val items: MutableList<BaseItem> = mutableListOf()
    /**
     * Either items itself or a list built from it; replaced as a whole on each filter or
     * onIconifiedChanged call, never changed in place.
     */
    private var visibleItems: List<BaseItem> = items

    init {
        for (group in SymbolCatalog.allGroups) {
            items.add(HeaderItem(group.resId))
            items.addAll(
                group.entities.map {
                    CharacterItem(
                        it
                    )
                }
            )
        }
        visibleItems = items
    }

    override fun filter(query: String?) {
        if (query.isNullOrEmpty()) {
            visibleItems = items
        } else {
            // Headers are dropped, so search results form one flat list of characters.
            val available = items.mapNotNull { it as? CharacterItem }

            // This test is case-sensitive equality on name, while the next one is case-insensitive
            // and checks toString instead.
            val exactMatch = available.filter { it.character.name == query }

            val relatedMatches = available.filter { item ->
                item.character.toString().lowercase(Locale.ENGLISH).contains(query.lowercase(Locale.ENGLISH))
            }
            // Exact matches come first, followed by the other matches without duplicates
            val matches = LinkedHashSet<CharacterItem>(exactMatch)
            // For query "a", an item whose name is exactly "a" comes first, then every item whose
            // lowercased toString contains "a", in catalog order; the first item is not added
            // twice.
            matches.addAll(relatedMatches)
            visibleItems = matches.toList()
        }
        // Needed so the ListView asks again for the count and the rows after visibleItems changes.
        notifyDataSetChanged()
    }

    override fun onIconifiedChanged(iconified: Boolean) {
        // Expanding the search shows all characters without headers, and collapsing restores the
        // sectioned list; either way any earlier filter result is replaced.
        visibleItems = if (!iconified) items.mapNotNull { it as? CharacterItem } else items
        notifyDataSetChanged()
    }

    override fun getCount(): Int = visibleItems.size

    override fun getItem(position: Int): BaseItem = visibleItems[position]

    /**
     * Must match the two values getItemViewType returns, 0 and 1, so the ListView keeps a separate
     * pool of recycled views for each layout.
     */
    override fun getViewTypeCount(): Int = 2

    override fun getItemViewType(position: Int): Int {
        // 0 marks a header row and 1 a character row; getView uses the same numbers to pick a
        // layout.
        return when (getItem(position)) {
            is HeaderItem -> 0
            is CharacterItem -> 1
            else -> throw IllegalArgumentException("Tipo item non gestito: ${getItem(position).javaClass}")
        }
    }

    /**
     * Ids are positions in visibleItems, so after filtering the same id can point at a different
     * item.
     */
    override fun getItemId(position: Int): Long = position.toLong()

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        val view: View
        val holder: Any

        // ListView only hands back a recycled view of the same view type, so a non-null
        // convertView already carries the holder for this position's type.
        if (convertView == null) {
            val type = getItemViewType(position)
            when (type) {
                0 -> { // HEADER
                    view = inflater.inflate(R.layout.riga_sezione_carattere_html, parent, false)
                    holder = HeaderViewHolder(
                        titleTextView = view.findViewById(R.id.titolo_textview),
                        rootLayout = view.findViewById(R.id.root_layout)
                    )
                    // The holder is kept in the tag so a recycled view can skip findViewById.
                    view.tag = holder
                }
                1 -> { // CHARACTER
                    view = inflater.inflate(R.layout.riga_carattere_html, parent, false)
                    holder = CharacterViewHolder(
                        symbolTextView = view.findViewById(R.id.symbol_textview),
                        htmlNumberTextView = view.findViewById(R.id.html_number_textview),
                        htmlNameTextView = view.findViewById(R.id.html_name_textview),
                        descriptionTextView = view.findViewById(R.id.description_textview)
                    )
                    view.tag = holder
                }
                else -> throw IllegalArgumentException("Tipo view non gestita: $type")
            }
        } else {
            view = convertView
            holder = convertView.tag
        }

        // The binding is chosen by holder class, which matches the item class because both follow
        // getItemViewType.
        when (holder) {
            is HeaderViewHolder -> {
                val header = getItem(position) as HeaderItem
                holder.titleTextView.setText(header.titleResId)
                // The header layout gets an elevation of 6 on every bind, not only when it is
                // inflated.
                ViewCompat.setElevation(holder.rootLayout, 6f)
            }

            is CharacterViewHolder -> {
                val item = getItem(position) as CharacterItem
                // Every field is rewritten on each bind, so a recycled row shows nothing from its
                // previous character.
                holder.symbolTextView.text = item.character.name
                holder.htmlNumberTextView.text = item.character.htmlNumericRef()
                holder.htmlNameTextView.text = item.character.entity
                holder.descriptionTextView.text = item.character.description
            }
        }

        return view
    }

    class HeaderViewHolder(
        val titleTextView: TextView,
        val rootLayout: View
    )

    class CharacterViewHolder(
        val symbolTextView: TextView,
        val htmlNumberTextView: TextView,
        val htmlNameTextView: TextView,
        val descriptionTextView: TextView
    )
}
