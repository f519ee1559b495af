/*
 * Connects a SearchView and an optional menu item to a Filterable target and an optional expand
 * listener. attach should run after menuItem is set, since it reads menuItem only once. It
 * installs click, close, action-expand and query-text handlers, which forward iconified changes
 * and query text to the filterable and close or collapse events to the listener.
 */
package app.playstore

import android.view.MenuItem
import androidx.appcompat.widget.SearchView

class SearchViewController(val searchView: SearchView) {

    var menuItem: MenuItem? = null

    /**
     * The handlers read this when an event fires, not at binding, so it can be set or replaced
     * after attach.
     */
    var listener: SearchExpandListener? = null

    constructor(searchView: SearchView, menuItem: MenuItem?) : this(searchView) {
        this.menuItem = menuItem
    }

    fun attach(filterable: Filterable?) {
        searchView.setOnSearchClickListener {
            filterable?.onIconifiedChanged(false)
            listener?.onSearchExpanded()
        }
        searchView.setOnCloseListener {
            filterable?.onIconifiedChanged(true)
            val listener = listener
            listener?.onSearchCollapsed()
            // Returning false lets the SearchView carry out its default close behaviour.
            false
        }
        if (menuItem != null) {
            menuItem!!.setOnActionExpandListener(ActionExpandHandler(filterable, this))
        }
        searchView.setOnQueryTextListener(QueryTextHandler(filterable, this))
    }

    interface Filterable {
        fun filter(query: String?)
        fun onIconifiedChanged(iconified: Boolean) {}
    }

    interface SearchExpandListener {
        // Aperta con il pulsante nel menu
        fun onSearchExpanded()
        // Chiusa con il pulsante X o richiusa nel menu
        fun onSearchCollapsed()
    }

    class ActionExpandHandler(private val filterable: Filterable?, private val controller: SearchViewController) : MenuItem.OnActionExpandListener {
        override fun onMenuItemActionExpand(item: MenuItem): Boolean {
            return true
        }

        override fun onMenuItemActionCollapse(item: MenuItem): Boolean {
            // Collapse reports iconified as true;
            // returning true allows the collapse.
            filterable?.onIconifiedChanged(true)
            val listener = controller.listener
            listener?.onSearchCollapsed()
            return true
        }
    }

    class QueryTextHandler(private val filterable: Filterable?, private val controller: SearchViewController) : SearchView.OnQueryTextListener {
        override fun onQueryTextSubmit(query: String): Boolean {
            return false
        }

        override fun onQueryTextChange(newText: String): Boolean {
            // Changes that arrive while the view is iconified are dropped; returning true marks
            // every change as handled.
            if (!controller.searchView.isIconified) {
                filterable?.filter(newText)
            }
            return true
        }
    }
}
