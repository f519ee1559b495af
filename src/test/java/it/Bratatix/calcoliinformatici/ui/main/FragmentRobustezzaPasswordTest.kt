/*
 * Checks the password strength screen: it types a password, taps the button and reads the strength
 * value, the length text and which of the four character-class icons are visible. An empty
 * password is refused.
 */
package it.Bratatix.calcoliinformatici.ui.main

import android.view.View
import it.Bratatix.calcoliinformatici.ui.view.RobustezzaPasswordView
import it.lannono.calcoliinformatici.huawei.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class FragmentRobustezzaPasswordTest {
    @Test
    fun scoreAndChecksOfAPassword() {
        val f = openCalculator(R.string.robustezza_password) as FragmentRobustezzaPassword
        fun shown(id: Int) = f.requireView().findViewById<View>(id).visibility == View.VISIBLE
        // Icon order is upper case, lower case, digits, symbols, matching the expected lists
        // below.
        val icons = listOf(R.id.caratteri_maiuscoli_imageview, R.id.caratteri_minuscoli_imageview, R.id.numeri_imageview, R.id.simboli_imageview)

        f.type(R.id.password_edittext, "abcdefgh")
        f.click(R.id.genera_button)
        // Eight lowercase letters score 208 and show only the lowercase icon.
        assertEquals(208, f.requireView().findViewById<RobustezzaPasswordView>(R.id.robustezza_view).value)
        assertEquals("Length 8", f.text(R.id.risultato_textview))
        assertEquals(listOf(false, true, false, false), icons.map(::shown))

        f.type(R.id.password_edittext, "Ab1!")
        f.click(R.id.genera_button)
        // One character from each class shows all four icons.
        assertEquals(428, f.requireView().findViewById<RobustezzaPasswordView>(R.id.robustezza_view).value)
        assertEquals(listOf(true, true, true, true), icons.map(::shown))

        f.type(R.id.password_edittext, "")
        f.click(R.id.genera_button)
        assertEquals("Enter all the parameters", lastMessage())
        // An empty password also hides the strength view.
        assertEquals(false, shown(R.id.robustezza_view))
    }
}
