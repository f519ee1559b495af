/*
 * Converts text to and from binary, decimal and hex character codes, reformats strings, and
 * relates data amount, transfer rate and time. The three calc methods wrap each input amount in a
 * ByteUnitConverter, take its convert(1, 1, 1) result, bring time to seconds through
 * convertTimeUnit, then multiply or divide and convert the result back to the requested units. The
 * text decoders reject null or empty input with NessunParametroException and rethrow any parsing
 * failure as ParametroNonValidoException after printing its stack trace. The object holds only
 * constants, so calls need no order.
 */
package app.convert

import it.lannono.androidutilsx.exceptions.NessunParametroException
import it.lannono.androidutilsx.exceptions.ParametroNonValidoException
import java.math.BigDecimal
import java.math.MathContext
import java.math.RoundingMode
import java.text.Normalizer
import java.util.regex.Pattern

object Converters {
    // Unità di tempo accettate da convertTimeUnit
    private const val MILLISECONDS = 1
    /**
     * Time units are plain Int codes, 1 to 7, matched in convertTimeUnit, where any other value
     * throws NoWhenBranchMatchedException. SECONDS is the unit every calc method works in.
     */
    private const val SECONDS = 2
    private const val MINUTES = 3
    private const val HOURS = 4
    private const val DAYS = 5
    /**
     * A month is a fixed 30 days and a year a fixed 365 days, so twelve months (360 days) are
     * shorter than one year.
     */
    private const val MONTHS = 6
    private const val YEARS = 7

    /**
     * Trasforma un numero binario nella stringa di caratteri corrispondente.
     */
    @JvmStatic
    @Throws(ParametroNonValidoException::class, NessunParametroException::class)
    fun binaryToText(binaries: String?): String {
        // Whitespace-only input passes this check, trims to an empty string, skips the loop and
        // returns an empty string.
        if (binaries.isNullOrEmpty()) throw NessunParametroException()
        return try {
            val formatted = binaries.trim()
            val builder = StringBuilder()

            // Gruppi di 8 bit separati da un carattere
            var i = 0
            // Reads 8 digits as a base-2 char code, then steps 9 to skip one separator of any
            // kind. For example, "01000001 01000010" gives 65 and 66, so "AB". A final group
            // shorter than 8 makes substring throw.
            while (i < formatted.length) {
                builder.append(formatted.substring(i, i + 8).toInt(2).toChar())
                i += 9
            }
            builder.toString()
        } catch (ex: Exception) {
            ex.printStackTrace()
            // Every failure, including a bad digit or a short group, is reported with the
            // untrimmed input.
            throw ParametroNonValidoException(binaries)
        }
    }

    /**
     * Calcola la quantità di dati trasferita all'interno di un certo tempo dato il transfer rate.
     */
    @JvmStatic
    fun calcAmountOfData(
        transferRateByteMultiple: Int, resultByteMultiple: Int, resultByteTipoMultiplo: Int,
        transferRateByteUnit: Int, resultByteUnit: Int, timeUnit: Int,
        bytesTransferRate: BigDecimal, time: BigDecimal
    ): BigDecimal {
        val byteFormat1 = ByteUnitConverter().also {
            // The rate is wrapped with its fourth argument fixed at 1, whatever
            // resultByteTipoMultiplo is.
            it.setValue(bytesTransferRate, transferRateByteUnit, transferRateByteMultiple, 1)
        }
        val bytesPerSecond = byteFormat1.convert(1, 1, 1)

        val timeConv = convertTimeUnit(time, timeUnit, SECONDS)
        // The per-second figure times seconds gives the absolute amount. For example, a rate of 5
        // over 2 minutes is 120 s, so 600.
        val absoluteBytes = bytesPerSecond * timeConv

        val byteFormat2 = ByteUnitConverter().also {
            // Wrapping the amount with units 1, 1, 1 lets convert express it in the requested
            // unit, multiple and kind.
            it.setValue(absoluteBytes, 1, 1, 1)
        }

        return byteFormat2.convert(resultByteUnit, resultByteMultiple, resultByteTipoMultiplo)
    }

    /**
     * Calcola il transfer rate data la quantità di dati trasferita in un certo tempo.
     */
    @JvmStatic
    fun calcTransferRate(
        amountOfDataByteMultiple: Int, resultByteMultiple: Int,
        amountOfDataByteTipoMultiplo: Int, amountOfDataByteUnit: Int,
        resultByteUnit: Int, timeUnit: Int,
        bytesTransferRate: BigDecimal, time: BigDecimal
    ): BigDecimal {
        val byteFormat1 = ByteUnitConverter().also {
            it.setValue(bytesTransferRate, amountOfDataByteUnit, amountOfDataByteMultiple, amountOfDataByteTipoMultiplo)
        }
        val byteBase1 = byteFormat1.convert(1, 1, 1)

        val timeConv = convertTimeUnit(time, timeUnit, SECONDS)

        val byteFormat2 = ByteUnitConverter().also {
            // BigDecimal equals also compares scale, so a zero such as 0.00 misses this branch.
            // Dividing by it throws ArithmeticException, which the catch below turns into zero as
            // well.
            val normResult = if (timeConv == BigDecimal.ZERO) {
                BigDecimal.ZERO
            } else {
                try {
                    // Keeps 32 decimal places and rounds up, so a rate is never understated.
                    byteBase1.divide(timeConv, 32, RoundingMode.CEILING)
                } catch (ex: ArithmeticException) {
                    BigDecimal.ZERO
                }
            }

            it.setValue(normResult, 1, 1, 1)
        }
        return byteFormat2.convert(resultByteUnit, resultByteMultiple, 1)
    }

    /**
     * Calcola il tempo necessario per trasferire una quantità di dati dato un transfer rate.
     */
    @JvmStatic
    fun calcTime(
        amountOfDataByteMultiple: Int, transferRateByteMultiple: Int,
        amountOfDataByteTipoMultiplo: Int, amountOfDataByteUnit: Int,
        transferRateByteUnit: Int, resultTimeUnit: Int,
        bytesTransferRate: BigDecimal, auxBytesTransferRate: BigDecimal
    ): BigDecimal {
        val byteFormat1 = ByteUnitConverter().also {
            it.setValue(bytesTransferRate, amountOfDataByteUnit, amountOfDataByteMultiple, amountOfDataByteTipoMultiplo)
        }
        val byteBase1 = byteFormat1.convert(1, 1, 1)

        val byteFormat2 = ByteUnitConverter().also {
            it.setValue(auxBytesTransferRate, transferRateByteUnit, transferRateByteMultiple, 1)
        }
        val auxByteBase1 = byteFormat2.convert(1, 1, 1)

        // Seconds are the amount divided by the per-second rate. For example, 600 at a rate of 5
        // gives 120 s, which converts to 2 with MINUTES. A zero rate of any scale ends as zero,
        // through either this branch or the catch.
        val timeSeconds = if (auxByteBase1 == BigDecimal.ZERO) {
            BigDecimal.ZERO
        } else {
            try {
                byteBase1.divide(auxByteBase1, 32, RoundingMode.CEILING)
            } catch (ex: ArithmeticException) {
                BigDecimal.ZERO
            }
        }
        return convertTimeUnit(timeSeconds, SECONDS, resultTimeUnit)
    }

    /**
     * Converte un dato tempo da un'unità di misura del tempo ad un'altra.
     */
    @JvmStatic
    fun convertTimeUnit(rawTime: BigDecimal, timeUnit: Int, resultTimeUnit: Int): BigDecimal {
        // The first step multiplies the input up to milliseconds, which is exact. For example, 2
        // HOURS becomes 7,200,000.
        var millis = when (timeUnit) {
            MILLISECONDS -> rawTime
            SECONDS -> rawTime * BigDecimal(1000)
            MINUTES -> rawTime * BigDecimal(60 * 1000)
            HOURS -> rawTime * BigDecimal(60 * 60 * 1000)
            DAYS -> rawTime * BigDecimal(24 * 60 * 60 * 1000)
            // Months and years use Long factors, because 30 days is 2,592,000,000 ms and does not
            // fit in an Int. The 86,400,000 for a day still fits.
            MONTHS -> rawTime * BigDecimal(30L * 24L * 60L * 60L * 1000L)
            YEARS -> rawTime * BigDecimal(365L * 24L * 60L * 60L * 1000L)
            else -> throw NoWhenBranchMatchedException()
        }

        // DECIMAL128 (34 significant digits) is needed because results can be non-terminating. For
        // example, 100 ms in MINUTES is 1/600, and a divide without a MathContext would throw.
        millis = when (resultTimeUnit) {
            MILLISECONDS -> millis
            SECONDS -> millis.divide(BigDecimal(1000), MathContext.DECIMAL128)
            MINUTES -> millis.divide(BigDecimal(60 * 1000), MathContext.DECIMAL128)
            HOURS -> millis.divide(BigDecimal(60 * 60 * 1000), MathContext.DECIMAL128)
            DAYS -> millis.divide(BigDecimal(24 * 60 * 60 * 1000), MathContext.DECIMAL128)
            MONTHS -> millis.divide(BigDecimal(30L * 24L * 60L * 60L * 1000L), MathContext.DECIMAL128)
            YEARS -> millis.divide(BigDecimal(365L * 24L * 60L * 60L * 1000L), MathContext.DECIMAL128)
            else -> throw NoWhenBranchMatchedException()
        }

        return millis
    }

    /**
     * Trasforma un numero intero nella stringa di caratteri corrispondente.
     */
    @JvmStatic
    @Throws(ParametroNonValidoException::class, NessunParametroException::class)
    fun decimalToText(decimals: String?): String {
        if (decimals.isNullOrEmpty()) throw NessunParametroException()
        return try {
            // Splits on single spaces and drops blank pieces, so repeated spaces are allowed. For
            // example, "72 105" becomes "Hi". Input of spaces only gives an empty array, and the
            // resulting NessunParametroException is rethrown as ParametroNonValidoException.
            codesToText(decimals.split(" ").mapNotNull { sublist ->
                if (sublist.trim().isNotEmpty()) {
                    sublist.trim().toIntOrNull() ?: throw ParametroNonValidoException(decimals)
                } else null
            }.toIntArray())
        } catch (ex: Exception) {
            ex.printStackTrace()
            throw ParametroNonValidoException(decimals)
        }
    }

    /**
     * Converte un array di interi nella stringa di caratteri corrispondente con quei codici.
     */
    @JvmStatic
    @Throws(ParametroNonValidoException::class, NessunParametroException::class)
    fun codesToText(codes: IntArray): String {
        // Rejects an empty array before building anything.
        if (codes.isEmpty()) throw NessunParametroException()

        val builder = StringBuilder()
        // Each code must fit a single UTF-16 unit. Code points above 0xffff are rejected rather
        // than split into surrogate pairs.
        codes.forEach { code ->
            if (code !in 0x0000..0xffff) throw IllegalArgumentException("Invalid Char code: $code")

            builder.append(code.toChar())
        }
        return builder.toString()
    }

    /**
     * Trasforma una stringa di codici esadecimali nei caratteri corrispondenti.
     */
    @JvmStatic
    @Throws(ParametroNonValidoException::class, NessunParametroException::class)
    fun hexToText(hexadecimals: String?): String {
        if (hexadecimals.isNullOrEmpty()) throw NessunParametroException()
        return try {
            val builder = StringBuilder()
            hexadecimals.split(" ").forEach { hexadecimal ->
                if (hexadecimal.trim().isNotEmpty()) {
                    // Tokens are read as base 16, so "48 69" becomes "Hi". Input of spaces only
                    // returns an empty string, because no token is parsed.
                    val code = hexadecimal.trim().toIntOrNull(16) ?: throw ParametroNonValidoException(hexadecimals)
                    if (code !in 0x0000..0xffff) throw IllegalArgumentException("Invalid Char code: $code")
                    builder.append(code.toChar())
                }
            }
            builder.toString()
        } catch (ex: Exception) {
            ex.printStackTrace()
            throw ParametroNonValidoException(hexadecimals)
        }
    }

    /**
     * Trasforma una stringa di caratteri in modo che il primo carattere sia maiuscolo e il resto minuscolo.
     */
    @JvmStatic
    @Throws(NessunParametroException::class)
    fun toTitleCase(string: String?): String {
        if (string.isNullOrEmpty()) throw NessunParametroException()

        val builder = StringBuilder()
        var nextTitleCase = true
        for (c in string.toCharArray()) {
            var component = c
            // Only Character.isSpaceChar resets the flag. A tab or a hyphen does not start a new
            // word, so "hELLO wORLD" becomes "Hello World" but "a-b" becomes "A-b".
            if (Character.isSpaceChar(component)) {
                nextTitleCase = true
            } else if (nextTitleCase) {
                component = Character.toTitleCase(component)
                nextTitleCase = false
            } else {
                component = Character.toLowerCase(component)
            }
            builder.append(component)
        }
        return builder.toString()
    }

    /**
     * Rimuove tutti gli accenti dai caratteri di una stringa.
     */
    @JvmStatic
    @Throws(NessunParametroException::class)
    fun removeAccents(string: String?): String {
        if (string.isNullOrEmpty()) throw NessunParametroException()

        // NFD splits a letter such as "è" into "e" plus a combining grave accent. The regex then
        // deletes that combining mark. Letters with no decomposition, such as "ø", stay as they
        // are.
        val nfdNormalizedString = Normalizer.normalize(string, Normalizer.Form.NFD)
        val pattern = Pattern.compile("\\p{InCombiningDiacriticalMarks}+")

        return pattern.matcher(nfdNormalizedString).replaceAll("")
    }

    /**
     * Trasforma una stringa di caratteri nei numero binario corrispondente.
     */
    @JvmStatic
    @Throws(ParametroNonValidoException::class, NessunParametroException::class)
    fun textToBinary(strings: String?): String {
        if (strings.isNullOrEmpty()) throw NessunParametroException()
        return try {
            val builder = StringBuilder()
            strings.forEach { string ->
                builder.append(String.format("%8s", Integer.toBinaryString(string.code)).replace(" ".toRegex(), "0"))
                builder.append(" ")
            }
            // Trim drops the separator added after the last group.
            builder.toString().trim()
        } catch (ex: Exception) {
            ex.printStackTrace()
            throw ParametroNonValidoException(strings)
        }
    }

    /**
     * Trasforma una stringa di caratteri nei codici esadecimali corrispondenti.
     */
    @JvmStatic
    @Throws(ParametroNonValidoException::class, NessunParametroException::class)
    fun textToHex(strings: String?): String {
        if (strings.isNullOrEmpty()) throw NessunParametroException()
        return try {
            if (strings.isEmpty()) throw NessunParametroException()
            val codes = try {
                strings.toCharArray().map { it.code }.toIntArray()
            } catch (ex: Exception) {
                ex.printStackTrace()
                throw ParametroNonValidoException(strings)
            }
            // Hex digits are lowercase and unpadded, so 'A' gives "41" and a newline gives "a".
            codes.map {
                Integer.toHexString(it)
            }.joinToString(" ")
        } catch (ex: Exception) {
            ex.printStackTrace()
            throw ParametroNonValidoException(strings)
        }
    }
}
