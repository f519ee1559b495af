/*
 * Drives each number-system calculator through the real list screen: base conversion, ones' and
 * twos' complement, sign and magnitude, bitwise operations, and shift and rotate. Tests pick
 * spinner positions, type, tap and compare the shown text or the last dialog message. Two tests
 * recreate the activity to check what survives, and tab screens are driven one page at a time
 * through page.
 */
package it.Bratatix.calcoliinformatici.ui.main

import it.lannono.calcoliinformatici.huawei.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Issue 4: each number-system calculator opened from the list, used as a user does. */
@RunWith(RobolectricTestRunner::class)
class NumberSystemsScreenTest : CalculatorScreen() {

    @Test
    fun baseConversion() {
        // var because recreate at the end returns a new fragment.
        var f = open(R.string.conversione_base)
        f.pick(R.id.from_spinner, 8) // base 10
        f.pick(R.id.to_spinner, 0) // base 2
        f.type(R.id.input_edittext, "1948")
        f.click(R.id.converti_button)
        // 1948 = 1024 + 512 + 256 + 128 + 16 + 8 + 4, giving 11110011100.
        assertEquals("11110011100", f.text(R.id.risultato_textview))
        assertTrue(f.shows(R.id.risultato_textview))
        // Fractions convert too: 10.5 is 1010 plus .1 for one half.
        f.type(R.id.input_edittext, "10.5")
        f.click(R.id.converti_button)
        assertEquals("1010.1", f.text(R.id.risultato_textview))

        f.pick(R.id.from_spinner, 14) // base 16
        f.pick(R.id.to_spinner, 6) // base 8
        f.type(R.id.input_edittext, "ff")
        f.click(R.id.converti_button)
        // ff is 255, and 255 = 3·64 + 7·8 + 7, so 377 in base 8.
        assertEquals("377", f.text(R.id.risultato_textview))

        // a digit the base has not is not typed at all
        f.pick(R.id.from_spinner, 0)
        f.type(R.id.input_edittext, "1921")
        // In base 2 the 9 and the 2 are dropped, leaving "11".
        assertEquals("11", f.text(R.id.input_edittext))
        f.type(R.id.input_edittext, "")
        f.click(R.id.converti_button)
        assertEquals(s(R.string.inserisci_tutti_parametri), lastMessage())
        // An empty input also hides the previous result.
        assertFalse(f.shows(R.id.risultato_textview))

        f.type(R.id.input_edittext, "101")
        f = recreate()
        // The typed text survives; 101 in base 2 is 5 in base 8.
        assertEquals("101", f.text(R.id.input_edittext))
        f.click(R.id.converti_button)
        assertEquals("5", f.text(R.id.risultato_textview)) // the bases picked are kept too: 2 to 8
    }

    @Test
    fun onesComplement() {
        val tab = open(R.string.complemento_a_uno)
        val toBinary = tab.page<FragmentDecimalToOnesComplement>(0)
        toBinary.type(R.id.decimale_edittext, "5.") // the "." key makes it negative
        toBinary.type(R.id.bits_edittext, "8")
        toBinary.click(R.id.calcola_button)
        // After the calculation the field shows the value as -5.
        assertEquals("-5", toBinary.text(R.id.decimale_edittext))
        // Ones' complement of -5 in 8 bits inverts 00000101 to 11111010.
        assertEquals("11111010", toBinary.text(R.id.risultato_textview))
        // The unsigned line shows the magnitude bits.
        assertEquals("00000101", toBinary.text(R.id.risultato_senza_segno_textview))
        // 8 bits hold ±(2^7 − 1) = ±127, which is 255 values because +0 and −0 both exist; 5 needs
        // 3 bits plus the sign, so 4.
        assertEquals("-127  /  +127", toBinary.text(R.id.risultato_range_textview))
        assertEquals("255", toBinary.text(R.id.risultato_tot_in_range_textview))
        assertEquals("4", toBinary.text(R.id.risultato_min_bits_richiesti_textview))

        val toDecimal = tab.page<FragmentOnesComplementToDecimal>(1)
        toDecimal.type(R.id.binario_edittext, "11111010")
        toDecimal.click(R.id.calcola_button)
        assertEquals("-5", toDecimal.text(R.id.risultato_textview))
        // A single bit is refused, and the message quotes it.
        toDecimal.type(R.id.binario_edittext, "1")
        toDecimal.click(R.id.calcola_button)
        assertEquals("${s(R.string.parametro_non_valido)}\n${s(R.string.numero_binario)} = 1", lastMessage())
        assertFalse(toDecimal.shows(R.id.risultato_textview))
    }

    @Test
    fun twosComplement() {
        val tab = open(R.string.complemento_a_due)
        val toBinary = tab.page<FragmentDecimalToTwosComplement>(0)
        toBinary.type(R.id.decimale_edittext, "-128")
        toBinary.type(R.id.bits_edittext, "8")
        toBinary.click(R.id.calcola_button)
        // -128 is 10000000 in 8-bit twos' complement; the range is −2^7 to 2^7 − 1, 256 values,
        // and -128 needs all 8 bits.
        assertEquals("10000000", toBinary.text(R.id.risultato_textview))
        assertEquals("-128  /  +127", toBinary.text(R.id.risultato_range_textview))
        assertEquals("256", toBinary.text(R.id.risultato_tot_in_range_textview))
        assertEquals("8", toBinary.text(R.id.risultato_min_bits_richiesti_textview))
        // 200 is above +127, so the overflow message appears and the result table is hidden.
        toBinary.type(R.id.decimale_edittext, "200")
        toBinary.click(R.id.calcola_button)
        assertEquals(s(R.string.overflow_errore), lastMessage())
        assertFalse(toBinary.shows(R.id.risultati_tablelayout))

        val toDecimal = tab.page<FragmentTwosComplementToDecimal>(1)
        toDecimal.type(R.id.binario_edittext, "10000000")
        toDecimal.click(R.id.calcola_button)
        assertEquals("-128", toDecimal.text(R.id.risultato_textview))
    }

    @Test
    fun signMagnitude() {
        val tab = open(R.string.modulo_e_segno)
        val toBinary = tab.page<FragmentDecimalToSignedMagnitude>(0)
        toBinary.type(R.id.decimale_edittext, "-5")
        toBinary.type(R.id.bits_edittext, "8")
        toBinary.click(R.id.calcola_button)
        // The top bit holds the sign and the other seven the magnitude, 5 = 0000101.
        assertEquals("10000101", toBinary.text(R.id.risultato_textview))
        assertEquals("-127  /  +127", toBinary.text(R.id.risultato_range_textview))
        // 600 bits is refused; the message names the bits field and the value.
        toBinary.type(R.id.bits_edittext, "600")
        toBinary.click(R.id.calcola_button)
        assertEquals("${s(R.string.parametro_non_valido)}\n${s(R.string.numero_di_bits)} = 600", lastMessage())

        val toDecimal = tab.page<FragmentSignedMagnitudeToDecimal>(1)
        toDecimal.type(R.id.binario_edittext, "10000101")
        toDecimal.click(R.id.calcola_button)
        assertEquals("-5", toDecimal.text(R.id.risultato_textview))
        toDecimal.type(R.id.binario_edittext, "")
        toDecimal.click(R.id.calcola_button)
        assertEquals(s(R.string.inserisci_tutti_parametri), lastMessage())
    }

    @Test
    fun bitwise() {
        val f = open(R.string.operazioni_bit_a_bit)
        f.type(R.id.input1_edittext, "1100")
        f.type(R.id.input2_edittext, "1010")
        // Position 0 is AND: 1100 & 1010 = 1000.
        f.click(R.id.calcola_button)
        assertEquals("1000", f.text(R.id.risultato_textview)) // AND
        f.pick(R.id.operator_spinner, 2)
        f.click(R.id.calcola_button)
        // XOR gives 0110, shown without the leading zero.
        assertEquals("110", f.text(R.id.risultato_textview)) // XOR
        // Position 6 is the unary NOT, which hides the second input.
        f.pick(R.id.operator_spinner, 6)
        assertFalse(f.shows(R.id.input2_layout))
        f.type(R.id.input1_edittext, "1010")
        f.click(R.id.calcola_button)
        // NOT keeps the input width, leading zero included.
        assertEquals("0101", f.text(R.id.risultato_textview)) // NOT

        f.pick(R.id.operator_spinner, 1)
        // With both inputs in decimal, 12 | 10 = 14, still shown in binary as 1110.
        f.pick(R.id.input1_spinner, 2)
        f.pick(R.id.input2_spinner, 2)
        f.type(R.id.input1_edittext, "12")
        f.type(R.id.input2_edittext, "10")
        f.click(R.id.calcola_button)
        assertEquals("1110", f.text(R.id.risultato_textview)) // 12 OR 10, decimal

        f.type(R.id.input1_edittext, "")
        f.click(R.id.calcola_button)
        assertEquals(s(R.string.inserisci_tutti_parametri), lastMessage())
        assertFalse(f.shows(R.id.risultato_textview))
    }

    @Test
    fun shiftAndRotate() {
        var f = open(R.string.shift_rotate)
        f.type(R.id.input_edittext, "1011")
        f.type(R.id.bits_da_spostare_edittext, "1")
        // 1011 is shifted by one bit under each of the first four operations.
        val results = listOf(0, 1, 2, 3).map { op ->
            f.pick(R.id.operazione_spinner, op)
            f.click(R.id.calcola_button)
            f.text(R.id.risultato_textview)
        }
        // The values fit a left shift within four bits (0110), a right shift copying the sign bit
        // (1101), a rotate left (0111) and a rotate right (1101), with leading zeros dropped.
        assertEquals(listOf("110", "1101", "111", "1101"), results)

        f.pick(R.id.operazione_spinner, 1)
        // Ticking the logical option makes the right shift fill with 0, so 1011 becomes 0101.
        f.click(R.id.shift_logico_checkbox)
        f.click(R.id.calcola_button)
        assertEquals("101", f.text(R.id.risultato_textview)) // logical shift right

        f.pick(R.id.operazione_spinner, 3)
        // Rotating through carry shows the carry row; with carry 0, the 0 enters at the top and
        // 1011 becomes 0101.
        f.click(R.id.rotate_carry_checkbox)
        assertTrue(f.shows(R.id.carry_tablerow))
        f.click(R.id.calcola_button)
        assertEquals("101", f.text(R.id.risultato_textview)) // rotate right through carry 0

        // Shifting by 100001 bits is refused, and the value is quoted in the message.
        f.type(R.id.bits_da_spostare_edittext, "100001")
        f.click(R.id.calcola_button)
        assertEquals("${s(R.string.parametro_non_valido)} 100001", lastMessage())
        f.type(R.id.bits_da_spostare_edittext, "")
        f.click(R.id.calcola_button)
        assertEquals(s(R.string.inserisci_tutti_parametri), lastMessage())

        // rotation through carry is kept across recreation by the fragment's own saved state
        f = recreate()
        // The input text and the carry option come back, and with them the carry row is shown
        // again.
        assertEquals("1011", f.text(R.id.input_edittext))
        assertTrue(f.requireView().findViewById<android.widget.CheckBox>(R.id.rotate_carry_checkbox).isChecked)
        assertTrue(f.shows(R.id.carry_tablerow))
    }
}
