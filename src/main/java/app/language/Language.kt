/*
 * Describes a language by display name, code and aliases, and derives abbreviated and
 * accent-stripped forms of the aliases once, at construction. The getters return these lists as
 * they are. Languages sort by name.
 */
package app.language

import java.text.Normalizer
import java.util.regex.Pattern

class Language(
    val name: String,
    val code: String,
    vararg aliases: String
) : Comparable<Language> {

    private val aliases = when (aliases.size) {
        0 -> emptyList()
        1 -> listOf(aliases.first())
        else -> ArrayList(aliases.asList())
    }
    private val shortNames = ArrayList<String>(aliases.size)

    private val normalizedAliases = ArrayList<String>(aliases.size)
    private val normalizedShortNames = ArrayList<String>()

    private val joinedAliases = aliases.joinToString()

    val isItalian = code.startsWith("it")
    val isEnglish = code.startsWith("en")

    /**
     * Short names must be built before the second pass, because normalizedShortNames is derived
     * from them.
     */
    init {
        for (n in aliases) {
            val names = n.split(" ").toMutableList()

            if (names.size > 1) {
                // The first word of a multi-word alias shrinks to its initial and a dot, e.g.
                // "Lingua Italiana" becomes "L. Italiana". Single-word aliases stay unchanged.
                names[0] = "${names[0].substring(0, 1)}."
            }

            shortNames.add(names.joinToString(" "))
        }

        for (n in aliases) {
            normalizedAliases.add(stripAccents(n))
        }

        for (n in shortNames) {
            normalizedShortNames.add(stripAccents(n))
        }
    }

    fun getAliases() = aliases

    fun getShortNames() = shortNames

    fun getNormalizedAliases() = normalizedAliases

    fun getJoinedAliases() = joinedAliases

    fun getNormalizedShortNames() = normalizedShortNames

    override fun compareTo(other: Language): Int = name.compareTo(other.name)

    companion object {
        fun stripAccents(s: String): String {
            val traduttoreNorm = Normalizer.normalize(s, Normalizer.Form.NFD)
            // NFD splits accented letters into a base letter plus a combining mark, and this
            // pattern then deletes every non-ASCII char, so "è" becomes "e". Letters with no ASCII
            // base are dropped entirely.
            val pattern = Pattern.compile("[^\\x00-\\x7F]")
            return pattern.matcher(traduttoreNorm).replaceAll("")
        }
    }

}
