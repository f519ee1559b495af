// Stand-in for RevenueCat (not served here): the subscription a purchase replaces.
package com.revenuecat.purchases

class UpgradeInfo(val oldSku: String, val prorationMode: Int?)
