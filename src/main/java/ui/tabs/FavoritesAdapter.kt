/*
 * ListView adapter for choosing favourites. Each row shows an element's icon, its formatted title
 * and a favourite icon that reflects whether the element is in the selected set. Search callbacks
 * from SearchViewController filter the rows: the full list stays in elementi and the rows on
 * screen are in elementiVisibili. Each row's clicks go to a DeviceInfoClickListener built with the
 * adapter, the element and the view holder.
 */
package ui.tabs

import android.app.Activity
import android.graphics.PorterDuff
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import app.info.DeviceInfoClickListener
import app.playstore.SearchViewController
import utils.AppUtils
import it.lannono.calcoliinformatici.huawei.R
import java.util.Locale

class FavoritesAdapter(
    context: Activity,
    elementi: ArrayList<ElementItem>,
    selezionati: List<ElementItem>,
    showSpecial: Boolean
)
    : ArrayAdapter<ElementItem>(context, R.layout.riga_listview_modifica_preferiti, elementi), SearchViewController.Filterable {

    companion object {
        const val DEFAULT_INDEX = 0
    }

    /**
     * ArrayAdapter is also given this list, but getCount, getItem and getView are overridden, so
     * the rows shown come from elementiVisibili.
     */
    private var elementi: List<ElementItem> = elementi
    var showSpecial = showSpecial
    private val inflater = LayoutInflater.from(context)
    private var elementiVisibili: List<ElementItem> = elementi
    /**
     * Copied into a set, so membership checks use id equality and duplicates collapse into one
     * entry.
     */
    val selezionati = mutableSetOf<ElementItem>().also {
        selezionati.forEach { s -> it.add(s) }
    }

    class PreferitoViewHolder(
        val root: View,
        val icona: ImageView,
        val nome: TextView,
        val preferito: ImageView
    )

    /**
     * Case-insensitive substring match on the title string, so the query "bit" matches a title
     * containing "Bits". A null or empty query shows every element. The special label is never
     * part of the match.
     */
    override fun filter(query: String?) {
        elementiVisibili = if (!query.isNullOrEmpty()) {
            elementi.filter { elementoItem ->
                val nome = context.getString(elementoItem.resIdTitolo)
                    .lowercase(Locale.getDefault())
                val ricerca = query
                    .lowercase(Locale.getDefault())
                nome.contains(ricerca)
            }
        } else {
            elementi
        }
        notifyDataSetChanged()
    }

    /**
     * Resets to the full list only when the search view expands. It doesn't call
     * notifyDataSetChanged, so the list shows the change at its next refresh.
     */
    override fun onIconifiedChanged(iconified: Boolean) {
        if(!iconified) {
            elementiVisibili = elementi
        }
    }

    /**
     * SRC_ATOP tints the drawable's opaque pixels with the colour for the selected or unselected
     * state.
     */
    fun setFavoriteIcon(view: ImageView, selected: Boolean) {
        if(selected) {
            view.setImageResource(R.drawable.ic_preferito_selected)
            view.setColorFilter(ContextCompat.getColor(this.context, R.color.favorite_element_selected), PorterDuff.Mode.SRC_ATOP)
        } else {
            view.setImageResource(R.drawable.ic_preferito)
            view.setColorFilter(ContextCompat.getColor(this.context, R.color.favorite_element_not_selected), PorterDuff.Mode.SRC_ATOP)
        }
    }

    override fun getCount() = elementiVisibili.size

    override fun getItem(position: Int) = elementiVisibili[position]

    override fun getView(index: Int, vista: View?, parent: ViewGroup): View {
        val vistaPreferito: View
        val fh: PreferitoViewHolder
        // A new row is inflated and its child views are cached in its tag. A recycled row reads
        // them back, which assumes every convertView was made by this method.
        if (vista == null) {
            vistaPreferito = this.inflater.inflate(R.layout.riga_listview_modifica_preferiti, parent, false)
            fh = PreferitoViewHolder(
                vistaPreferito.findViewById<View>(R.id.root_layout),
                vistaPreferito.findViewById<ImageView>(R.id.icona_imageview),
                vistaPreferito.findViewById<TextView>(R.id.nome_textview),
                vistaPreferito.findViewById<ImageView>(R.id.preferito_imageview)
            )
            vistaPreferito.tag = fh
        } else {
            vistaPreferito = vista
            fh = vista.tag as PreferitoViewHolder
        }
        elementiVisibili.let { visibili ->
            val element = visibili[index]
            fh.icona.setImageResource(element.resIdIcona)
            // This text is replaced straight away below by the formatted title.
            fh.nome.setText(element.resIdTitolo)
            val nomeElemento = AppUtils.formatTitle(context.getString(element.resIdTitolo))
            if (showSpecial && element.hasSpecialLabel) {
                fh.nome.text = AppUtils.withSpecialLabel(context, nomeElemento)
            } else {
                fh.nome.text = nomeElemento
            }

            // Membership uses id equality, so a different instance with the same id still shows as
            // selected.
            setFavoriteIcon(fh.preferito, element in selezionati)

            // A new listener is made on every call, so a recycled row's clicks always act on the
            // element it currently shows.
            val listener = DeviceInfoClickListener(
                this,
                element,
                fh,
                1
            )
            fh.root.setOnClickListener(listener)
        }

        return vistaPreferito
    }
}
