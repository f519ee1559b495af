/*
 * Checks the purchase screen that a free user reaches from the drawer: its plans and prices, and
 * how it reacts when a purchase is refused or when a returned result is cancelled, rejected or
 * cannot be verified. Before each test ProManager.instance is cleared, so no Pro state carries
 * over from an earlier test. Each test builds the main activity, fires the drawer's Pro item and
 * starts the billing activity from the intent that this produced. In every case the user must end
 * up not Pro.
 */
package it.Bratatix.calcoliinformatici.ui.activity

import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.os.Looper
import android.view.View
import android.widget.TextView
import app.consent.InAppPurchaseReader
import app.license.ProManager
import com.google.android.material.navigation.NavigationView
import it.lannono.butils.SkuView
import it.lannono.calcoliinformatici.huawei.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class ActivityBillingTest {
    @Before
    fun freeUser() {
        // Clearing this shared instance makes each test start as a free user, whatever an earlier
        // test left behind.
        ProManager.instance = null
    }

    /**
     * Runs the tasks queued on the main looper, so work posted by clicks and results has finished
     * before the assertions.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /** The drawer's Pro item, as a free user taps it on the calculator list. */
    private fun openFromDrawer(): ActivityBilling {
        val main = Robolectric.buildActivity(ActivityMain::class.java).setup().get()
        // performIdentifierAction fires the menu item as a tap would, without opening the drawer.
        main.findViewById<NavigationView>(R.id.navigation_view).menu.performIdentifierAction(R.id.pro, 0)
        // The billing activity is built from the intent that the main activity started, so it
        // receives the same extras the app passes.
        val billing = Robolectric.buildActivity(ActivityBilling::class.java, shadowOf(main).nextStartedActivity).setup().get()
        idle()
        return billing
    }

    @Test
    fun purchaseScreenListsThePlansAndAPurchaseIsRefused() {
        val billing = openFromDrawer()
        val plans = listOf(R.id.sku_trimestrale_view, R.id.sku_annuale_view, R.id.sku_lifetime_view).map { billing.findViewById<SkuView>(it) }
        assertEquals(View.GONE, billing.findViewById<View>(R.id.progress_layout).visibility)
        assertEquals(View.GONE, billing.findViewById<View>(R.id.top_billing_view).visibility) // the list hides the banner
        // There is one price per plan, in the order of the three views above, written with a euro
        // sign and a comma as the decimal separator.
        assertEquals(listOf("\u20ac 2,99", "\u20ac 8,99", "\u20ac 19,99"), plans.map { it.prezzoSku })
        assertEquals(billing.getString(R.string.butils_anno1), plans[1].nomeSku)
        // the plan's name is drawn in the theme's text colour, not a transparent one
        assertTrue(Color.alpha(plans[1].findViewById<TextView>(R.id.nomesku_textview).currentTextColor) > 0x80)

        // The click goes to the plan view's inner layout, which is the part that handles it.
        plans[1].findViewById<View>(R.id.relative_layout).performClick()
        idle()
        // the store stand-in refuses every purchase: the code's message, the plan usable again, the user free
        assertEquals(billing.getString(R.string.butils_impossibile_gestire_acquisti) + "\nError code: 60000", ShadowToast.getTextOfLatestToast())
        // After the refusal the plan must be enabled again, so a failed purchase cannot leave it
        // locked, and the user must still not be Pro.
        assertTrue(plans[1].isEnabled)
        assertFalse(billing.isProVersion)

        billing.findViewById<View>(R.id.button_mantieni_annunci).performClick()
        assertTrue(billing.isFinishing)
    }

    @Test
    fun purchaseResultsThatAreCancelledOwnedOrUnverifiedLeaveTheUserFree() {
        val billing = openFromDrawer()
        // Feeds a result back to the billing activity as the purchase flow would, with request
        // code 8965 and RESULT_OK. Int extras are put as Int and every other value as a String,
        // and the latest toast is returned.
        fun result(vararg extras: Pair<String, Any>): CharSequence? {
            val data = Intent()
            extras.forEach { (key, value) -> if (value is Int) data.putExtra(key, value) else data.putExtra(key, value as String) }
            shadowOf(billing).callOnActivityResult(8965, Activity.RESULT_OK, data)
            idle()
            return ShadowToast.getTextOfLatestToast()
        }
        // A result with no extras reads as a cancelled purchase, and return code 60051 gives the
        // could-not-complete message.
        assertEquals(billing.getString(R.string.butils_acquisto_annullato), result())
        assertEquals(billing.getString(R.string.butils_impossibile_completare_acquisto), result("returnCode" to 60051))
        // a paid order whose signature can't be checked: the native library's stand-in gives no key
        val order = """{"productId":"informaticcalculations.pro.lifetime","kind":1,"purchaseState":0}"""
        // A zero return code with order data and a signature must still fail validation, and no
        // purchase is stored, so the reader finds nothing.
        assertEquals(billing.getString(R.string.butils_validazione_acquisto_fallita),
            result("returnCode" to 0, "inAppPurchaseData" to order, "inAppDataSignature" to "c2lnbmF0dXJl"))
        assertTrue(InAppPurchaseReader(billing).loadPurchases().isNullOrEmpty())
        assertFalse(billing.isProVersion)
    }
}
