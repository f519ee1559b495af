/*
 * Wraps standard text transforms: Base64, URL encoding, CRC32 and message digests. Every method
 * first rejects empty input through checkNotEmpty, with NessunParametroException. Text is always
 * turned into UTF-8 bytes before encoding or hashing. Any failure from the underlying library is
 * turned into the message-less EncoderException.
 */
package it.Bratatix.calcoliinformatici.calcoli

import android.util.Base64
import it.lannono.androidutilsx.exceptions.NessunParametroException
import java.io.UnsupportedEncodingException
import java.net.URLDecoder
import java.net.URLEncoder
import java.nio.charset.Charset
import java.security.MessageDigest
import java.util.Locale
import java.util.regex.Pattern
import java.util.zip.CRC32

/**
 * Codifica, decodifica e hash di stringhe
 */
object Encoder {

    /**
     * These names are passed directly to MessageDigest.getInstance by hash.
     */
    val HASH_ALGORITHMS = listOf("SHA-1", "SHA-224", "SHA-256", "SHA-384", "SHA-512")

    /**
     * Decodifica la stringa usando l'UTF-8
     */
    @Throws(NessunParametroException::class, EncoderException::class)
    fun decodeBase64(base64: String): String {
        checkNotEmpty(base64)

        try {
            val decodedValue = Base64.decode(base64, Base64.DEFAULT)
            return String(decodedValue, Charset.forName("UTF-8"))
        } catch (e: Exception) {
            e.printStackTrace()
            // Malformed Base64 lands here, and so do the decoder's own errors.
            throw EncoderException()
        }
    }

    @Throws(NessunParametroException::class, EncoderException::class)
    fun encodeBase64(text: String): String {
        checkNotEmpty(text)

        try {
            val b64bytes = text
                    .toByteArray(Charset.forName("UTF-8"))

            // Base64.DEFAULT wraps lines and adds a final newline; trim removes only the newline
            // at the end, so line breaks inside long output stay.
            return Base64.encodeToString(b64bytes, Base64.DEFAULT).trim()
        } catch (e: Exception) {
            e.printStackTrace()
            throw EncoderException()
        }
    }


    @Throws(NessunParametroException::class)
    fun checkNotEmpty(textToDecode: String?) {
        if (textToDecode.isNullOrEmpty())
            throw NessunParametroException()
    }


    @Throws(NessunParametroException::class)
    fun crc32(text: String): String {
        checkNotEmpty(text)

        val bytes = text.toByteArray(Charsets.UTF_8)
        val crc32 = CRC32()
        crc32.update(bytes, 0, bytes.size)
        // The hex string has no leading zeros, so a checksum below 0x10000000 has fewer than eight
        // characters.
        return java.lang.Long.toHexString(crc32.value).uppercase(Locale.ENGLISH)
    }

    @Throws(EncoderException::class, NessunParametroException::class)
    fun hash(text: String, algorithm: String): DigestResult {
        checkNotEmpty(text)

        try {
            val digest = MessageDigest.getInstance(algorithm)
            val bytes = text
                    .toByteArray(Charset.forName("UTF-8"))
            digest.update(bytes, 0, bytes.size)
            val messageDigest = digest.digest()

            // conversione dei byte in una stringa di cifre esadecimali
            val hexArray = charArrayOf('0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'a', 'b', 'c', 'd', 'e', 'f')
            val hexChars = CharArray(messageDigest.size * 2)
            var v: Int
            var j = 0
            for (b in messageDigest) {
                // Masking with 0xFF turns a negative byte into 0..255; for example, byte 0xAB
                // gives 171, written as 'a' (171 >>> 4 = 10) then 'b' (171 & 0x0F = 11).
                v = b.toInt() and 0xFF
                hexChars[j++] = hexArray[v.ushr(4)]
                hexChars[j++] = hexArray[v and 0x0F]
            }
            val hexDigest = String(hexChars)
            // This string is not trimmed, so it keeps the newline that Base64.DEFAULT adds.
            val base64Digest = Base64.encodeToString(messageDigest, Base64.DEFAULT)

            return DigestResult(hexDigest, base64Digest)
        } catch (e: Exception) {
            e.printStackTrace()
            throw EncoderException()
        }
    }


    @Throws(EncoderException::class, NessunParametroException::class)
    fun urlDecode(urlEncoded: String): String {
        checkNotEmpty(urlEncoded)

        try {
            return URLDecoder.decode(urlEncoded, "UTF-8")
        } catch (e: UnsupportedEncodingException) {
            e.printStackTrace()
            throw EncoderException()
        } catch(e: IllegalArgumentException) {
            e.printStackTrace()
            throw EncoderException()
        }
    }


    @Throws(EncoderException::class, NessunParametroException::class)
    fun urlEncode(text: String): String {
        checkNotEmpty(text)

        try {
            val urlEncoded = URLEncoder.encode(text, "UTF-8")
            // URLEncoder usa + per gli spazi: vengono sostituiti con %20
            val p = Pattern.compile("\\+")
            val m = p.matcher(urlEncoded)
            // A literal '+' in the input is already encoded as %2B, so every '+' left here stands
            // for a space; for example, "a b" becomes "a%20b".
            return m.replaceAll("%20")
        } catch (e: UnsupportedEncodingException) {
            e.printStackTrace()
            throw EncoderException()
        }
    }

    /**
     * Holds the same digest in two forms: lowercase hex and Base64.
     */
    class DigestResult(
            val hex: String,
            val base64: String
    )

    class EncoderException : Exception()
}
