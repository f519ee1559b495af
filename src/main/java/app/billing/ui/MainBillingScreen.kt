/*
 * Concrete billing screen. initView wires the layout through setupViews. loadPurchaseState then
 * fetches customer info: an error finishes the activity through FinishOnErrorCallback, and a
 * result goes to CustomerInfoCallback. initView must come first, because those callbacks look up
 * views in that layout.
 */
package app.billing.ui

import android.app.Activity

import androidx.appcompat.app.AppCompatActivity

import com.revenuecat.purchases.Purchases
import com.revenuecat.purchases.getCustomerInfoWith

class MainBillingScreen(
    activity: AppCompatActivity,
    entitlementId: String?,
    isSubscribedCheck: (() -> Boolean)?,
    purchaseResultCallback: ((Boolean, activity: Activity, showBanner: Boolean) -> Unit)?
) : BillingScreen(activity, entitlementId, isSubscribedCheck, purchaseResultCallback) {

    override fun loadPurchaseState() {
        Purchases.sharedInstance.getCustomerInfoWith(
            FinishOnErrorCallback(this),
            CustomerInfoCallback(this)
        )
    }

    override fun initView() {
        setupViews()
    }
}
