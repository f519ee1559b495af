/*
 * Starts a Huawei IAP query for the user's owned purchases and hands the result to a callback that
 * takes a string list or a BillingError. The subscription query runs first. The non-consumable
 * request and the result list are built up front and given to the success listener, so both
 * queries can feed one list. If the first query fails, its failure listener is the only one that
 * reports.
 */
package app.consent

import android.app.Activity
import com.huawei.hms.iap.Iap
import com.huawei.hms.iap.IapClient
import com.huawei.hms.iap.entity.OwnedPurchasesReq

/**
 * Queries the purchases owned by the user through Huawei IAP.
 */
object BillingConnector {

    var initialized: Boolean = false

    /** Whether the purchase under way changes the current plan; read back with the purchase result (8965). */
    var pending: Boolean = false

    @JvmField
    var purchaseHandled: Boolean = false

    // Queries the owned subscriptions; the success listener then queries the non-consumable products
    // and passes the results to the callback.
    fun queryOwnedPurchases(
        activity: Activity,
        callback: (skuDetails: List<String>?, error: BillingError?) -> Unit
    ) {
        // Each request object differs only in price type; the second one is sent only after the
        // first succeeds.
        val ownedProdReq: OwnedPurchasesReq = OwnedPurchasesReq().apply {
            priceType = IapClient.PriceType.IN_APP_SUBSCRIPTION
        }
        val ownedProdReqCon: OwnedPurchasesReq = OwnedPurchasesReq().apply {
            priceType = IapClient.PriceType.IN_APP_NONCONSUMABLE
        }
        val utils = InAppPurchaseReader(activity)
        // A new list for each call, so the results of separate calls never mix.
        val skuDetailsList = ArrayList<String>()
        val task = Iap.getIapClient(activity).obtainOwnedPurchases(ownedProdReq)
        task.addOnSuccessListener(OwnedPurchasesCallback(skuDetailsList, activity, ownedProdReqCon, utils, callback))
        task.addOnFailureListener(ProductInfoFailureListener(callback, 0))
    }

    /**
     * Result of a Huawei purchase.
     *
     * @property error The billing error, or null if there was none.
     * @property pending True if the purchase was a plan change.
     */
    data class PurchaseFlowResult(val error: BillingError?, val pending: Boolean)
}
