/*
 * Holds a binary number as a list of 0/1 digits stored most significant first. parse builds it
 * from text, and toDigitString, toString and toBigDecimal turn it back into text or a number.
 * combine reads both operands from the right through digitAt, pads the shorter one with zeros and
 * applies a two-digit function such as the Op classes. Every operation returns a new instance, and
 * no method here modifies digits.
 */
package app.convert

import it.Bratatix.calcoliinformatici.calcoli.BinaryNumberException
import it.Bratatix.calcoliinformatici.calcoli.ConversioneBase
import java.math.BigDecimal
import kotlin.math.max

/**
 * Rappresentazione di un numero binario.
 */
class BinaryNumber(val digits: List<Int>) {
    private class DigitToString : (Int) -> String {
        override fun invoke(digit: Int): String = digit.toString()

        companion object {
            val instance = DigitToString()
        }
    }
    private class DigitToStringPlain : (Int) -> String {
        override fun invoke(digit: Int): String = digit.toString()

        companion object {
            val instance = DigitToStringPlain()
        }
    }

    companion object {
        fun validateCarry(carry: Int) {
            require(carry == 0 || carry == 1) { "Carry $carry is not valid!" }
        }

        /**
         * digitAt calls this on every read, so a position below 0 or above 100000 throws
         * BinaryNumberException instead of yielding a padding zero.
         */
        fun checkPosition(position: Int) {
            if (position < 0 || position > 100000) throw BinaryNumberException(position)
        }

        /**
         * Spaces anywhere are removed, so "1 0 1" parses as 101. Empty text or any other
         * character, including a sign, gives null, and leading zeros are kept.
         */
        fun parse(string: String): BinaryNumber? {
            val arr = mutableListOf<Int>()
            val binaryString = string.trim().replace(" ", "")

            if (binaryString.isEmpty()) return null

            for (char in binaryString) {
                val digit = char.toString().toIntOrNull()
                if (digit == null || digit !in intArrayOf(0, 1)) {
                    return null
                }
                arr.add(digit)
            }

            return BinaryNumber(arr)
        }
    }

    /**
     * Combina due numeri tramite l'operazione op, a partire da destra.
     */
    fun combine(other: BinaryNumber, op: (Int, Int) -> Int): BinaryNumber {
        val maxLength = max(this.length(), other.length())
        val arr = mutableListOf<Int>()

        // Position 0 is the rightmost digit, and prepending keeps the result most significant
        // first. The result has the longer operand's length and no carry. With XorOp, 101 and 11
        // give 0, then 1, then 1 against a padded 0: 110.
        for (i in 0 until maxLength) {
            val digit1 = this.digitAt(i)
            val digit2 = other.digitAt(i)
            val newDigit = op(digit1, digit2)
            arr.add(0, newDigit)   // Aggiunge all'inizio
        }

        return BinaryNumber(arr)
    }

    /**
     * Ritorna la cifra binaria alla posizione indicata (a partire da 0, da destra).
     * Se la posizione è maggiore della lunghezza della stringa, ritorna 0
     * (quindi come se la cifra ci fosse).
     */
    fun digitAt(position: Int): Int {
        checkPosition(position)
        // For digits 1011, position 0 maps to index 3 and gives 1, while position 5 maps to -2 and
        // gives 0.
        val arrayPosition = length() - 1 - position
        if (arrayPosition >= 0 && arrayPosition < digits.size)
            return digits[arrayPosition]
        return 0
    }

    fun length(): Int = digits.size

    fun complement(): BinaryNumber {
        val arr = mutableListOf<Int>()

        for (number in digits) {
            arr.add(if (number == 0) 1 else 0)
        }

        return BinaryNumber(arr)
    }

    /**
     * Leading zeros are included in the string passed on. The BigDecimal constructor throws
     * NumberFormatException if the returned text is not a decimal number.
     */
    fun toBigDecimal(): BigDecimal = BigDecimal(ConversioneBase.convert(toDigitString(), 2, 10, 20))

    fun toDigitString(): String = digits.joinToString("", transform = DigitToStringPlain.instance)

    override fun toString(): String {
        // Toglie gli zeri iniziali
        val firstPosition = digits.indexOf(1)
        // With no 1 at all, including an empty list, this prints "0". Digits 0010 print as 10,
        // while toDigitString keeps 0010.
        val realDigits = if (firstPosition == -1) {
            listOf(0)
        } else {
            digits.subList(firstPosition, digits.size)
        }
        return realDigits.joinToString("", transform = DigitToString.instance)
    }
}
