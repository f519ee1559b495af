/*
 * Loads the favourites tab from the repository and reorders it with the order saved in
 * OrdineStore, matching against all elements; toggle adds or removes the element and saves the tab.
 */
package ui.tabs

import android.content.Context
import android.view.Menu
import elements.ElementRepository

class SchedaLoader(context: Context, repository: ElementRepository, val element: ElementItem) {

    companion object {
        const val MAX_NUMERO_PREFERITI = 99
    }

    private val _schede: SchedeProvider = repository
    var maxNumeroPreferiti = MAX_NUMERO_PREFERITI
    private val ordineStore = OrdineStore(context)

    fun getPreferiti(): Scheda {
        // Throws if no tab has the id preferiti, because the !! rejects a null result from find.
        val scheda = _schede.getSchede().find { s -> s.id == "preferiti" }!!
        return ordineStore.applyOrder(scheda, _schede.collectElementi())
    }

    /** The favourites tab, as its menu item reads it. */
    val scheda: Scheda
        get() = getPreferiti()

    /** Where the add/remove favourite item stands in the calculator's menu. */
    val order = Menu.NONE

    fun toggle(action: (Scheda, ElementItem) -> Unit) {
        val preferiti = getPreferiti()
        action(preferiti, element)
        ordineStore.saveOrder(preferiti.id, preferiti.getElementi())
    }
}
