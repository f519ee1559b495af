/*
 * Drives the byte-unit, data-transfer and PoE calculators through the real list screen. Each test
 * opens a calculator with open from CalculatorScreen, fills fields and spinners, taps the action
 * and compares the shown text or the last dialog message. Spinner positions are indexes into the
 * screens' lists, so reordering those lists breaks these tests. Results are read in the screens'
 * number format, with commas grouping thousands.
 */
package it.Bratatix.calcoliinformatici.ui.main

import android.widget.Spinner
import androidx.preference.PreferenceManager
import androidx.test.core.app.ApplicationProvider
import it.lannono.calcoliinformatici.huawei.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Issue 5: byte units, data transfer and PoE opened from the list, used as a user does. */
@RunWith(RobolectricTestRunner::class)
class BytesTransferPoeScreenTest : CalculatorScreen() {

    @Test
    fun byteUnits() {
        // The byte screen is a tab host; page selects a tab and returns its page fragment, so each
        // page is driven on its own.
        val tab = open(R.string.conversione_byte)
        val decimal = tab.page<FragmentConversioneByte1000>(1)
        decimal.pick(R.id.from_spinner, 10) // Kilobyte
        decimal.pick(R.id.to_spinner, 9) // Byte
        decimal.type(R.id.input_edittext, "1")
        decimal.click(R.id.converti_button)
        // One kilobyte is 1000 bytes on the decimal page, shown with a comma grouping thousands.
        assertEquals("1,000", decimal.text(R.id.risultato_textview))
        // A comma is not read as a decimal point here: the input is refused and the message ends
        // with the text typed.
        decimal.type(R.id.input_edittext, "1,5")
        decimal.click(R.id.converti_button)
        assertEquals("${s(R.string.parametro_non_valido)} 1,5", lastMessage())
        // After a refused input the earlier result is hidden, not left on screen.
        assertFalse(decimal.shows(R.id.risultato_textview))

        val binary = tab.page<FragmentConversioneByte1024>(0)
        binary.pick(R.id.from_spinner, 11) // Mebibyte
        binary.pick(R.id.to_spinner, 10) // Kibibyte
        binary.type(R.id.input_edittext, "1")
        binary.click(R.id.converti_button)
        // One mebibyte is 1024 kibibytes, shown as "1,024".
        assertEquals("1,024", binary.text(R.id.risultato_textview))
        // An empty field gives the enter-all-parameters message rather than the invalid-parameter
        // one.
        binary.type(R.id.input_edittext, "")
        binary.click(R.id.converti_button)
        assertEquals(s(R.string.inserisci_tutti_parametri), lastMessage())
    }

    @Test
    fun allUnitsInTheScientificNotationSetting() {
        // commit writes the preference at once, before the screen opens and reads its settings.
        PreferenceManager.getDefaultSharedPreferences(ApplicationProvider.getApplicationContext())
            .edit().putBoolean("usa_notazione_scientifica", true).commit()
        val all = open(R.string.conversione_byte).page<FragmentConversioneByteTutti>(2)
        all.pick(R.id.from_spinner, 23) // Gibibyte
        all.pick(R.id.to_spinner, 20) // Megabyte
        all.type(R.id.input_edittext, "1")
        all.click(R.id.converti_button)
        // 1 GiB is 1,073,741,824 bytes, which is 1,073.741824 megabytes; this value still shows
        // without an exponent.
        assertEquals("1,073.741824", all.text(R.id.risultato_textview))
        all.pick(R.id.from_spinner, 32) // Yottabyte
        all.pick(R.id.to_spinner, 0) // Bit
        // The input still holds "1": one yottabyte is 10^24 bytes, and times 8 bits that is 8E24,
        // shown in scientific notation.
        all.click(R.id.converti_button)
        assertEquals("8E24", all.text(R.id.risultato_textview))
    }

    @Test
    fun dataTransfer() {
        // var because the fragment is replaced by the one recreate returns further down.
        var f = open(R.string.trasferimento_dati)
        // time from 100 MB at 100 Mbps, in seconds
        f.type(R.id.input1_edittext, "100")
        f.type(R.id.input2_edittext, "100")
        f.click(R.id.calcola_button)
        // 100 MB is 800 megabits, and 800 / 100 Mbps = 8 seconds.
        assertEquals("8", f.text(R.id.risultato_textview))
        // In this mode the first input is labelled as the amount of data.
        assertEquals(s(R.string.amount_of_data), f.text(R.id.input1_textview))

        f.pick(R.id.calcola_spinner, 1) // amount of data from 100 Mbps for 8 s, in MB
        // Changing the mode relabels the first input as a transfer rate; its text "100" stays and
        // is now read as 100 Mbps.
        assertEquals(s(R.string.transfer_rate), f.text(R.id.input1_textview))
        f.type(R.id.input2_edittext, "8")
        f.click(R.id.calcola_button)
        // 100 Mbps for 8 s is 800 megabits, which is 100 MB.
        assertEquals("100", f.text(R.id.risultato_textview))

        f.pick(R.id.calcola_spinner, 2) // rate from 100 MB in 500 ms, in Mbps
        f.type(R.id.input1_edittext, "100")
        f.type(R.id.input2_edittext, "500")
        // With position 0 as milliseconds, 100 MB in 500 ms is 800 megabits in 0.5 s, so 1,600
        // Mbps.
        f.pick(R.id.umisura_input2_spinner, 0)
        f.click(R.id.calcola_button)
        assertEquals("1,600", f.text(R.id.risultato_textview))
        f.pick(R.id.umisura_risultato_spinner, 6) // Gbps: the result shown follows
        // 1,600 Mbps is 1.6 Gbps, recomputed without another tap.
        assertEquals("1.6", f.text(R.id.risultato_textview))

        // The recreated activity brings a new fragment; the mode, both unit spinners and the typed
        // text must come back from saved state.
        f = recreate()
        assertEquals(2, f.requireView().findViewById<Spinner>(R.id.calcola_spinner).selectedItemPosition)
        assertEquals(0, f.requireView().findViewById<Spinner>(R.id.umisura_input2_spinner).selectedItemPosition)
        assertEquals(6, f.requireView().findViewById<Spinner>(R.id.umisura_risultato_spinner).selectedItemPosition)
        assertEquals("500", f.text(R.id.input2_edittext))

        f.type(R.id.input2_edittext, "")
        f.click(R.id.calcola_button)
        assertEquals(s(R.string.inserisci_tutti_parametri), lastMessage())
    }

    @Test
    fun poe() {
        val f = open(R.string.calcolo_poe)
        assertEquals("24", f.text(R.id.dimensione_edittext)) // Cat. 5e
        // 48 W at 48 V draws 1 A, which the current row shows below.
        f.type(R.id.tensione_edittext, "48")
        f.type(R.id.potenza_edittext, "48")
        f.type(R.id.lunghezza_edittext, "100")
        f.pick(R.id.umisura_lunghezza_spinner, 1) // ft
        f.type(R.id.dispositivi_edittext, "1")
        f.click(R.id.calcola_button)
        // The drop of 5.134 V is 5.134 / 48 ≈ 10.7% of the supply.
        assertEquals("5.134 V (10.7%)", f.text(R.id.ris_caduta_textview))
        // The end voltage is 48 − 5.134 = 42.866 V, and the supply needed to keep 48 V at the end
        // is 48 + 5.134 = 53.134 V.
        assertEquals("42.866 V", f.text(R.id.ris_tensione_fine_textview))
        assertEquals("53.134 V", f.text(R.id.ris_alimentazione_richiesta_textview))
        assertEquals("1 A", f.text(R.id.ris_corrente_totale_textview))
        assertEquals("48 W", f.text(R.id.ris_potenza_totale_textview))
        // At 1 A the loss in watts equals the drop in volts, 5.134 W, so 48 − 5.134 = 42.866 W
        // reaches the device.
        assertEquals("5.134 W", f.text(R.id.ris_perdita_totale_textview))
        assertEquals("42.866 W", f.text(R.id.ris_potenza_erogata_totale_textview))
        assertTrue(f.shows(R.id.risultati_tablelayout))
        f.type(R.id.dispositivi_edittext, "2") // the same total shared by two devices
        f.click(R.id.calcola_button)
        // Total current and power stay at 1 A and 48 W; each of the two devices gets 24 W.
        assertEquals(listOf("1 A", "48 W", "24 W"), listOf(R.id.ris_corrente_totale_textview, R.id.ris_potenza_totale_textview, R.id.ris_potenza_dispositivo_textview).map { f.text(it) })

        f.pick(R.id.tipocavo_spinner, 4) // Cat. 7a
        // Picking a cable type fills in its size and locks the field.
        assertEquals("22", f.text(R.id.dimensione_edittext))
        assertFalse(f.requireView().findViewById<android.view.View>(R.id.dimensione_edittext).isEnabled)

        f.pick(R.id.umisura_lunghezza_spinner, 0)
        f.type(R.id.lunghezza_edittext, "110") // 110 m = 360.9 ft, over the 328 ft limit
        f.click(R.id.calcola_button)
        // The message quotes the length converted to feet, 110 / 0.3048 ≈ 360.89.
        assertTrue(lastMessage()!!.startsWith("${s(R.string.parametro_non_valido)}\n${s(R.string.lunghezza_cavo)} = 360.89"))
        // A refused calculation hides the earlier result table.
        assertFalse(f.shows(R.id.risultati_tablelayout))
        f.type(R.id.tensione_edittext, "")
        f.click(R.id.calcola_button)
        assertEquals(s(R.string.inserisci_tutti_parametri), lastMessage())
    }
}
