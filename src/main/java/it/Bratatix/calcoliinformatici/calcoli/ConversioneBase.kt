/*
 * Converts a number written as text from one base to another, for bases 2 to 36, including an
 * optional fractional part. convert validates the input with isValidNumber, splits it through
 * ParsedNumber, converts the integer digits with convertInteger and the fractional digits with
 * convertFraction, then joins them with a dot. Both converters first turn their digits into an
 * exact decimal value with parseBase. From that value, convertInteger builds the target digits by
 * repeated division and convertFraction by repeated multiplication. The digit tables and the
 * separators together define which characters count as valid input.
 */
package it.Bratatix.calcoliinformatici.calcoli

import it.lannono.androidutilsx.exceptions.NessunParametroException
import app.license.ParsedNumber
import java.math.BigDecimal
import java.math.BigInteger
import java.math.MathContext
import java.util.Locale
import kotlin.math.abs

/**
 * Classe per la conversione tra basi numeriche (da 2 a 36).
 */
object ConversioneBase {

    /**
     * A digit's index in this table is its value, so parseBase reads digits with indexOf and the
     * converters write them by index; its size, 36, is also the highest base that getAllowedDigits
     * accepts.
     */
    val DIGITS_UPPER = charArrayOf(
            '0', '1', '2', '3', '4', '5', '6',
            '7', '8', '9', 'A', 'B', 'C', 'D', 'E', 'F', 'G', 'H', 'I',
            'J', 'K', 'L', 'M', 'N', 'O', 'P', 'Q', 'R', 'S', 'T', 'U',
            'V', 'W', 'X', 'Y', 'Z')

    /**
     * Used only so that lowercase digits pass validation; parseBase uppercases the text before
     * reading any digit.
     */
    val DIGITS_LOWER = charArrayOf(
            '0', '1', '2', '3', '4', '5', '6',
            '7', '8', '9', 'a', 'b', 'c', 'd', 'e', 'f', 'g', 'h', 'i',
            'j', 'k', 'l', 'm', 'n', 'o', 'p', 'q', 'r', 's', 't', 'u',
            'v', 'w', 'x', 'y', 'z')

    /**
     * Characters accepted alongside the digits: the comma is turned into a dot by isValidNumber,
     * and parseBase strips spaces.
     */
    val SEPARATORS = charArrayOf(',', '.', ' ')


    @Throws(NessunParametroException::class, BaseConversionException::class)
    fun convert(number: String?, base1: Int, base2: Int, maxDigitsDecimalPart: Int): String {
        if (number == null || number.trim().isEmpty())
            throw NessunParametroException()
        // The check runs before parsing, so characters outside the base are rejected with a
        // message that names both the number and the base.
        if (!isValidNumber(base1, number))
            throw BaseConversionException("\"$number\" is not a valid number for base $base1")

        val parsedNumber = ParsedNumber.parse(number)
                ?: throw BaseConversionException("\"$number\" is not a valid number for base $base1")

        try {
            // With no fractional digits, the normalized form is converted on its own and the
            // result has no dot.
            return if (parsedNumber.fractionPart.isNotEmpty()) {
                val integerPart = parsedNumber.integerPart
                val decimalPart = parsedNumber.fractionPart

                val convertedIntegerPart = convertInteger(base1, base2, integerPart)
                val convertedDecimalPart = convertFraction(
                        decimalPart, base1, base2, maxDigitsDecimalPart
                )
                "$convertedIntegerPart.$convertedDecimalPart"
            } else {
                convertInteger(base1, base2, parsedNumber.normalized)
            }
        } catch (e: Exception) {
            e.printStackTrace()
            // Every failure here, including a BaseConversionException raised inside the
            // converters, is wrapped again so that callers see a single exception type that keeps
            // the original message.
            throw BaseConversionException(e.message)
        }
    }


    /**
     * Converte la parte intera di number dalla base base1 alla base base2
     */
    @Throws(BaseConversionException::class)
    fun convertInteger(base1: Int, base2: Int, number: String): String {
        // Calling toBigInteger keeps only the integer part of the parsed value.
        val integerN = parseBase(base1, number).toBigInteger()
        val strBuilder = StringBuilder()
        val bigBase2 = BigInteger.valueOf(base2.toLong())
        var i = integerN
        // Each digit is the remainder of dividing by base2, so digits come out least significant
        // first; for example, 10 to base 2 gives 0,1,0,1, and reversing that gives "1010".
        while (i != BigInteger.ZERO) {
            val newDividend = i.divide(bigBase2)
            val rest = i.abs().remainder(bigBase2)
            strBuilder.append(DIGITS_UPPER[abs(rest.toInt())])
            i = newDividend
        }
        // aggiunge il segno negativo se l'intero è negativo
        if (integerN < BigInteger.ZERO) {
            strBuilder.append('-')
        }
        var result = strBuilder.reverse().toString()
        // An input of zero never enters the loop, so the empty result is replaced with "0".
        if (result.isEmpty()) result = "0"

        return result
    }

    /**
     * Restituisce un BigDecimal contenente il numero in base decimale dato
     */
    @Throws(BaseConversionException::class)
    fun parseBase(base: Int, number: String?): BigDecimal {
        // An empty or null number counts as zero instead of being rejected.
        if (number == null || number.isEmpty()) return BigDecimal.ZERO
        if (!isValidNumber(base, number)) {
            throw BaseConversionException("\"$number\" is not a valid number for base $base")
        }

        // Lowercase input becomes uppercase, so DIGITS_UPPER.indexOf finds the digit's value.
        val finalNumber = number.trim().replace(" ", "").uppercase(Locale.ENGLISH)
        var numberIntero: String
        var numeroDecimale: String? = null
        val splittati = finalNumber.split(".").toTypedArray()

        if (splittati.size == 1) {
            numberIntero = splittati[0]
        } else if (splittati.size == 2) {
            numberIntero = splittati[0]
            numeroDecimale = splittati[1]
        } else {
            numberIntero = finalNumber
        }

        val isNegative = numberIntero.startsWith("-")
        if (isNegative) numberIntero = numberIntero.substring(1)

        var result = BigDecimal.ZERO
        val baseN = BigDecimal(base)

        var exponent = numberIntero.length - 1
        var i = 0
        // Each digit is weighted by the base raised to its position; for example, "1F" in base 16
        // gives 1·16 + 15 = 31.
        while (i < numberIntero.length) {
            val digitN = BigDecimal(DIGITS_UPPER.indexOf(numberIntero[i]))
            val power = baseN.pow(exponent)
            result = result.add(digitN.multiply(power))
            i++
            exponent--
        }

        numeroDecimale?.let { decimalPart ->
            var decimal_exponent = -1
            var j = 0
            while (j < decimalPart.length) {
                val digitN = BigDecimal(DIGITS_UPPER.indexOf(decimalPart[j]))
                // A negative exponent needs a MathContext; for example, the digit "1" right after
                // the dot in base 2 adds 2^-1 = 0.5. Each power is rounded to 64 significant
                // digits.
                val power = baseN.pow(decimal_exponent, MathContext(64))
                result = result.add(digitN.multiply(power))
                j++
                decimal_exponent--
            }
        }

        if (isNegative) {
            result = BigDecimal.ZERO.subtract(result)
        }

        return result
    }


    /**
     * Converte la parte frazionaria (le cifre dopo il separatore decimale) dalla base base1 alla base base2
     *
     * @param number   cifre della parte frazionaria
     * @param maxCifre il numero massimo di cifre del risultato
     */
    @Throws(BaseConversionException::class)
    fun convertFraction(number: String, base1: Int, base2: Int, maxCifre: Int): String {
        // Prefixing the digits with "0." makes parseBase return only the fractional value, which
        // is always below 1.
        var privateNumber = parseBase(base1, "0.$number")

        val strBuilder = StringBuilder()

        var cifreSalvate = 0
        // The loop stops when no fractional part is left or when maxCifre digits have been
        // written. This bounds expansions that never end, such as 0.1 in base 10 written in base
        // 3.
        while (privateNumber.remainder(BigDecimal.ONE).compareTo(BigDecimal.ZERO) != 0
                && cifreSalvate < maxCifre) {
            val bigBase2 = BigDecimal.valueOf(base2.toLong())
            val multi = privateNumber.multiply(bigBase2)

            // Multiplying by base2 moves the next digit into the integer part; for example, 0.5 ×
            // 2 = 1.0 gives the digit "1" and leaves 0.
            val mInt = multi.toBigInteger()
            val newPrivateNTemp = BigDecimal(mInt)

            var newC = DIGITS_UPPER[newPrivateNTemp.toInt()]

            privateNumber = multi.subtract(newPrivateNTemp)

            strBuilder.append(newC)

            cifreSalvate++
        }

        val result = strBuilder.toString()
        // An input with a zero fraction gives "0", so the joined result still has a digit after
        // the dot.
        return result.ifEmpty { "0" }
    }

    fun isValidNumber(base: Int, number: String?): Boolean {
        // An input that is only a sign or only a separator has no digits, so it is rejected here,
        // once before and once after trimming.
        if (number.isNullOrEmpty() || number == "-" || number == ".") return false

        val trimmed = number.trim()
                .replace(",", ".")

        if (trimmed.isEmpty() || trimmed == "-" || trimmed == ".") return false

        val parts = trimmed.split(".").toTypedArray()
        if (parts.size > 2) return false

        val allowedDigits = getAllowedDigits(base)

        // Every character after a leading minus sign must be a digit of the base or one of the separators.
        return trimmed.removePrefix("-").toCharArray().all { allowedDigits.contains(it) }
    }


    fun getAllowedDigits(base: Int): HashSet<Char> {
        // A base outside 2..36 throws IllegalArgumentException from require, not
        // BaseConversionException.
        require(base in 2 .. DIGITS_UPPER.size) { "Base non valida!" }

        val allowedDigits = HashSet<Char>()
        for (i in 0 until base) {
            allowedDigits.add(DIGITS_UPPER[i])
            allowedDigits.add(DIGITS_LOWER[i])
        }
        SEPARATORS.forEach { allowedDigits.add(it) }
        return allowedDigits
    }
    

    class BaseConversionException(message: String?) : Exception(message)

}
