/*
 * Shared RecyclerView adapter that keeps the full element list apart from the list actually shown,
 * which subclasses bind. ElementoTouchCallback drives drag reordering through moveItem and
 * isDragEnabled, which change only the shown list and set hasChanged. Search mode swaps in a copy
 * of all elements and puts the saved order back on exit, and drag is off meanwhile.
 */
package ui.tabs

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import it.lannono.calcoliinformatici.huawei.R
import java.util.Collections

abstract class BaseElementAdapter(
    val context: Context,
    val elementi: ArrayList<ElementItem>,
    val touchListener: OnElementClickListener
) : RecyclerView.Adapter<RecyclerView.ViewHolder>(), ElementoTouchCallback.TouchAdapter {

    val layoutRes = R.layout.riga_listview_main
    /**
     * Starts empty and only setSearchMode fills it here, so getItemCount is 0 until a caller
     * assigns it.
     */
    var elementiVisibili = ArrayList<ElementItem>()
    var searching = false
    var savedElementi: ArrayList<ElementItem>? = null
    var hasChanged = false
    var useSpecialLabels = true

    interface OnElementClickListener {
        fun onElementClick(
            element: ElementItem
        )
    }

    override fun getItemCount() = elementiVisibili.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val context = parent.context
        val inflater = LayoutInflater.from(context)
        val view = inflater.inflate(
            layoutRes, parent, false
        )
        return ElementViewHolder(view)
    }

    /**
     * Moves the item by swapping neighbours one step at a time. For example, from=1 and to=3 swaps
     * (1,2) and then (2,3), so the item ends at 3 and the two between shift up by one.
     */
    override fun moveItem(from: Int, to: Int) {
        try {
            hasChanged = true
            if (from < to) {
                for (i in from until to) {
                    Collections.swap(elementiVisibili, i, i + 1)
                }
            } else {
                for (i in from downTo to + 1) {
                    Collections.swap(elementiVisibili, i, i - 1)
                }
            }
            notifyItemMoved(from, to)
        } catch (e: ArrayIndexOutOfBoundsException) {
            e.printStackTrace()
        }
    }

    /**
     * Drag is refused while searching, so reordering only ever applies to the list shown outside
     * search.
     */
    override fun isDragEnabled() = !searching

    @SuppressLint("NotifyDataSetChanged")
    fun setSearchMode(enabled: Boolean) {
        // Entering search saves the current order and shows every element. Leaving restores that
        // order and clears the copy, so leaving twice in a row changes nothing the second time.
        if (enabled) {
            searching = true
            savedElementi = ArrayList(elementiVisibili)
            elementiVisibili = ArrayList(elementi)
        } else {
            searching = false
            if (savedElementi != null) {
                elementiVisibili = ArrayList(savedElementi!!)
                savedElementi = null
            }
        }

        // A full refresh, because the whole list object is replaced.
        notifyDataSetChanged()
    }

    /**
     * While searching, shows the elements whose title contains the query, ignoring case; an empty
     * query shows them all.
     */
    @SuppressLint("NotifyDataSetChanged")
    fun filter(query: String?) {
        if (!searching) return // the SearchView also reports its text when it is set up
        elementiVisibili = ArrayList(if (query.isNullOrEmpty()) elementi
            else elementi.filter { context.getString(it.resIdTitolo).contains(query, ignoreCase = true) })
        notifyDataSetChanged()
    }

    class ElementViewHolder(view: View) : RecyclerView.ViewHolder(view)
}
