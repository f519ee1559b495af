/*
 * Treats any active subscription or any non-subscription transaction as premium and passes that to
 * updatePremiumState. A one-off purchase then closes the screen. Otherwise offerings are fetched:
 * errors close the screen through ExitOnErrorCallback, and results are drawn by OfferingsCallback
 * with this customer info.
 */
package app.billing.ui

import com.revenuecat.purchases.CustomerInfo
import com.revenuecat.purchases.Purchases
import com.revenuecat.purchases.getOfferingsWith

class CustomerInfoCallback(
    private val screen: BillingScreen
) : (CustomerInfo) -> Unit {
    override fun invoke(purchaserInfo: CustomerInfo) {
        val noSubscriptions = purchaserInfo.activeSubscriptions.isEmpty()
        val lifetimePurchased = purchaserInfo.nonSubscriptionTransactions.isNotEmpty()
        screen.updatePremiumState(!noSubscriptions || lifetimePurchased)

        if (lifetimePurchased) {
            screen.activity.finish()
        } else {
            Purchases.sharedInstance.getOfferingsWith(
                ExitOnErrorCallback(screen),
                OfferingsCallback(screen, purchaserInfo)
            )
        }
    }
}
