/*
 * Function object that removes from a tab's list the first element whose id matches.
 */
package ui.tabs

object RemoveElementoAction : (Scheda, ElementItem) -> Unit {
    override fun invoke(scheda: Scheda, elementoScheda: ElementItem) {
        scheda.elementi.remove(elementoScheda)
    }
}
