/*
 * Converts a data amount between units and decimal or binary multiples. setValue stores the input
 * in currentValue in one internal unit, and convert reads it back in any other unit. Before
 * setValue is called, convert returns zero.
 */
package app.convert

import java.math.BigDecimal
import java.math.MathContext
import java.math.RoundingMode
import kotlin.math.pow

class ByteUnitConverter {
    companion object {
        private val bitsPerByte = BigDecimal.valueOf(8)
    }

    private val mathContext = MathContext(128, RoundingMode.HALF_UP)

    var currentValue: BigDecimal = BigDecimal.ZERO

    fun convert(unit: Int, multiple: Int, tipoMultiplo: Int): BigDecimal {
        val multiplier = multiplier(multiple, tipoMultiplo)

        return this.currentValue.run {
            if (unit == 1)
                multiply(bitsPerByte).divide(multiplier, mathContext)
            else
                divide(multiplier, mathContext)
        }
    }

    fun multiplier(multiple: Int, tipoMultiplo: Int): BigDecimal {
        // tipoMultiplo 1 selects base 1000 and any other value selects 1024. Multiple 1 to 9 gives
        // exponents 0 to 8, and any other multiple throws NoWhenBranchMatchedException. Example:
        // multiple 3 with base 1024 gives 1048576.
        val multiplierBase: BigDecimal = if (tipoMultiplo == 1)
            BigDecimal.valueOf(10.0.pow(3.0))
        else
            BigDecimal.valueOf(2.toDouble().pow(10))
        // I multipli partono da 1 (nessun multiplo, esponente 0)
        val exponent = when (multiple) {
            1 -> 0
            2 -> 1
            3 -> 2
            4 -> 3
            5 -> 4
            6 -> 5
            7 -> 6
            8 -> 7
            9 -> 8
            else -> throw NoWhenBranchMatchedException()
        }
        return multiplierBase.pow(exponent, mathContext)
    }

    fun setValue(value: BigDecimal, unit: Int, multiple: Int, tipoMultiplo: Int) {
        val multiplier = multiplier(multiple, tipoMultiplo)

        // Unit 1 is divided by 8 here and multiplied by 8 again in convert. Example: setValue(16,
        // 1, 2, 1) stores 16 × 1000 / 8 = 2000.
        this.currentValue = if (unit == 1)
            value.multiply(multiplier, mathContext).divide(bitsPerByte, mathContext)
        else
            value.multiply(multiplier, mathContext)
    }
}
