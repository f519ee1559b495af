package app.billing.ui

import com.revenuecat.purchases.CustomerInfo
import com.revenuecat.purchases.PeriodType
import com.revenuecat.purchases.Purchases
import com.revenuecat.purchases.getOfferingsWith

/**
 * Verifica lo stato delle sottoscrizioni e degli acquisti del cliente.
 *
 * @param callback funzione da chiamare con i prodotti trovati, lo stato di prova gratuita e il messaggio di errore.
 */
fun getActiveSubsWith(callback: (List<ProductEntry>?, Boolean, String?) -> Unit): (CustomerInfo) -> Unit =
    { customerInfo ->
        val activeSubscriptions = customerInfo.activeSubscriptions
        val nonSubscriptionTransactions = customerInfo.nonSubscriptionTransactions
        if (activeSubscriptions.isEmpty() && nonSubscriptionTransactions.isEmpty()) {
            callback.invoke(null, false, null)
        } else {
            val allSubsPurIds = ArrayList<String>().also {
                it.addAll(activeSubscriptions)
                it.addAll(nonSubscriptionTransactions.map { t -> t.productId })
            }
            val activeSubsSkus = nonSubscriptionTransactions.map { it.productId }
            val isTrial = customerInfo.entitlements.active.values.any { it.periodType == PeriodType.TRIAL }
            Purchases.sharedInstance.getOfferingsWith(
                ProductListCallback(allSubsPurIds, callback, isTrial),
                ProductStatusLoader(customerInfo, allSubsPurIds, activeSubsSkus, callback, isTrial),
            )
        }
    }
