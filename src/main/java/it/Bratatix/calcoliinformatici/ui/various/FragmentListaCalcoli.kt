/*
 * Shows one tab's elements in a RecyclerView. Its adapter is built in onAttach from the full
 * element list, and its views are bound by hand in onCreateView. Each onStart picks the tab from
 * the TAB_POSITION argument, applies the stored order and refreshes the adapter. When the host
 * activity has a detail pane, onStart also keeps the highlighted row in step with the element
 * shown there. Rows can be moved through an ItemTouchHelper, and onStop saves the adapter's order
 * if it changed. The floating button, shown only on the preferiti tab, opens
 * ActivityModificaPreferiti for the current tab.
 */
package it.Bratatix.calcoliinformatici.ui.various

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.SearchView
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import com.google.android.material.floatingactionbutton.FloatingActionButton
import app.forms.EmptyListViews
import elements.ElementRepository
import contact.SearchQueryListener
import search.SearchClickListener
import app.callbacks.SuccessListenerWrapper
import ui.tabs.BaseElementAdapter
import ui.tabs.ElementAdapter
import ui.tabs.ElementItem
import ui.tabs.OrdineStore
import ui.tabs.Scheda
import ui.tabs.ElementoTouchCallback
import it.Bratatix.calcoliinformatici.ui.activity.ActivityMain
import it.Bratatix.calcoliinformatici.ui.activity.ActivityModificaPreferiti
import it.lannono.androidutilsx.ui.view.EmptyView
import it.lannono.calcoliinformatici.huawei.R

class FragmentListaCalcoli : GeneralFragment(), BaseElementAdapter.OnElementClickListener, View.OnClickListener {

    private lateinit var activityMain: ActivityMain
    private lateinit var gestoreOrdineElementi: OrdineStore
    /**
     * Loaded when the fragment is constructed; onStart indexes this list with the TAB_POSITION
     * argument.
     */
    private val tabs: List<Scheda> = ElementRepository().getSchede()

    private var searchView: SearchView? = null
    @JvmField
    var adapter: ElementAdapter? = null
    private var currentTab: Scheda? = null
    private var binding: EmptyListViews? = null

    override fun onAttach(context: Context) {
        super.onAttach(context)

        // The host must be ActivityMain; any other context fails this cast with a
        // ClassCastException.
        this.activityMain = context as ActivityMain
        this.gestoreOrdineElementi = OrdineStore(context)
        this.adapter = ElementAdapter(
            context,
            ElementRepository().elementi,
            this,
        ).apply {
            // Row selection is turned on only when the activity shows a detail pane next to the
            // list.
            this.selectionMode = activityMain.hasDetailPane
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Needed so that onCreateOptionsMenu is called, which is where the search view gets its
        // listeners.
        setHasOptionsMenu(true)
    }

    override fun onCreateOptionsMenu(menu: Menu, menuInflater: MenuInflater) {
        menuInflater.inflate(R.menu.menu_activity_main, menu)

        searchView = (menu.findItem(R.id.cerca).actionView as SearchView).apply {
            setOnSearchClickListener(SearchClickListener(this@FragmentListaCalcoli, 1))
            setOnCloseListener(SuccessListenerWrapper(this@FragmentListaCalcoli, 9))
            setOnQueryTextListener(SearchQueryListener(this@FragmentListaCalcoli))
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        val view = inflater.inflate(R.layout.fragment_lista_calcoli, container, false)

        // id follows the view being looked up, so the exception names the first one missing; for
        // example, if empty_view is found but fab is not, id is R.id.fab when the lookups stop.
        var id = R.id.empty_view
        val emptyView = ViewBindings.findChildViewById<EmptyView>(view, R.id.empty_view)
        if (emptyView != null) {
            id = R.id.fab
            val floatingActionButton = ViewBindings.findChildViewById<FloatingActionButton>(view, R.id.fab)
            if (floatingActionButton != null) {
                id = R.id.recicler_view
                val recyclerView = ViewBindings.findChildViewById<RecyclerView>(view, R.id.recicler_view)
                if (recyclerView != null) {
                    val layout = view as CoordinatorLayout
                    binding = EmptyListViews(layout, emptyView, floatingActionButton, recyclerView)
                    return layout
                }
            }
        }

        // a required child view is missing from the layout
        val resourceName = view.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    override fun onDestroyView() {
        super.onDestroyView()

        // Releases the view references once the view is gone; every binding!! use must therefore
        // run only while the view exists.
        binding = null
    }

    override fun onStart() {
        super.onStart()

        // A missing argument selects tab 0; an index outside tabs throws.
        val scheda = this.tabs[arguments?.getInt("TAB_POSITION") ?: 0]
        currentTab = gestoreOrdineElementi.applyOrder(scheda, ElementRepository().elementi)

        // On the preferiti tab the button is shown and the empty view appears only when the
        // ordered list is empty. Other tabs hide both, the empty view as INVISIBLE so that it
        // still takes up its space.
        if (scheda.id == "preferiti") {
            binding!!.fab.show()
            binding!!.emptyView.visibility =
                if (currentTab?.elementi?.isEmpty() == true)
                    View.VISIBLE
                else
                    View.GONE
        } else {
            binding!!.fab.hide()
            binding!!.emptyView.visibility = View.INVISIBLE
        }

        adapter?.let { a ->
            currentTab?.elementi?.let { elements ->
                val isPremium = isPremium()
                // The adapter gets a new ArrayList, so reordering rows changes the adapter's list
                // and not the tab's own list.
                a.elementiVisibili = ArrayList(elements)
                // Special labels are used only for users who are not premium.
                a.useSpecialLabels = !isPremium
                a.notifyDataSetChanged()
            }
        }

        if (this.activityMain.hasDetailPane) {
            val element = activityMain.currentElement

            // With nothing shown in the detail pane yet, the first element is opened and row 0 is
            // highlighted; an empty tab leaves the pane unchanged.
            if (element == null) {
                val firstItem = currentTab?.elementi?.firstOrNull()
                if (firstItem != null) {
                    onElementClick(firstItem)
                    adapter?.let { a ->
                        if (a.selectionMode) {
                            a.selectedPosition = 0
                            a.notifyDataSetChanged()
                        }
                    }
                }
            } else {
                // indexOf gives -1 when the shown element is not in this tab, and then no row is
                // highlighted.
                val index = currentTab?.elementi?.indexOf(element) ?: -1
                if (index >= 0) {
                    adapter?.selectionMode = true
                    adapter?.let { a ->
                        if (a.selectionMode) {
                            a.selectedPosition = index
                            a.notifyDataSetChanged()
                        }
                    }
                }
            }
        }
    }

    override fun onStop() {
        super.onStop()

        // Collapses an expanded search view when the fragment stops.
        searchView?.let { s ->
            if (!s.isIconified) {
                s.isIconified = true
                s.isIconified = true
            }
        }

        // The order is saved only when the adapter reports a change, and it is stored under the
        // current tab's id.
        this.adapter?.let { a ->
            if (a.hasChanged) {
                this@FragmentListaCalcoli.currentTab?.let {
                    gestoreOrdineElementi.saveOrder(it.id, a.elementiVisibili)
                }
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Raised in z-order so the button is drawn above the list inside the CoordinatorLayout.
        binding!!.fab.bringToFront()
        binding!!.fab.setOnClickListener(this)

        val layoutManager = LinearLayoutManager(context)
        layoutManager.orientation = RecyclerView.VERTICAL
        binding!!.recyclerView.layoutManager = layoutManager

        binding!!.recyclerView.adapter = adapter

        // adapter!! relies on onAttach, which always runs before the view is created; the touch
        // callback gets the same adapter that the list displays.
        val itemTouchHelper = ItemTouchHelper(ElementoTouchCallback(adapter!!))
        itemTouchHelper.attachToRecyclerView(binding!!.recyclerView)
    }

    override fun onElementClick(element: ElementItem) {
        activityMain.showElement(element)
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.fab -> {
                val tab = currentTab
                tab?.let {
                    // Passes the current tab as the scheda extra; nothing starts while currentTab
                    // is still null.
                    startActivity(Intent(context, ActivityModificaPreferiti::class.java).apply {
                        putExtra("scheda", it)
                    })
                }
            }
        }
    }

    companion object
}
