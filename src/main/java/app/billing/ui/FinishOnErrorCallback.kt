/*
 * Same steps as ExitOnErrorCallback: toast the mapped error message, then finish the activity.
 */
package app.billing.ui

import com.revenuecat.purchases.PurchasesError

class FinishOnErrorCallback(
    private val screen: BillingScreen
) : (PurchasesError) -> Unit {
    override fun invoke(error: PurchasesError) {
        screen.showError(BillingMessages.getErrorMessageResId(error))
        screen.activity.finish()
    }
}
