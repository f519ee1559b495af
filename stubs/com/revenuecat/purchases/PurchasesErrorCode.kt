// Stand-in for RevenueCat (not served here): why a call failed.
package com.revenuecat.purchases

enum class PurchasesErrorCode { PurchaseCancelledError, NetworkError, InvalidReceiptError, PaymentPendingError, PurchaseNotAllowedError }
