// Stand-in for RevenueCat (not served here): what a customer owns.
package com.revenuecat.purchases

import com.revenuecat.purchases.models.Transaction
import java.util.Date

/**
 * Unlike RevenueCat's class, it keeps no managementURL or purchase dates.
 */
class CustomerInfo(
    val originalAppUserId: String,
    val entitlements: EntitlementInfos,
    val activeSubscriptions: Set<String>,
    val nonSubscriptionTransactions: List<Transaction>,
    val allExpirationDatesByProduct: Map<String, Date?>,
    val latestExpirationDate: Date?,
    val requestDate: Date,
    val firstSeen: Date,
) {
    val allPurchasedSkus: Set<String>
        get() = allExpirationDatesByProduct.keys + nonSubscriptionTransactions.map { it.productId }
}
