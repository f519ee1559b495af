/*
 * Keeps which character groups a password may use and how long it is, then builds random passwords
 * and counts the possible ones from the same pooled alphabet. Set the flags and length first,
 * because generate and countCombinations rebuild the pool from the current fields on each call.
 */
package app.convert

import java.math.BigInteger
import java.security.SecureRandom

/** Character sets of a password, and a generator over the chosen ones. */
class CaratteriSet {

    @JvmField var upperCase = false
    @JvmField var lowerCase = false
    @JvmField var digit = false
    @JvmField var symbols = false
    @JvmField var ambiguous = false
    @JvmField var simile = false
    @JvmField var length = 0

    private fun caratteri() = StringBuilder().apply {
        if (lowerCase) append(MINUSCOLI)
        if (upperCase) append(MAIUSCOLI)
        if (digit) append(NUMERI)
        if (symbols) append(SIMBOLI)
        if (ambiguous) append(SPECIALI)
        if (simile) append(' ')
    }

    fun generate(): String {
        val caratteri = caratteri()
        val random = SecureRandom()
        // Each character is drawn independently, so characters can repeat. With no group chosen
        // the pool is empty and nextInt(0) throws IllegalArgumentException.
        return String(CharArray(length) { caratteri[random.nextInt(caratteri.length)] })
    }

    /**
     * Pool size raised to the length: digits only with length 4 gives 10^4 = 10000.
     */
    fun countCombinations(): BigInteger = BigInteger.valueOf(caratteri().length.toLong()).pow(length)

    companion object {
        @JvmField val MINUSCOLI = "abcdefghijklmnopqrstuvwxyz".toCharArray()
        @JvmField val MAIUSCOLI = "ABCDEFGHIJKLMNOPQRSTUVWXYZ".toCharArray()
        @JvmField val NUMERI = "0123456789".toCharArray()
        @JvmField val SIMBOLI = "!#$%&*+-=?@^_".toCharArray()
        @JvmField val SPECIALI = "\"'(),./:;<>[\\]`{|}~".toCharArray()
    }
}
