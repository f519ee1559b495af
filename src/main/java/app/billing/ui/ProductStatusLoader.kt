/*
 * Once offerings arrive, turns each id in allSubsPur into a ProductEntry with a display title, an
 * expiration date and a subscribed flag, then passes the list, the trial flag and a null error to
 * the callback.
 */
package app.billing.ui

import com.revenuecat.purchases.CustomerInfo
import com.revenuecat.purchases.Offerings
import com.revenuecat.purchases.models.skuDetails

/**
 * Costruisce l'elenco dei prodotti acquistati (titolo, id, scadenza) a partire dalle offerte
 * e lo passa al callback.
 */
class ProductStatusLoader(
    private val customerInfo: CustomerInfo,
    private val allSubsPur: List<String>,
    private val activeSubsSkus: List<String>,
    private val callback: (List<ProductEntry>?, Boolean, String?) -> Unit,
    private val checkTrial: Boolean,
) : (Offerings) -> Unit {

    override fun invoke(offerings: Offerings) {
        val products = offerings.all.values.flatMap { it.availablePackages }
        val skuDetailsList = products.map { (it.product).skuDetails }
        val expirationDatesByProduct = customerInfo.allExpirationDatesByProduct
        val result = ArrayList<ProductEntry>()
        for (purchaseId in allSubsPur) {
            // Linear search over every package's SKU; an id found in no current offering still
            // gets an entry titled with the id itself.
            val details = skuDetailsList.find { it.sku == purchaseId }
            val title = details?.title ?: purchaseId
            val isSubscribed = purchaseId in activeSubsSkus
            // The expiration is null for ids missing from the map.
            result.add(ProductEntry(title, purchaseId, expirationDatesByProduct[purchaseId], isSubscribed))
        }
        callback.invoke(result, checkTrial, null)
    }
}
