/*
 * Base for tab sources. collectElementi joins every tab's elements in tab order, and elementi
 * holds a copy taken when the object is built.
 */
package ui.tabs

abstract class SchedeProvider {
    companion object {}

    abstract fun getSchede(): List<Scheda>

    val elementi: ArrayList<ElementItem>
    fun collectElementi(): ArrayList<ElementItem> {
        val tuttiElementi = ArrayList<ElementItem>()
        getSchede().forEach { scheda ->
            tuttiElementi.addAll(scheda.getElementi())
        }

        return tuttiElementi
    }

    /**
     * Runs while the base class is being built, so getSchede is called before a subclass's own
     * fields are set.
     */
    init {
        elementi = collectElementi().toCollection(ArrayList())
    }
}
