/*
 * Shows a long toast with the error's mapped message, then finishes the billing activity.
 */
package app.billing.ui

import com.revenuecat.purchases.PurchasesError

class ExitOnErrorCallback(
    private val screen: BillingScreen
) : (PurchasesError) -> Unit {
    override fun invoke(error: PurchasesError) {
        screen.showError(BillingMessages.getErrorMessageResId(error))
        screen.activity.finish()
    }
}
