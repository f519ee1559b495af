// Stand-in for RevenueCat (not served here): one entitlement.
package com.revenuecat.purchases

data class EntitlementInfo(val identifier: String, val isActive: Boolean, val periodType: PeriodType)
