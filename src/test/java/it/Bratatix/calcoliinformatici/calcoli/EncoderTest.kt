/*
 * Checks Encoder's hashing, CRC-32, Base64 and URL helpers against fixed expected outputs.
 * Robolectric runs the class, so Encoder has an Android runtime on the JVM. Each helper is checked
 * for the form of its output, for text handled as UTF-8 bytes, and for the exception raised by
 * empty or malformed input.
 */
package it.Bratatix.calcoliinformatici.calcoli

import it.lannono.androidutilsx.exceptions.NessunParametroException
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class EncoderTest {
    @Test
    fun hashesOfKnownInputs() {
        // The five digests of abc, with 40, 56, 64, 96 and 128 hex digits, must match
        // HASH_ALGORITHMS entry by entry, so this check pins both the size and the order of that
        // list.
        val expected = listOf(
            "a9993e364706816aba3e25717850c26c9cd0d89d",
            "23097d223405d8228642a477bda255b32aadbce4bda0b3f7e36c9da7",
            "ba7816bf8f01cfea414140de5dae2223b00361a396177a9cb410ff61f20015ad",
            "cb00753f45a35e8bb5a03d699ac65007272c32ab0eded1631a8b605a43ff5bed8086072ba1e7cc2358baeca134c825a7",
            "ddaf35a193617abacc417349ae20413112e6fa4e89a97ea20a9eeee64b55d39a2192992a274fc1a836ba3c23a3feebbd454d4423643ce80e2a9ac94fa54ca49f")
        assertEquals(expected, Encoder.HASH_ALGORITHMS.map { Encoder.hash("abc", it).hex })
        // The Base64 form of the same SHA-1 digest keeps a trailing newline, unlike the trimmed
        // output of encodeBase64; an unknown algorithm name raises EncoderException.
        assertEquals("qZk+NkcGgWq6PiVxeFDCbJzQ2J0=\n", Encoder.hash("abc", "SHA-1").base64)
        assertThrows(Encoder.EncoderException::class.java) { Encoder.hash("abc", "SHA-0") }
    }

    @Test
    fun crc32UpperCaseUnpadded() {
        // CRC-32 is printed as upper-case hex without leading zeros, so the value for c has seven
        // digits, not eight.
        assertEquals("352441C2", Encoder.crc32("abc"))
        assertEquals("6B9DF6F", Encoder.crc32("c"))
        assertEquals("7903BDA8", Encoder.crc32("è")) // UTF-8 bytes
    }

    @Test
    fun base64() {
        // è is two bytes in UTF-8, which Base64 writes as three characters plus one padding sign.
        assertEquals("w6g=", Encoder.encodeBase64("è"))
        assertEquals("è", Encoder.decodeBase64("w6g="))
        // lines are wrapped at 76 characters; only the final newline is trimmed
        assertEquals(listOf(76, 4), Encoder.encodeBase64("x".repeat(60)).split("\n").map { it.length })
        // A lone character cannot form a Base64 group and raises EncoderException, while empty
        // input to encodeBase64 raises NessunParametroException instead.
        assertThrows(Encoder.EncoderException::class.java) { Encoder.decodeBase64("A") }
        assertThrows(NessunParametroException::class.java) { Encoder.encodeBase64("") }
    }

    @Test
    fun url() {
        // Encoding writes a space as %20 and a plus as %2B, but decoding reads a plus as a space.
        // Because of this, the two calls do not undo each other for every text.
        assertEquals("a%2Bb%20%C3%A8", Encoder.urlEncode("a+b è"))
        assertEquals("a+b è", Encoder.urlDecode("a%2Bb+%C3%A8"))
        // A percent sign must be followed by two hex digits; bad digits and a trailing percent
        // sign both raise EncoderException.
        assertThrows(Encoder.EncoderException::class.java) { Encoder.urlDecode("%zz") }
        assertThrows(Encoder.EncoderException::class.java) { Encoder.urlDecode("100%") }
        assertThrows(NessunParametroException::class.java) { Encoder.urlDecode("") }
    }
}
