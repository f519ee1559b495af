/*
 * Checks the password score: the length times the combined pool size of every character class
 * used. The pools are 26 lowercase, 26 uppercase, 10 digits and 45 other characters. It also
 * checks which classes are reported as present.
 */
package core

import app.convert.CaratteriSet
import org.junit.Assert.assertEquals
import org.junit.Test

class PasswordRobustnessTest {
    private fun score(p: String) = PasswordRobustness(p, 1).score

    @Test
    fun scoreIsLengthTimesThePoolOfTheClassesUsed() {
        assertEquals(8 * 26, score("abcdefgh"))
        assertEquals(8 * 26, score("ABCDEFGH"))
        assertEquals(4 * 10, score("1234"))
        // "Ab1!" uses all four classes: 4 × 107 = 428.
        assertEquals(4 * (26 + 26 + 10 + 45), score("Ab1!"))
        // A space counts as an other character, so "a b" scores 3 × 71.
        assertEquals(3 * (26 + 45), score("a b"))
        // Accented letters count as other characters, not as lowercase.
        assertEquals(2 * 45, score("àé"))
        assertEquals(0, score(""))
    }

    @Test
    fun classesFound() {
        val p = PasswordRobustness("abc9", 1)
        assertEquals(listOf(false, true, true, false),
            listOf(p.hasCharSet(CaratteriSet.MAIUSCOLI), p.hasCharSet(CaratteriSet.MINUSCOLI), p.hasCharSet(CaratteriSet.NUMERI), p.hasOtherChars()))
        // The tilde is what makes hasOtherChars true.
        assertEquals(true, PasswordRobustness("abc9~", 1).hasOtherChars())
    }
}
