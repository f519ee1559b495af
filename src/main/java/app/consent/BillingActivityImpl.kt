/*
 * A concrete billing screen whose purchase logic is all inherited; initView only delegates view
 * setup to setupViews.
 */
package app.consent

import androidx.appcompat.app.AppCompatActivity

class BillingActivityImpl(
    activity: AppCompatActivity,
    productIds: List<String>,
    publicKey: String?,
    purchaseErrorCallback: PurchaseErrorAction,
    purchaseResultCallback: PurchaseResultAction
) : BillingActivity(
    activity, productIds, publicKey,
    purchaseErrorCallback,
    purchaseResultCallback,
) {
    override fun initView() {
        setupViews()
    }
}
