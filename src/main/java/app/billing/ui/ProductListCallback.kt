/*
 * Although it handles an error, it still reports a list. Each product ID becomes an entry named by
 * that ID, with no expiration and marked as a subscription. The list is passed with includeDefault
 * and a null message.
 */
package app.billing.ui

import com.revenuecat.purchases.PurchasesError

class ProductListCallback(
    private val productIds: List<String>,
    private val resultCallback: (List<ProductEntry>, Boolean, String?) -> Unit,
    private val includeDefault: Boolean
) : (PurchasesError) -> Unit {
    override fun invoke(error: PurchasesError) {
        val list = productIds.map { productIdentifier: String ->
            ProductEntry(
                productIdentifier,
                productIdentifier,
                null,
                false
            )
        }
        resultCallback(list, includeDefault, null)
    }
}
