// Stand-in for RevenueCat (not served here): a non-subscription purchase.
package com.revenuecat.purchases.models

class Transaction(val productId: String)
