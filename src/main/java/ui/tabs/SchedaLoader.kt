/*
 * Loads the favourites tab from the repository and reorders it with the order saved in
 * OrdineStore, matching against all elements.
 */
package ui.tabs

import android.content.Context
import app.repository.ElementRepository

class SchedaLoader(context: Context, repository: ElementRepository, private val elementoPreferito: ElementItem) {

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
}
