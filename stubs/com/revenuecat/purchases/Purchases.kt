// Stand-in for RevenueCat Purchases (not served here): an unpaid user. Customer info has no entitlement,
// subscription or purchase; results come on the main looper (see ListenerConversions.kt for the rest).
package com.revenuecat.purchases

import android.os.Handler
import android.os.Looper
import com.revenuecat.purchases.interfaces.ReceiveCustomerInfoCallback
import java.util.Date
import java.util.UUID

class Purchases private constructor() {
    private val appUserId = UUID.randomUUID().toString()
    private val firstSeen = Date()

    internal fun unpaidCustomerInfo() = CustomerInfo(
        appUserId, EntitlementInfos(emptyMap()), emptySet(), emptyList(), emptyMap(), null, Date(), firstSeen
    )

    fun getCustomerInfo(callback: ReceiveCustomerInfoCallback) = onMain { callback.onReceived(unpaidCustomerInfo()) }

    fun restorePurchases(callback: ReceiveCustomerInfoCallback) = onMain { callback.onReceived(unpaidCustomerInfo()) }

    companion object {
        var debugLogsEnabled = false

        lateinit var sharedInstance: Purchases
            private set

        fun configure(configuration: PurchasesConfiguration): Purchases = Purchases().also { sharedInstance = it }
    }
}

internal fun onMain(block: () -> Unit) {
    Handler(Looper.getMainLooper()).post(block)
}
