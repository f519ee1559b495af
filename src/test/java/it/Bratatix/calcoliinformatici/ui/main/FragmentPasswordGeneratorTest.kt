/*
 * Drives the password generator screen: generate sets exactly the ticked checkboxes, types a
 * length and taps generate. The tests then read the password, the count of possible combinations
 * and the strength value. The sets map ties each checkbox to the characters it allows and is used
 * to check every generated character.
 */
package it.Bratatix.calcoliinformatici.ui.main

import android.widget.CheckBox
import androidx.preference.PreferenceManager
import androidx.test.core.app.ApplicationProvider
import app.convert.CaratteriSet
import it.Bratatix.calcoliinformatici.ui.view.RobustezzaPasswordView
import it.lannono.calcoliinformatici.huawei.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class FragmentPasswordGeneratorTest {
    /**
     * The space checkbox allows just the space character.
     */
    private val sets = mapOf(R.id.minuscoli_checkbox to CaratteriSet.MINUSCOLI, R.id.maiuscoli_checkbox to CaratteriSet.MAIUSCOLI,
        R.id.numeri_checkbox to CaratteriSet.NUMERI, R.id.simboli_checkbox to CaratteriSet.SIMBOLI,
        R.id.speciali_checkbox to CaratteriSet.SPECIALI, R.id.spazio_checkbox to charArrayOf(' '))

    private fun open() = openCalculator(R.string.generazione_password) as FragmentPasswordGenerator

    private fun FragmentPasswordGenerator.generate(length: String, vararg ticked: Int): String {
        // Every box not listed is unticked, so state from a previous call never carries into the
        // next.
        for (id in sets.keys) requireView().findViewById<CheckBox>(id).isChecked = id in ticked
        type(R.id.lunghezza_edittext, length)
        click(R.id.genera_button)
        return text(R.id.risultato_textview)
    }

    @Test
    fun digitsOnlyPassword() {
        val f = open()
        val password = f.generate("4", R.id.numeri_checkbox)
        assertTrue(password, password.matches(Regex("[0-9]{4}")))
        // Four digits give 10^4 = 10,000 combinations.
        assertEquals("10,000", f.text(R.id.combinazioni_possibili_textview))
        assertEquals(40, f.requireView().findViewById<RobustezzaPasswordView>(R.id.robustezza_view).value)
    }

    @Test
    fun onlyTheChosenSetsAreUsed() {
        val f = open()
        // The digits checkbox label lists its characters after a colon and three spaces.
        assertTrue(f.text(R.id.numeri_checkbox).endsWith(":   0 1 2 3 4 5 6 7 8 9 "))
        for ((id, chars) in sets) {
            // Each set is ticked together with digits; for the digits box itself that means digits
            // only.
            val password = f.generate("300", id, R.id.numeri_checkbox)
            assertTrue(password, password.all { it in chars || it in CaratteriSet.NUMERI })
            // 300 characters make it very unlikely that a ticked set goes unused, so at least one
            // of its characters must appear.
            assertTrue(password, chars.any { it in password })
        }
        // 2048 is the longest length accepted; 2049 is refused further down.
        assertEquals(2048, f.generate("2048", R.id.minuscoli_checkbox, R.id.spazio_checkbox).length)
    }

    @Test
    fun combinationsFollowTheNumberSettings() {
        val f = open()
        f.generate("8", R.id.minuscoli_checkbox)
        // 26 lowercase letters over 8 places give 26^8 = 208,827,064,576.
        assertEquals("208,827,064,576", f.text(R.id.combinazioni_possibili_textview))
        PreferenceManager.getDefaultSharedPreferences(ApplicationProvider.getApplicationContext()).edit()
            .putBoolean("usa_notazione_scientifica", true).commit()
        // The screen is already open, so the setting is read when generating, not only when the
        // screen starts.
        f.generate("8", R.id.minuscoli_checkbox)
        assertEquals("2.08827E11", f.text(R.id.combinazioni_possibili_textview))
        // 26^3 = 17,576 stays in plain grouped form even with scientific notation on.
        f.generate("3", R.id.minuscoli_checkbox)
        assertEquals("17,576", f.text(R.id.combinazioni_possibili_textview))
    }

    @Test
    fun wrongLengthOrNoSetIsRefused() {
        val f = open()
        f.generate("", R.id.numeri_checkbox)
        assertEquals("Enter all the parameters", lastMessage())
        // Zero and 2049 fall outside the accepted range and are quoted in the message.
        f.generate("0", R.id.numeri_checkbox)
        assertEquals("Invalid parameter 0", lastMessage())
        f.generate("2049", R.id.numeri_checkbox)
        assertEquals("Invalid parameter 2049", lastMessage())
        // With no set ticked a toast is shown and the result stays hidden.
        f.generate("8")
        assertEquals("Select at least one set of characters", ShadowToast.getTextOfLatestToast())
        assertTrue(f.requireView().findViewById<android.view.View>(R.id.risultato_textview).visibility != android.view.View.VISIBLE)
    }
}
