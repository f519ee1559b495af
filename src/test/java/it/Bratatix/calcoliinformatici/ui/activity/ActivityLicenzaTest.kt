/*
 * Robolectric tests drive the licence screen as a user with no Pro licence. Each test reaches the
 * screen the way a user does: it clicks the licence row in the settings screen, then builds the
 * licence activity from the intent that click recorded. Rows are found by title anywhere in the
 * view tree. Each click's outcome is read from the shadow's next started activity, so a test
 * checks intents unless it launches the target itself.
 */
package it.Bratatix.calcoliinformatici.ui.activity

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.PackageInfo
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import androidx.test.core.app.ApplicationProvider
import app.license.ProManager
import it.lannono.calcoliinformatici.huawei.R
import it.lannono.materialpreferencesx.GeneralPreference
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class ActivityLicenzaTest {
    /**
     * Clearing the shared singleton before each test keeps licence state from an earlier test out,
     * so every test starts as a free user.
     */
    @Before
    fun freeUser() {
        ProManager.instance = null
    }

    private fun row(activity: Activity, title: Int): View {
        // Depth-first walk: the view first, then every child subtree of a ViewGroup in index
        // order, so rows nested inside layouts are all reached.
        fun all(v: View): List<View> = listOf(v) + ((v as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { all(g.getChildAt(it)) } } ?: emptyList())
        // first throws if no GeneralPreference has exactly this title, so a renamed string fails
        // here instead of clicking the wrong row.
        return all(activity.window.decorView).filterIsInstance<GeneralPreference>().first { it.title == activity.getString(title) }
    }

    /** Settings > Licence, as a free user opens it. */
    private fun openFromSettings(): ActivityLicenza {
        val settings = Robolectric.buildActivity(ActivityImpostazioni::class.java).setup().get()
        row(settings, R.string.licenza).performClick()
        // Building from the intent the settings row actually started means any extras it set reach
        // the licence activity.
        return Robolectric.buildActivity(ActivityLicenza::class.java, shadowOf(settings).nextStartedActivity).setup().get()
    }

    private fun tap(activity: Activity, title: Int): Intent {
        row(activity, title).performClick()
        // nextStartedActivity consumes the recorded start, so consecutive taps each read their own
        // intent.
        return shadowOf(activity).nextStartedActivity
    }

    @Test
    fun restoreFindsNothingOwnedAndTheUserStaysFree() {
        val licenza = openFromSettings()
        row(licenza, R.string.licenza_ripristina_acquisti).performClick()
        // Draining the main looper runs the posted restore result, so the toast and summary are
        // set before the asserts.
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(licenza.getString(R.string.butils_impossibile_verificare_acquisti), ShadowToast.getTextOfLatestToast())
        // After a restore that finds nothing, the summary still shows the default description.
        assertEquals(licenza.getString(R.string.butils_ripristina_sottoscrizione_descrizione), licenza.preferenceRipristinoSottoscrizioni.summaryTextView.text)
        assertFalse(licenza.isProVersion)
    }

    @Test
    fun rowsOpenTheFaqThePurchaseAndTheStoreSubscriptions() {
        val licenza = openFromSettings()
        // Each tap consumes its own recorded intent, so these checks see the FAQ, billing and
        // manage-subscriptions starts in that order.
        assertEquals(ActivityFaq::class.java.name, tap(licenza, R.string.faq).component!!.className)
        assertEquals(ActivityBilling::class.java.name, tap(licenza, R.string.licenza_acquista_pro).component!!.className)
        val manage = tap(licenza, R.string.licenza_gestisci_abbonamenti)
        assertEquals(Intent.ACTION_VIEW, manage.action)
        // The link carries this app's package name.
        assertEquals("pay://com.huawei.hwid.external/subscriptions?package=" + licenza.packageName, manage.dataString)
    }

    @Test
    fun proKeyScreenOpensTheKeyAppInTheStore() {
        // the AppGallery store app is on the device
        shadowOf(ApplicationProvider.getApplicationContext<Context>().packageManager).installPackage(PackageInfo().apply { packageName = "com.huawei.appmarket" })
        val licenza = openFromSettings()
        // The key screen is launched from the intent the licence row started, not from a
        // hand-built one.
        val proKey = Robolectric.buildActivity(ActivityProKey::class.java, tap(licenza, R.string.butils_ripristina_pro_key)).setup().get()
        proKey.findViewById<View>(R.id.prokey_button).performClick()
        val store = shadowOf(proKey).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, store.action)
        // The store link uses the package from pkg_ick, not this app's package.
        assertEquals("appmarket://details?id=" + proKey.getString(R.string.pkg_ick), store.dataString)
    }
}
