/*
 * Checks CableCalculator's results for one set of inputs, and checks that its length and gauge
 * setters reject out-of-range values.
 */
package app.convert

import it.lannono.androidutilsx.exceptions.ParametroNonValidoException
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Test

class CableCalculatorTest {
    @Test
    fun twoPairsTwoDevicesGivenTheCurrent() {
        val r = CableCalculator().apply {
            parallelWires = 2; gaugeSize = 24; voltageValue = 48.0; currentValue = 1.0; wireLengthValue = 200.0; phases = 2
        }.calculate()
        val got = listOf(r.voltageDrop, r.voltageDropPercentage, r.lowValue, r.highValue, r.current, r.apparentPower,
            r.apparentPowerPerPhase, r.powerLoss, r.powerLossPerPhase, r.activePower, r.activePowerPerPhase)
        // Traced from the voltage drop of 5.134 V: 5.134/48 gives 10.696 %, and 48 ∓ 5.134 gives
        // 42.866 and 53.134. The apparent power is 48 × 1 = 48, and the power loss is 5.134 × 1.
        // The active power is 42.866 × 1, and each per-phase value is half of its total.
        val expected = listOf(5.134, 10.696, 42.866, 53.134, 1.0, 48.0, 24.0, 5.134, 2.567, 42.866, 21.433)
        got.zip(expected).forEach { (g, e) -> assertEquals(e, g, 0.001) }
    }

    @Test
    fun lengthAndGaugeLimits() {
        val c = CableCalculator()
        // 328 is accepted as a length, and 22 and 26 are accepted as gauges.
        c.wireLengthValue = 328.0
        c.gaugeSize = 22
        c.gaugeSize = 26
        for (length in listOf(0.0, -1.0, 328.1))
            // Each rejected length reports the cable-length label.
            assertEquals(R_LENGTH, assertThrows(ParametroNonValidoException::class.java) { c.wireLengthValue = length }.resIdEtichettaParametro)
        for (gauge in listOf(21, 27))
            assertThrows(ParametroNonValidoException::class.java) { c.gaugeSize = gauge }
        // Rejected values leave the last accepted length in place.
        assertEquals(328.0, c.wireLengthValue, 0.0)
    }

    /**
     * This property is set when the test instance is constructed, before any test method runs.
     */
    private val R_LENGTH = it.lannono.calcoliinformatici.huawei.R.string.lunghezza_cavo
}
