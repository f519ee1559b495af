/*
 * Keeps only the characters that ConversioneBase allows as digits for the given base in each edit
 * to an Android text field, and optionally drops '.' and ','. The allowed set is built once in
 * init, and filter checks every inserted character against it.
 */
package app.license

import android.text.InputFilter
import android.text.Spanned
import it.Bratatix.calcoliinformatici.calcoli.ConversioneBase

class BaseInputFilter(base: Int, allowSeparators: Boolean) : InputFilter {

    /**
     * Assigned exactly once, in whichever init branch runs.
     */
    val allowedChars: Set<Char>

    init {
        if (allowSeparators) {
            allowedChars = ConversioneBase.getAllowedDigits(base)
        } else {
            val chars = ConversioneBase.getAllowedDigits(base).toMutableSet()
            chars.removeAll(setOf('.', ','))
            allowedChars = chars
        }
    }

    override fun filter(
        source: CharSequence?,
        start: Int,
        end: Int,
        dest: Spanned?,
        dstart: Int,
        dend: Int
    ): CharSequence? {
        val modifiedInput = StringBuilder()

        source?.let {
            for (i in start until end) {
                val character = it[i]
                if (character in allowedChars) {
                    modifiedInput.append(character)
                }
            }
        }

        // Returning null keeps the source unchanged, which happens only when nothing was dropped;
        // pasting three characters with one rejected returns the other two.
        if (modifiedInput.length == end - start) {
            return null
        }
        return modifiedInput.toString()
    }
}
