/*
 * Connects a SearchView and an optional menu item to a Filterable target and an optional expand
 * listener. bindListeners should run after menuItem is set, since it reads menuItem only once. It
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
     * after bindListeners.
     */
    var listener: SearchExpandListener? = null

    constructor(searchView: SearchView, menuItem: MenuItem?) : this(searchView) {
        this.menuItem = menuItem
    }

    fun bindListeners(filterable: Filterable?) {
        searchView.setOnSearchClickListener { filterable?.onIconifiedChanged(false) }
        searchView.setOnCloseListener {
            filterable?.onIconifiedChanged(true)
            val listener = listener
            listener?.onClosed()
            // Returning false lets the SearchView carry out its default close behaviour.
            false
        }
        if (menuItem != null) {
            menuItem!!.setOnActionExpandListener(ActionExpandHandler(filterable, this))
        }
        searchView.setOnQueryTextListener(QueryTextHandler(filterable, this))
    }

    interface Filterable {
        fun onQueryChanged(query: String)
        fun onIconifiedChanged(iconified: Boolean)
    }

    interface SearchExpandListener {
        // Solo se viene aperta con il pulsante nel menu
        fun onCollapsed()
        // Solo se viene chiusa con il pulsante X
        fun onClosed()
    }

    class ActionExpandHandler(private val filterable: Filterable?, private val controller: SearchViewController) : MenuItem.OnActionExpandListener {
        override fun onMenuItemActionExpand(item: MenuItem): Boolean {
            return true
        }

        override fun onMenuItemActionCollapse(item: MenuItem): Boolean {
            // Collapse reports iconified as false, the same value the search-click path sends;
            // returning true allows the collapse.
            filterable?.onIconifiedChanged(false)
            val listener = controller.listener
            listener?.onCollapsed()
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
                filterable?.onQueryChanged(newText)
            }
            return true
        }
    }
}
