/*
 * Runs once offerings load. It reveals the header, hides the progress layout, and fills the
 * three-month, annual and lifetime SkuViews in that order. Each view gets the package from the
 * chosen offering plus the matching package from the "standard" offering. setupSkuView uses that
 * standard package as the reference price for sale detection.
 */
package app.billing.ui

import android.view.View

import com.revenuecat.purchases.CustomerInfo
import com.revenuecat.purchases.Offerings
import com.revenuecat.purchases.Package

import it.lannono.butils.SkuView
import it.lannono.butils.TopBillingView
import it.lannono.calcoliinformatici.huawei.R

class OfferingsCallback(
    private val screen: BillingScreen,
    private val customerInfo: CustomerInfo
) : (Offerings) -> Unit {
    override fun invoke(offerings: Offerings) {
        screen.activity.findViewById<TopBillingView>(R.id.top_billing_view)
            .animateVisibility(true)
        screen.activity.findViewById<View>(R.id.progress_layout).visibility = View.GONE

        // useSaleOffering picks the "sale" offering, otherwise the current one is used. A missing
        // offering yields null packages, and setupSkuView then skips those views.
        val saleOffering = if (screen.useSaleOffering) {
            offerings.get("sale")
        } else {
            offerings.current
        }

        val standardOffering = offerings.get("standard")

        // Both vars are reassigned together for each period, so every view compares the same
        // period in both offerings.
        var skuDetails: Package? = saleOffering?.threeMonth
        var defaultSkuDetails: Package? = standardOffering?.threeMonth
        val trimestraleView = screen.activity.findViewById<SkuView>(R.id.sku_trimestrale_view)
        BillingScreen.setupSkuView(screen, skuDetails, defaultSkuDetails, trimestraleView, customerInfo)

        skuDetails = saleOffering?.annual
        defaultSkuDetails = standardOffering?.annual
        val annualeView = screen.activity.findViewById<SkuView>(R.id.sku_annuale_view)
        BillingScreen.setupSkuView(screen, skuDetails, defaultSkuDetails, annualeView, customerInfo)

        skuDetails = saleOffering?.lifetime
        defaultSkuDetails = standardOffering?.lifetime
        val lifetimeView = screen.activity.findViewById<SkuView>(R.id.sku_lifetime_view)
        BillingScreen.setupSkuView(screen, skuDetails, defaultSkuDetails, lifetimeView, customerInfo)
    }
}
