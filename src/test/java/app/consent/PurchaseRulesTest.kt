/*
 * Checks how the license screen's purchase callbacks decide between a valid purchase and a
 * refusal, using store entries built as JSON strings. verdict sends a list of entries through
 * BillingCallbackImpl with no error and returns the message it reports. The failure test sends
 * store exceptions through FailureListenerWrapper and checks the BillingError and message each
 * status code yields.
 */
package app.consent

import app.callbacks.FailureListenerWrapper
import com.huawei.hms.iap.IapApiException
import com.huawei.hms.support.api.client.Status
import it.Bratatix.calcoliinformatici.ui.activity.ActivityLicenza
import it.lannono.calcoliinformatici.huawei.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class PurchaseRulesTest {
    /**
     * The activity is created on first use, so both tests share the lazy setup but each test
     * instance builds its own activity.
     */
    private val activity by lazy { Robolectric.setupActivity(ActivityLicenza::class.java) }

    /** What the owned-purchase check (restore, first start) answers for these store entries: null = a valid purchase. */
    private fun verdict(vararg purchases: String): String? {
        // The starting value is not null, so a callback that never fires cannot pass as a valid
        // purchase.
        var message: String? = "no answer"
        // A null second argument means the query did not fail.
        BillingCallbackImpl(activity) { message = it }.invoke(purchases.toList(), null)
        return message
    }

    /**
     * A subscription entry with kind 2, valid only when isSubValid is true.
     */
    private fun sub(valid: Boolean) = """{"productId":"informaticcalculations.pro.1year","kind":2,"isSubValid":$valid}"""
    /**
     * A lifetime entry with kind 1, where a purchaseState of 0 is accepted and 1 is refused.
     */
    private fun lifetime(state: Int) = """{"productId":"informaticcalculations.pro.lifetime","kind":1,"purchaseState":$state}"""

    @Test
    fun onlyAValidSubscriptionOrAPaidLifetimePurchaseCounts() {
        val refused = activity.getString(R.string.butils_impossibile_verificare_acquisti)
        assertNull(verdict(sub(true)))
        assertEquals(refused, verdict(sub(false)))
        assertNull(verdict(lifetime(0)))
        assertEquals(refused, verdict(lifetime(1)))
        assertEquals(refused, verdict("{broken"))
        // One valid entry is enough, even next to a broken JSON entry and an expired subscription.
        assertNull(verdict("{broken", sub(false), lifetime(0)))
        // An empty list is refused.
        assertEquals(refused, verdict())
    }

    @Test
    fun storeFailuresMapToTheirErrorAndMessage() {
        // Each store status code is mapped to the message expected for it.
        val messages = mapOf(
            60005 to R.string.butils_network_error,
            60050 to R.string.butils_login_error,
            60054 to R.string.butils_area_non_disponibile,
            60000 to R.string.butils_impossibile_gestire_acquisti,
        )
        messages.forEach { (code, message) ->
            var error: BillingError? = null
            // The exception carries only the status code and an empty message.
            FailureListenerWrapper(activity, { e: BillingError? -> error = e }, 5).onFailure(IapApiException(Status(code, "")))
            assertEquals(message, ErrorMapper.messageRes(error))
            // The BillingError keeps the original status, so its code is still readable
            // afterwards.
            assertEquals(code, error!!.status!!.statusCode)
        }
        // the owned-purchase check reports a failed query with its message
        var message: String? = null
        // With no list and an error, the error's message is reported.
        BillingCallbackImpl(activity) { message = it }.invoke(null, BillingError.NETWORK)
        assertEquals(activity.getString(R.string.butils_network_error), message)
    }
}
