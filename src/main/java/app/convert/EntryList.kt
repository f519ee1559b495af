package app.convert

import java.util.ArrayList

/**
 * Elenco iterabile di voci.
 */
class EntryList(@JvmField val mName: String?, @JvmField val description: String) : Iterable<EntryList.Item> {
    @JvmField
    val prefix = "A"

    /**
     * Elenco di voci
     */
    @JvmField
    var items: ArrayList<Item> = ArrayList()
    override fun iterator(): Iterator<Item> {
        return items.iterator()
    }

    /**
     * Rappresenta una singola voce all'interno dell'elenco.
     */
    class Item(
            /**
             * Indice di partenza
             */
            @JvmField val start: Int,
            /**
             * Lunghezza della voce
             */
            @JvmField val length: Int?,
            /**
             * Indice di fine
             */
            @JvmField val end: Int
    )

    init {
        items.size
    }
}
