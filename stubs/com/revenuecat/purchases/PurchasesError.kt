// Stand-in for RevenueCat (not served here): a failed call.
package com.revenuecat.purchases

class PurchasesError(val code: PurchasesErrorCode, val message: String)
