/*
 * Function object that adds an element to the end of a tab's list.
 */
package ui.tabs

object AddElementoAction : (Scheda, ElementItem) -> Unit {
    override fun invoke(scheda: Scheda, elementoScheda: ElementItem) {
        scheda.addElemento(elementoScheda)
    }
}
