package app.consent

import android.app.Activity
import android.content.IntentSender
import app.tasks.OnSuccessListener
import com.huawei.hms.iap.entity.PurchaseIntentResult

/**
 * A purchase intent was created: remembers whether it changes the current plan and starts the store's
 * payment screen, whose result comes back to BillingActivity.onActivityResult with request 8965.
 * If the screen cannot start, the purchase ends with PAY_FAILED.
 */
class PurchaseSuccessListener(
    private val activity: Activity,
    private val callback: (BillingError?) -> Unit,
    private val hasUpgrade: Boolean
) : OnSuccessListener<PurchaseIntentResult> {

    override fun onSuccess(result: PurchaseIntentResult) {
        BillingConnector.pending = hasUpgrade
        try {
            result.status.startResolutionForResult(activity, 8965)
        } catch (e: IntentSender.SendIntentException) {
            e.printStackTrace()
            callback(BillingError.PAY_FAILED)
        }
    }
}
