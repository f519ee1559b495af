/*
 * Checks the calculator list's rules with the elements of ElementRepository. ElementAdapter's
 * filter applies only in search mode, and leaving search gives back the tab list it was given.
 * OrdineStore saves a tab's order and applies it, skipping foreign ids. SchedaLoader toggles
 * favourites. New OrdineStore and SchedaLoader instances built on the same context see what
 * earlier ones saved, and the assertions rely on that.
 */
package ui.tabs

import android.content.Context
import androidx.test.core.app.ApplicationProvider
import elements.ElementRepository
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The rules the calculator list rests on: search filter, kept order, favourites. */
@RunWith(RobolectricTestRunner::class)
class ElementListRulesTest {
    private val context: Context = ApplicationProvider.getApplicationContext()
    private val repository = ElementRepository()

    private fun element(id: String) = repository.elementi.first { it.idElemento == id }
    private fun ids(elements: List<ElementItem>) = elements.map { it.idElemento }

    @Test
    fun searchMatchesTitlesOfAllTabsIgnoringCaseAndClosingGivesBackTheTabInItsOrder() {
        val adapter = ElementAdapter(context, repository.elementi, object : BaseElementAdapter.OnElementClickListener {
            override fun onElementClick(element: ElementItem) {}
        })
        // The third tab is reversed, so its order differs from the repository's; getting it back
        // unchanged shows the adapter keeps the list it was handed.
        val tab = ArrayList(repository.getSchede()[2].elementi.reversed())
        adapter.elementiVisibili = tab
        adapter.filter("SHA") // not searching: the tab stays
        assertEquals(tab, adapter.elementiVisibili)
        adapter.setSearchMode(true)
        // Search mode starts with every element of every tab.
        assertEquals(repository.elementi.size, adapter.itemCount)
        adapter.filter("SHA")
        assertEquals(listOf("sha"), ids(adapter.elementiVisibili))
        adapter.filter("zzz")
        assertEquals(0, adapter.itemCount)
        // An empty query shows every element again.
        adapter.filter("")
        assertEquals(repository.elementi.size, adapter.itemCount)
        adapter.setSearchMode(false)
        assertEquals(tab, adapter.elementiVisibili)
    }

    @Test
    fun savedOrderComesBackSkippingUnknownIdsAndAppendingNewElements() {
        val calcoli = repository.getSchede()[1]
        // testo_ascii belongs to another tab, so the saved list mixes in an id from outside
        // calcoli.
        OrdineStore(context).saveOrder("calcoli", listOf(element("sha"), element("testo_ascii"), element("md5")))
        val order = ids(OrdineStore(context).applyOrder(calcoli, repository.elementi).elementi)
        // testo_ascii belongs to another tab: skipped; the rest follows in the original order
        assertEquals(listOf("sha", "md5") + ids(calcoli.elementi).filter { it != "sha" && it != "md5" }, order)
        // nothing saved: the tab as it is
        assertEquals(ids(repository.getSchede()[2].elementi), ids(OrdineStore(context).applyOrder(repository.getSchede()[2], repository.elementi).elementi))
    }

    @Test
    fun favouritesAreSavedAndReadBackInTheOrderAdded() {
        // Adds three favourites in turn, each through a new SchedaLoader.
        for (id in listOf("md5", "tabella_ascii", "crc32")) SchedaLoader(context, repository, element(id)).toggle(AddElementoAction)
        // A fresh repository proves the favourites come from storage, not from memory.
        val md5 = SchedaLoader(context, ElementRepository(), element("md5"))
        assertTrue(element("md5") in md5.scheda.elementi)
        md5.toggle(RemoveElementoAction)
        assertEquals(listOf("tabella_ascii", "crc32"), ids(SchedaLoader(context, ElementRepository(), element("md5")).scheda.elementi))
        assertFalse(element("md5") in md5.scheda.elementi)
    }
}
