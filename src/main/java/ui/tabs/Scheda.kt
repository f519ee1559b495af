/*
 * Serializable tab with an id, name and icon resources, and a mutable list of elements. Equality
 * and the hash use only the id and the two resources, so two tabs with different elements compare
 * equal.
 */
package ui.tabs

import java.io.Serializable

class Scheda(
    @JvmField val id: String,
    @JvmField val resIdNome: Int,
    @JvmField val resIdIcona: Int
)  :
    Serializable {
    @JvmField
    val elementi = ArrayList<ElementItem>()

    fun addElemento(elementoScheda: ElementItem) {
        this.elementi.add(elementoScheda)
    }

    /**
     * Returns a copy, so later additions don't change a list already returned.
     */
    fun getElementi(): List<ElementItem> = this.elementi.toList()

    override fun toString(): String {
        return "Scheda(id=$id, resIdNome=$resIdNome, resIdIcona=$resIdIcona)"
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is Scheda) return false
        if (id != other.id) return false
        if (resIdNome != other.resIdNome) return false
        if (resIdIcona != other.resIdIcona) return false
        return true
    }

    /**
     * Uses the same three fields as equals, so equal tabs always have the same hash.
     */
    override fun hashCode(): Int {
        var result = id.hashCode()
        result = 31 * result + resIdNome
        result = 31 * result + resIdIcona
        return result
    }

}
