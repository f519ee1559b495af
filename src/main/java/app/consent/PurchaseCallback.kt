/*
 * Handles the end of a purchase. On error it shows the error and makes the SKU view usable again
 * by clearing its loading state; a null error does nothing here.
 */
package app.consent

import it.lannono.butils.SkuView

class PurchaseCallback(
    private val presenter: BillingActivity,
    private val skuView: SkuView
) : (BillingError?) -> Unit {

    override fun invoke(error: BillingError?) {
        error?.let {
            presenter.showError(it)
            skuView.isEnabled = true
            skuView.isLoading = false
        }
    }

}
