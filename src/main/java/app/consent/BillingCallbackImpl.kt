/*
 * Checks whether the user holds at least one active purchase and reports the outcome as one
 * message. A null message means a valid purchase was found. Otherwise the message is localized
 * error text, either from the BillingError or a generic could-not-verify message.
 */
package app.consent

import android.app.Activity
import app.consent.PurchaseErrors.MessageCallback
import app.consent.PurchaseErrors.getErrorResId
import com.huawei.hms.iap.IapClient
import com.huawei.hms.iap.entity.InAppPurchaseData
import com.huawei.hms.iap.entity.OrderStatusCode
import it.lannono.calcoliinformatici.huawei.R
import org.json.JSONException

class BillingCallbackImpl(
    private val activity: Activity,
    private val callback: MessageCallback
) : Function2<List<String>?, BillingError?, Unit> {

    override fun invoke(
        purchases: List<String>?,
        error: BillingError?
    ) {
        if (error != null) {
            val errorMsg = activity.getString(getErrorResId(error))
            callback.onMessage(errorMsg)
        } else {
            val utils = InAppPurchaseReader(
                activity
            )
            // The raw strings are passed on unchanged before parsing; the parsing below does not
            // depend on this call.
            utils.savePurchases(purchases)
            // Each raw string is parsed as purchase JSON; an entry that fails to parse is logged
            // and dropped, and the check goes on.
            val dataList = purchases?.mapNotNull { raw ->
                try {
                    InAppPurchaseData(raw)
                } catch (e: JSONException) {
                    e.printStackTrace()
                    null
                }
            }?.filter {
                (it.kind == IapClient.PriceType.IN_APP_SUBSCRIPTION && it.isSubValid)
                        || (it.kind == IapClient.PriceType.IN_APP_NONCONSUMABLE && it.purchaseState == OrderStatusCode.ORDER_STATE_SUCCESS)
            }

            // Kept entries are subscriptions with isSubValid true, or non-consumables in the
            // success order state. A null purchases list gives false here, so it gets the failure
            // message.
            val hasValidPurchases = dataList?.isNotEmpty() == true


            if (hasValidPurchases) {
                callback.onMessage(null)
            } else {
                callback.onMessage(activity.getString(R.string.butils_impossibile_verificare_acquisti))
            }
        }
    }

}
