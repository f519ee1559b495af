/*
 * Functional interface taking an insertion-ordered string map, so a Kotlin lambda can implement
 * it.
 */
package app.billing.ui

import java.util.LinkedHashMap

fun interface LinkedMapConsumer {
    fun accept(map: LinkedHashMap<String, String>)
}
