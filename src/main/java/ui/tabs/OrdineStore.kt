/*
 * Saves each tab's element order as a JSON array of element ids in a private SharedPreferences
 * file, keyed by tab id, and rebuilds a tab in that order. saveOrder writes through apply, so the
 * write happens in the background. applyOrder matches the stored ids against the tab's own
 * elements, or against all elements for favourites.
 */
package ui.tabs

import android.content.Context
import android.content.SharedPreferences
import org.json.JSONArray
import org.json.JSONException

class OrdineStore (context: Context) {
    companion object {
        const val NOME_LISTE = "ordine_elementi_schede"
    }

    private val prefs: SharedPreferences =
        context.getSharedPreferences(
            NOME_LISTE,
            Context.MODE_PRIVATE
        )

    /**
     * A null list leaves any stored order as it is.
     */
    fun saveOrder(idScheda: String, elementi: List<ElementItem>?) {
        if (elementi == null) {
            return
        }
        val idsElementi = JSONArray()
        elementi.forEach { elemento -> idsElementi.put(elemento.idElemento) }
        prefs
            .edit()
            .putString(idScheda, idsElementi.toString())
            .apply()
    }

    /**
     * Returns the same tab when nothing is stored or the JSON can't be parsed, and a new Scheda
     * otherwise. Example: stored [b,a] with a tab holding a,b,c gives b,a,c. For preferiti, stored
     * [x,b] against all elements a,b,c gives only b, because unknown ids are skipped and elements
     * that were never saved are not added.
     */
    fun applyOrder(scheda: Scheda, tuttiElementi: ArrayList<ElementItem>): Scheda {
        var schedaOrdinata: Scheda

        val savedIds: String? = prefs.getString(scheda.id, null)
        if (savedIds == null) {
            schedaOrdinata = scheda
        } else {
            try {
                val orderedIds = JSONArray(savedIds)

                // When the source has duplicate ids, the map keeps the last one.
                val schedaElementiById = mutableMapOf<String, ElementItem>().also { map ->
                    (if(scheda.id != "preferiti") scheda.getElementi() else tuttiElementi)
                        .forEach { elemento ->
                            map[elemento.idElemento] = elemento
                        }
                }
                schedaOrdinata = Scheda(scheda.id, scheda.resIdNome, scheda.resIdIcona)

                (0 until orderedIds.length()).forEach { i ->
                    val schedaElementoId = orderedIds.getString(i)
                    schedaElementiById[schedaElementoId]?.let { elementoScheda ->
                        schedaOrdinata.addElemento(elementoScheda)
                        // Removing the matched id means a repeated id in the stored array adds its
                        // element once, and only elements not yet placed are left for the step
                        // below.
                        schedaElementiById.remove(schedaElementoId)
                    }
                }

                // Elements not in the saved order are appended at the end, except for favourites
                if(scheda.id != "preferiti") {
                    // mutableMapOf keeps insertion order, so the leftover elements follow their
                    // original order in the tab.
                    schedaElementiById.keys.forEach { schedaElementoId ->
                        schedaOrdinata.addElemento(schedaElementiById[schedaElementoId]!!)
                    }
                }
            } catch (e: JSONException) {
                e.printStackTrace()
                schedaOrdinata = scheda
            }
        }

        return schedaOrdinata
    }
}
