/*
 * Restores the tapped SkuView to enabled and not loading, then toasts the mapped error.
 * userCancelled is not read; a cancellation gets its own message through the error code.
 */
package app.billing.ui

import com.revenuecat.purchases.PurchasesError

import it.lannono.butils.SkuView

class PurchaseErrorCallback(
    private val skuView: SkuView,
    private val screen: BillingScreen
) : (PurchasesError, Boolean) -> Unit {
    override fun invoke(error: PurchasesError, userCancelled: Boolean) {
        skuView.isEnabled = true
        skuView.isLoading = false
        screen.showError(BillingMessages.getErrorMessageResId(error))
    }
}
