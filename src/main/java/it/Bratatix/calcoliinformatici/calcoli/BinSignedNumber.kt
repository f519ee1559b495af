/*
 * Converts between decimal values and fixed-width binary strings in unsigned, sign-and-magnitude,
 * one's complement and two's complement form. The signed encoders check the bit count, compare the
 * value with a BitRange built for that width and range type, and build their result from
 * toPaddedBinary, which zero-fills the plain binary of a non-negative value. The decoders parse
 * the string with BinaryNumber, require at least two digits and read the leading digit as the
 * sign. Bad widths or strings surface as ParametroNonValidoException, and out-of-range values as
 * OverflowException.
 */
package it.Bratatix.calcoliinformatici.calcoli

import app.convert.BinaryNumber
import utils.AppUtils
import app.license.DecimalSeparator
import it.lannono.androidutilsx.exceptions.ParametroNonValidoException
import it.lannono.calcoliinformatici.huawei.R
import java.math.BigDecimal
import java.math.BigInteger

/**
 * Range types used by the conversions:
 * 1 = unsigned, 2 = sign and magnitude, 3 = one's complement, 4 = two's complement
 */
object BinSignedNumber {
    /**
     * Thrown by the encoders when a value lies outside the BitRange for the requested width. It
     * carries no details.
     */
    class OverflowException : Exception()

    /**
     * Binary representation of [decimal] left-padded with zeros up to [bits] digits
     */
    @JvmStatic
    @Throws(ParametroNonValidoException::class)
    fun toPaddedBinary(decimal: BigDecimal, bits: Int): String {
        if (bits !in 1..512) {
            throw ParametroNonValidoException(bits, R.string.numero_di_bits)
        }
        try {
            val binary = BinaryNumber.parse(ConversioneBase.convert(decimal.toString(), 10, 2, 20))!!
            // Example: 5 with 8 bits converts to "101", padding is 5, and the result is
            // "00000101". A binary longer than bits becomes a width error through the catch below.
            val padding = bits - binary.digits.size
            if (padding < 0) {
                throw BinaryNumberException(binary.digits)
            }
            val paddedDigits = binary.digits.toMutableList()
            for (index in 0 until padding) {
                paddedDigits.add(0, 0)
            }
            return paddedDigits.joinToString("") { it.toString() }
        } catch (e: BinaryNumberException) {
            throw ParametroNonValidoException(bits, R.string.numero_di_bits)
        }
    }

    @JvmStatic
    @Throws(ParametroNonValidoException::class, OverflowException::class)
    fun toSignMagnitude(decimal: BigDecimal, bits: Int): String {
        if (bits !in 2..512) {
            throw ParametroNonValidoException(bits, R.string.numero_di_bits)
        }
        val range = BitRange(bits, 2)
        val max = range.max
        val min = range.min

        // toBigInteger drops any fraction, so only the integer part is range-checked. For 4 bits
        // this range is -7..+7.
        val decimalCheck = decimal.toBigInteger()
        if (decimalCheck < min || decimalCheck > max) {
            throw OverflowException()
        }

        // One bit is kept for the sign, so the magnitude gets bits-1 digits. Example: -5 with 4
        // bits pads 5 to "101" and prefixes "1", giving "1101".
        val paddedBits = bits-1
        val value = try {
            toPaddedBinary(decimal.abs(), paddedBits)
        } catch (e: ParametroNonValidoException) {
            throw ParametroNonValidoException(bits, R.string.numero_di_bits)
        }

        return if (decimal >= BigDecimal.ZERO) {
            "0" + value
        } else {
            "1$value"
        }
    }

    @JvmStatic
    @Throws(ParametroNonValidoException::class)
    fun fromOnesComplement(bin: String): BigDecimal {
        val binary = BinaryNumber.parse(bin) ?: throw ParametroNonValidoException(bin, R.string.numero_binario)
        if (binary.length() < 2) {
            throw ParametroNonValidoException(bin, R.string.numero_binario)
        }

        // A leading 1 marks a negative value, and flipping every digit gives its magnitude.
        // Example: "1010" complements to "0101" = 5 and returns -5, while "1111" gives 0.
        return if (binary.digits.first() == 1) {
            binary.complement().toBigDecimal().negate()
        } else {
            binary.toBigDecimal()
        }
    }

    @JvmStatic
    @Throws(ParametroNonValidoException::class, OverflowException::class)
    fun toOnesComplement(decimal: BigDecimal, bits: Int): String {
        val bin = toBinaryInRange(decimal, bits, 3)

        // A negative value is encoded by flipping every digit of its padded magnitude. Example: -5
        // in 4 bits turns "0101" into "1010".
        if (decimal >= BigDecimal.ZERO) {
            return bin
        } else {
            return BinaryNumber.parse(bin)!!.complement().toDigitString()
        }
    }

    @JvmStatic
    @Throws(ParametroNonValidoException::class)
    fun fromSignMagnitude(bin: String): BigDecimal {
        val binary = BinaryNumber.parse(bin) ?: throw ParametroNonValidoException(bin, R.string.numero_binario)
        if (binary.length() < 2) {
            throw ParametroNonValidoException(bin, R.string.numero_binario)
        }

        // Drops the sign digit and keeps the magnitude. Example: "1101" keeps "101" = 5 and
        // returns -5.
        val value = binary.toDigitString().substring(1)

        val binCp1 = BinaryNumber.parse(value) ?: throw ParametroNonValidoException(bin, R.string.numero_binario)

        return when (binary.digits.first()) {
            0 -> binCp1.toBigDecimal()
            1 -> binCp1.toBigDecimal().negate()
            else -> throw ParametroNonValidoException(bin, R.string.numero_binario)
        }
    }

    @JvmStatic
    @Throws(ParametroNonValidoException::class, OverflowException::class)
    fun toTwosComplement(decimal: BigDecimal, bits: Int): String {
        if (bits !in 2..512) {
            throw ParametroNonValidoException(bits, R.string.numero_di_bits)
        }
        val range = BitRange(bits, 4)
        val max = range.max
        val min = range.min

        val decimalCheck = decimal.toBigInteger()
        if (decimalCheck < min || decimalCheck > max) {
            throw OverflowException()
        }

        // Negative values are shifted by 2^bits so the padded result is the two's complement
        // pattern. Example: -5 with 4 bits gives 11, "1011", and the minimum -8 gives 8, "1000".
        return if (decimal >= BigDecimal.ZERO) {
            toBinaryInRange(decimal, bits, 4)
        } else {
            val cp2Dec = decimal + 2.toBigDecimal().pow(bits)
            toPaddedBinary(cp2Dec, bits)
        }
    }

    @JvmStatic
    @Throws(ParametroNonValidoException::class)
    fun fromTwosComplement(bin: String): BigDecimal {
        val binary = BinaryNumber.parse(bin) ?: throw ParametroNonValidoException(bin, R.string.numero_binario)
        if (binary.length() < 2) {
            throw ParametroNonValidoException(bin, R.string.numero_binario)
        }

        // With a leading 1 the pattern stands for its value minus 2^length. Example: "1011" is 11
        // - 16 = -5.
        return if (binary.digits.first() == 1) {
            binary.toBigDecimal() - 2.toBigDecimal().pow(binary.length())
        } else {
            binary.toBigDecimal()
        }
    }

    /**
     * for [rangeType] use one of the range types listed above (1..4)
     * @throws OverflowException
     */
    @JvmStatic
    @Throws(ParametroNonValidoException::class, OverflowException::class)
    fun toBinaryInRange(decimal: BigDecimal, bits: Int, rangeType: Int): String {
        if (bits !in 2..512) {
            throw ParametroNonValidoException(bits, R.string.numero_di_bits)
        }

        val decimalAbs = decimal.abs()

        val range = BitRange(bits, rangeType)
        val max = range.max
        val min = range.min

        // Only the magnitude is checked, so for types 2 to 4 the limit is max. Example: -8 with 4
        // bits and type 4 has magnitude 8 > 7 and overflows here, so toTwosComplement pads
        // negative values itself.
        val decimalCheck = decimalAbs.toBigInteger()
        return if (decimalCheck >= min && decimalCheck <= max) {
            toPaddedBinary(decimalAbs, bits)
        } else {
            throw OverflowException()
        }
    }

    /**
     * @param rangeType one of the range types listed above (1..4)
     * return 0 if more than 512 bits would be needed
     */
    @JvmStatic
    fun minimumBits(decimal: BigDecimal, rangeType: Int): Int {

        // Returns the first width whose range holds the integer part. Example: 5 with type 4 fails
        // at 1 to 3 bits (max 0, 1, 3) and returns 4, whose range is -8..7.
        for (bits in 1..512) {
            val range = BitRange(bits, rangeType)

            val decimalIsInRange = decimal.toBigInteger() in range.min..range.max

            if (decimalIsInRange) {
                return bits
            }
        }
        return 0
    }

    /**
     * Range of values representable with [bits] bits for the given [type] (1..4, see above)
     */
    class BitRange(val bits: Int, val type: Int) {
        /**
         * Both stay 0 when bits is not positive or type is outside 1..4, which leaves a
         * single-value range.
         */
        var min: BigInteger = 0.toBigInteger()
        var max: BigInteger = 0.toBigInteger()

        /**
         * Number of values the range can hold. Example: 16 for 4 bits with type 4, and 15 with
         * type 2.
         */
        val count: BigInteger
            get() {
                return max - min + 1.toBigInteger()
            }



        init {
            val baseTwo = 2.toBigInteger()

            if (bits > 0) {
                // Types 2 and 3 share a symmetric range, while type 4 reaches one further below.
                // Example: 4 bits give -7..7 for types 2 and 3 and -8..7 for type 4.
                when (type - 1) {
                    0 -> {
                        min = 0.toBigInteger()
                        max = baseTwo.pow(bits) - 1.toBigInteger()
                    }
                    1, 2 -> {
                        min = -baseTwo.pow(bits-1) + 1.toBigInteger()
                        max = baseTwo.pow(bits-1) - 1.toBigInteger()
                    }
                    3 -> {
                        min = -baseTwo.pow(bits-1)
                        max = baseTwo.pow(bits-1) - 1.toBigInteger()
                    }
                }
            }
        }

        /**
         * Builds min and max joined by "  /  +". With compactFormat, an end beyond one million in
         * magnitude is shown in scientific form, using the given separator or a comma-based
         * default.
         */
        fun format(decimalSeparator : DecimalSeparator? = null, compactFormat : Boolean = false): String {
            val separator = decimalSeparator ?: DecimalSeparator(",", "")
            return "${
                if (compactFormat && min < (-1_000_000).toBigInteger())
                    AppUtils.formatScientific(min, separator)
                else
                    AppUtils.formatInt(min, separator)
            }  /  +${
            if (compactFormat && max > 1_000_000.toBigInteger()) 
                AppUtils.formatScientific(max, separator) 
            else
                AppUtils.formatInt(max, separator)
            }"
        }

        override fun toString(): String {
            return format()
        }

        /**
         * Equality uses only bits and type, since min and max are derived from them, and hashCode
         * uses the same two fields.
         */
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is BitRange) return false

            if (bits != other.bits) return false

            return type == other.type
        }

        override fun hashCode(): Int {
            return bits * 31 + (type - 1)
        }
    }
}
