/*
 * Copies selected fields of a RevenueCat CustomerInfo into a caller-supplied ordered map under
 * fixed labels, then hands that same map to a consumer; labels already in the map keep their
 * position and get their values replaced.
 */
package app.billing.ui

import app.billing.ui.BillingMessages.putJoinedValues
import com.revenuecat.purchases.CustomerInfo

/**
 * Gestisce il customer info. Chiama il callback con le info raccolte.
 */
class CustomerInfoReporter(
    private val infoMap: LinkedHashMap<String, String>,
    private val callback: LinkedMapConsumer,
) : (CustomerInfo) -> Unit {

    override fun invoke(customerInfo: CustomerInfo) {
        infoMap["App user id"] = customerInfo.originalAppUserId
        infoMap.putJoinedValues("All entit infos", customerInfo.entitlements.all.values.map { it.toString() })
        infoMap.putJoinedValues("Entit act", customerInfo.entitlements.active.keys)
        infoMap.putJoinedValues("Subs act", customerInfo.activeSubscriptions)
        infoMap.putJoinedValues("Non subs pur", customerInfo.nonSubscriptionTransactions.map { it.productId })
        infoMap.putJoinedValues("Pur skus", customerInfo.allPurchasedSkus)
        // A null expiration date becomes an empty string, so every value in the map stays a
        // non-null string.
        infoMap["Latest exp date"] = customerInfo.latestExpirationDate?.toString() ?: ""
        infoMap["Request date"] = customerInfo.requestDate.toString()
        infoMap["First seen"] = customerInfo.firstSeen.toString()
        // The consumer receives the filled map itself.
        callback.accept(infoMap)
    }
}
