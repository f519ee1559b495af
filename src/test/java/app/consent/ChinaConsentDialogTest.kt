/*
 * Starts the main activity with Chinese resources and a Chinese default locale, and checks the
 * consent dialog that opens. It checks the order of the links in the dialog's message and that the
 * first link opens its page in a WebView inside a dialog. It then checks that accepting stores
 * china_consent_accepted, that the dialog is not shown again, and that the ConsentDialog comes
 * next. The default locale is global JVM state, so it is saved when the test object is built and
 * put back after the test.
 */
package app.consent

import android.content.DialogInterface
import android.os.Looper
import android.text.Spanned
import android.text.style.ClickableSpan
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.preference.PreferenceManager
import app.license.ProManager
import it.Bratatix.calcoliinformatici.ui.activity.ActivityMain
import it.lannono.calcoliinformatici.huawei.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import java.util.Locale

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "zh")
class ChinaConsentDialogTest {
    /**
     * The locale is read when the test instance is created, before the test changes it.
     */
    private val systemLocale = Locale.getDefault()

    @After
    fun restoreLocale() = Locale.setDefault(systemLocale)

    /**
     * Runs the tasks posted to the main looper, because the dialogs are shown from posted work.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /**
     * Flattens a view tree depth-first, with the parent placed before its children.
     */
    private fun all(v: View): List<View> = listOf(v) + ((v as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { all(g.getChildAt(it)) } } ?: emptyList())

    /**
     * Among the alert dialogs shown, this one is told apart by its message_textview.
     */
    private fun chinaDialogs() = ShadowDialog.getShownDialogs().filterIsInstance<AlertDialog>().filter { it.findViewById<View>(R.id.message_textview) != null }

    @Test
    fun appAndSystemInChineseAskOnceAndTheLinksOpenInTheApp() {
        // Clears the shared ProManager instance so that none is carried over from another test.
        ProManager.instance = null
        Locale.setDefault(Locale.CHINESE)
        Robolectric.buildActivity(ActivityMain::class.java).setup()
        idle()
        // single() fails the test unless exactly one such dialog was shown.
        val dialog = chinaDialogs().single()

        val message = dialog.findViewById<TextView>(R.id.message_textview)!!
        val links = (message.text as Spanned).getSpans(0, message.length(), ClickableSpan::class.java)
        // The spans come back in text order, so this also checks that the links appear in this
        // order.
        assertEquals(listOf(PrivacyPolicySpan::class.java, TermsOfServiceSpan::class.java, AutoRenewalTermsSpan::class.java), links.map { it.javaClass })
        links[0].onClick(message)
        idle()
        // The newest dialog must contain exactly one WebView, and that WebView holds the linked
        // page.
        val page = all(ShadowDialog.getLatestDialog().window!!.decorView).filterIsInstance<WebView>().single()
        assertEquals("https://www.appdeveloper.example/privacy_policy_huawei/", shadowOf(page).lastLoadedUrl)

        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        idle()
        assertTrue(PreferenceManager.getDefaultSharedPreferences(dialog.context).getBoolean("china_consent_accepted", false))
        // The shown-dialogs list still holds only one dialog of this kind after accepting, so the
        // question is not repeated.
        assertEquals(1, chinaDialogs().size)
        // then the ads consent follows
        assertTrue(ShadowDialog.getShownDialogs().any { it is ConsentDialog && it.isShowing })
    }
}
