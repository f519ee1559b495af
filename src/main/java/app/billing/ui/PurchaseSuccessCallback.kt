/*
 * After a completed purchase, checks the returned customer info for the screen's entitlement. If
 * it is active, purchaseResultCallback gets true, the activity and keepOpen. Otherwise the SkuView
 * is re-enabled and a verification error is shown.
 */
package app.billing.ui

import com.revenuecat.purchases.CustomerInfo
import com.revenuecat.purchases.models.StoreTransaction

import it.lannono.butils.SkuView
import it.lannono.calcoliinformatici.huawei.R

class PurchaseSuccessCallback(
    private val screen: BillingScreen,
    private val keepOpen: Boolean,
    private val skuView: SkuView
) : (StoreTransaction, CustomerInfo) -> Unit {
    override fun invoke(transaction: StoreTransaction, newPurchaserInfo: CustomerInfo) {
        val entitlement = newPurchaserInfo.entitlements[screen.entitlementId ?: ""]
        if (entitlement?.isActive == true) {
            // purchaseResultCallback must be set here, since !! throws otherwise.
            screen.purchaseResultCallback!!.invoke(true, screen.activity, keepOpen)
        } else {
            skuView.isEnabled = true
            skuView.isLoading = false
            screen.showError(R.string.butils_impossibile_verificare_acquisti)
        }
    }
}
