/*
 * Checks the RGB and hex colour screen, which keeps three component fields, their seek bars and a
 * hex field in step as the user types. A new screen is opened before each test. The helpers read a
 * seek bar's progress, a field's text colour, the error colour and the preview's background
 * drawable.
 */
package it.Bratatix.calcoliinformatici.ui.main

import android.view.KeyEvent
import android.widget.SeekBar
import android.widget.TextView
import androidx.core.content.ContextCompat
import it.lannono.calcoliinformatici.huawei.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class FragmentRgbEsadecimaleTest {
    private lateinit var f: FragmentRgbEsadecimale

    @Before
    fun open() {
        f = openCalculator(R.string.rgb_esadecimale) as FragmentRgbEsadecimale
    }

    private fun seek(id: Int) = f.requireView().findViewById<SeekBar>(id).progress
    private val errato get() = ContextCompat.getColor(f.requireContext(), R.color.errato)
    private fun color(id: Int) = f.requireView().findViewById<TextView>(id).currentTextColor
    /**
     * The preview is read through the Robolectric shadow of its background drawable, which records
     * the resource it came from.
     */
    private fun preview() = shadowOf(f.requireView().findViewById<TextView>(R.id.colore_textview).background)

    @Test
    fun rgbToHexAndBack() {
        // Typing a component updates the hex field and the seek bars at once, with no button.
        f.type(R.id.rosso_editext, "255")
        f.type(R.id.verde_editext, "128")
        f.type(R.id.blue_edittext, "0")
        // 255, 128 and 0 are FF, 80 and 00 in hex, written in upper case.
        assertEquals("#FF8000", f.text(R.id.esadecimale_edittext))
        assertEquals(listOf(255, 128, 0), listOf(seek(R.id.rosso_seekbar), seek(R.id.verde_seekbar), seek(R.id.blue_seekbar)))

        // Lower-case hex is accepted and split back into decimal fields.
        f.type(R.id.esadecimale_edittext, "#00ff00")
        assertEquals(listOf("0", "255", "0"), listOf(f.text(R.id.rosso_editext), f.text(R.id.verde_editext), f.text(R.id.blue_edittext)))
        assertEquals(255, seek(R.id.verde_seekbar))

        // a seek bar moved by the user writes its field and the hex code
        f.requireView().findViewById<SeekBar>(R.id.blue_seekbar).onKeyDown(KeyEvent.KEYCODE_DPAD_RIGHT, KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_RIGHT))
        // One key press moves the progress above 0; the test does not assume the exact step.
        val blue = seek(R.id.blue_seekbar)
        assertTrue(blue > 0)
        assertEquals(blue.toString(), f.text(R.id.blue_edittext))
        // The hex code writes the component as two upper-case hex digits.
        assertEquals(String.format("#00FF%02X", blue), f.text(R.id.esadecimale_edittext))

        // the new hex code does not write back over the field being typed
        f.type(R.id.blue_edittext, "007")
        assertEquals("007", f.text(R.id.blue_edittext))
        // "007" is 7, written as 07 in the hex code, while the field keeps its leading zeros.
        assertEquals("#00FF07", f.text(R.id.esadecimale_edittext))
    }

    @Test
    fun outOfRangeComponentAndBadHexAreRefused() {
        // 300 is above 255, so the field takes the error colour and no hex code is shown.
        f.type(R.id.rosso_editext, "300")
        assertEquals(errato, color(R.id.rosso_editext))
        assertEquals("", f.text(R.id.esadecimale_edittext))

        f.type(R.id.rosso_editext, "12")
        // 12 is 0C in hex.
        assertEquals("#0C0000", f.text(R.id.esadecimale_edittext))

        // Color.parseColor needs the "#": without it the code is refused and the fields emptied
        f.type(R.id.esadecimale_edittext, "FF8000")
        assertEquals(errato, color(R.id.esadecimale_edittext))
        assertEquals(listOf("", "", ""), listOf(f.text(R.id.rosso_editext), f.text(R.id.verde_editext), f.text(R.id.blue_edittext)))
        // The preview switches to the invalid-colour drawable.
        assertEquals(R.drawable.colore_non_valido, preview().createdFromResId)
    }
}
