/*
 * Checks the hash, checksum, Base64 and URL screens opened from the list. Each test casts the
 * shown fragment to its class, types into the input, taps the encode button and compares the
 * result text. Failures are read from the latest dialog or, for the URL decoder, from the latest
 * toast.
 */
package it.Bratatix.calcoliinformatici.ui.main

import android.widget.Spinner
import it.lannono.calcoliinformatici.huawei.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowToast

/** The hash, Base64 and URL screens (all on FragmentEncoderBase). */
@RunWith(RobolectricTestRunner::class)
class FragmentEncoderBaseTest {
    /**
     * Types into the input, taps the encode button and reads the result; the decoder pages use the
     * same ids.
     */
    private fun FragmentEncoderBase.run(input: String): String {
        type(R.id.input_edittext, input)
        click(R.id.encode_button)
        return text(R.id.risultato_textview)
    }

    @Test
    fun md5() {
        val f = openCalculator(R.string.md5) as FragmentMD5
        // The result puts the Hex and Base64 forms of the digest on lines split by a blank line,
        // each after its label and two spaces.
        assertEquals("Hex  900150983cd24fb0d6963f7d28e17f72\n\nBase64  kAFQmDzST7DWlj99KOF/cg==\n", f.run("abc"))
    }

    @Test
    fun sha() {
        val f = openCalculator(R.string.sha) as FragmentSha
        // The algorithm is chosen by spinner position before running, so the result is computed
        // with it.
        f.requireView().findViewById<Spinner>(R.id.spinner_algoritmo).setSelection(2)
        assertEquals("Hex  ba7816bf8f01cfea414140de5dae2223b00361a396177a9cb410ff61f20015ad\n\nBase64  ungWv48Bz+pBQUDeXa4iI7ADYaOWF3qctBD/YfIAFa0=\n", f.run("abc"))
    }

    @Test
    fun crc32() {
        val f = openCalculator(R.string.crc32) as FragmentCrc
        // CBF43926 is the standard CRC-32 check value for "123456789".
        assertEquals("CBF43926", f.run("123456789"))
        // empty text: no result, no message
        f.run("")
        assertEquals(android.view.View.GONE, f.requireView().findViewById<android.view.View>(R.id.risultato_textview).visibility)
        assertNull(lastMessage())
    }

    @Test
    fun base64() {
        val tab = openCalculator(R.string.base64) as FragmentTabBase64
        assertEquals("SGVsbG8=", tab.page<FragmentBase64Encoder>(0).run("Hello"))
        val decoder = tab.page<FragmentBase64Decoder>(1)
        assertEquals("Hello", decoder.run("SGVsbG8="))
        // A single character is not valid Base64, so decoding fails and a dialog reports it.
        decoder.run("A")
        assertEquals("Unable to process the text", lastMessage())
    }

    @Test
    fun url() {
        val tab = openCalculator(R.string.codifica_url) as FragmentTabUrl
        assertEquals("a%20b%26c%3Dd", tab.page<FragmentUrlEncoder>(0).run("a b&c=d"))
        val decoder = tab.page<FragmentUrlDecoder>(1)
        assertEquals("a b&c=d", decoder.run("a%20b%26c%3Dd"))
        // "%zz" is not a valid percent escape; this failure arrives as a toast, not a dialog.
        decoder.run("%zz")
        assertEquals("Unable to process the text", ShadowToast.getTextOfLatestToast())
    }
}
