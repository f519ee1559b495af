/*
 * Handles the owned-purchases query started by checkEnvReady and then starts loading product
 * details. Raw purchase strings are parsed into InAppPurchaseData, malformed ones are dropped, and
 * only valid subscriptions and purchased non-consumables are kept. The kept purchases go into a
 * shared Ref read later by PurchaseListCallback and drive updatePremiumState. The subscription
 * product request is sent first; the non-consumable request and a collecting list are handed to
 * its success listener, and both listeners are given the same PurchaseListCallback. An error from
 * the query shows the message and closes the activity.
 */
package app.consent

import com.huawei.hms.iap.Iap
import com.huawei.hms.iap.IapClient
import com.huawei.hms.iap.entity.InAppPurchaseData
import com.huawei.hms.iap.entity.ProductInfo
import com.huawei.hms.iap.entity.ProductInfoReq
import kotlin.jvm.internal.Ref
import org.json.JSONException

class PurchaseRestoreCallback(private val billing: BillingActivity) : Function2<List<String>?, BillingError?, Unit> {
    override fun invoke(inAppPurchaseDataList: List<String>?, error: BillingError?) {
        if (error == null) {
            val callback: Ref.ObjectRef<List<InAppPurchaseData>> = Ref.ObjectRef()
            // updatePremiumState runs only when purchase strings arrive; a null or empty list
            // leaves the premium state unchanged and the Ref element null.
            if (!inAppPurchaseDataList.isNullOrEmpty()) {
                val inAppPurchaseDataBeanList = inAppPurchaseDataList.mapNotNull {
                    try {
                        InAppPurchaseData(it)
                    } catch (e: JSONException) {
                        e.printStackTrace()
                        null
                    }
                }

                // A subscription counts while isSubValid holds, and a non-consumable only with
                // purchaseState 0; an empty result still sets premium state to false.
                val purchases = inAppPurchaseDataBeanList
                    .filter {
                        (it.kind == IapClient.PriceType.IN_APP_SUBSCRIPTION && it.isSubValid) ||
                                (it.kind == IapClient.PriceType.IN_APP_NONCONSUMABLE && it.purchaseState == 0)
                    }

                callback.element = purchases
                billing.updatePremiumState(purchases.isNotEmpty())

                // Owning a non-consumable closes the screen, and the product requests below are
                // still sent.
                if (purchases.any { it.kind == IapClient.PriceType.IN_APP_NONCONSUMABLE && it.purchaseState == 0 }) {
                    billing.activity.finish()
                }
            }

            val purchaseListCallback = PurchaseListCallback(billing, callback)

            // Both requests use the same productIds and differ only in price type.
            val subscriptionRequest = ProductInfoReq().apply {
                priceType = IapClient.PriceType.IN_APP_SUBSCRIPTION
                productIds = billing.productIds
            }

            val consumableOrLinearRequest = ProductInfoReq().apply {
                priceType = IapClient.PriceType.IN_APP_NONCONSUMABLE
                productIds = billing.productIds
            }

            val productInfoList = mutableListOf<ProductInfo>()
            val productInfoTask = Iap.getIapClient(billing.activity).obtainProductInfo(subscriptionRequest)
            productInfoTask.addOnSuccessListener(
                ProductInfoSuccessListener(
                    productInfoList,
                    billing.activity,
                    consumableOrLinearRequest,
                    purchaseListCallback,
                    1
                )
            )
            productInfoTask.addOnFailureListener(
                ProductInfoFailureListener(
                    purchaseListCallback,
                    2
                )
            )
        } else {
            billing.showError(error)
            billing.activity.finish()
        }
    }
}
