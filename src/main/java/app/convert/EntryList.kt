package app.convert

import java.util.ArrayList

/**
 * Elenco iterabile di voci.
 */
class EntryList(@JvmField val inputBName: String?, @JvmField val description: String) : Iterable<EntryList.Item> {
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
             * Valore dell'ingresso A
             */
            @JvmField val inputA: Int,
            /**
             * Valore dell'ingresso B (null per le porte a un solo ingresso)
             */
            @JvmField val inputB: Int?,
            /**
             * Valore dell'uscita
             */
            @JvmField val output: Int
    )
}
