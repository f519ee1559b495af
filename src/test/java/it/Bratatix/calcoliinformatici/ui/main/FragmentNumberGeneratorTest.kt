/*
 * Checks the random number generator screen: the local generate helper types a minimum and
 * maximum, taps generate and returns the shown number. The test covers a one-value range, coverage
 * of a small range, the top of the Long range and refused input.
 */
package it.Bratatix.calcoliinformatici.ui.main

import it.lannono.calcoliinformatici.huawei.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class FragmentNumberGeneratorTest {
    @Test
    fun numberInRange() {
        val f = openCalculator(R.string.generazione_numeri) as FragmentNumberGenerator
        fun generate(min: String, max: String): String {
            f.type(R.id.minimo_edittext, min)
            f.type(R.id.massimo_edittext, max)
            f.click(R.id.genera_button)
            return f.text(R.id.risultato_textview)
        }
        // When minimum equals maximum, that value is the only possible result.
        assertEquals("5", generate("5", "5"))
        // 200 draws over seven values make a missed value very unlikely, so all of −3..3 are
        // expected.
        val seen = (1..200).map { generate("-3", "3").toInt() }.toSet()
        assertEquals((-3..3).toSet(), seen)
        // The range ends at Long.MAX_VALUE; the result must parse as a Long within the top two
        // values, with no overflow.
        assertTrue(generate("9223372036854775806", "9223372036854775807").toLong() >= Long.MAX_VALUE - 1)

        // A minimum above the maximum is refused, and the message quotes "1", the maximum typed.
        generate("10", "1")
        assertEquals("Invalid parameter 1", lastMessage())
        generate("1", "")
        assertEquals("Enter all the parameters", lastMessage())
    }
}
