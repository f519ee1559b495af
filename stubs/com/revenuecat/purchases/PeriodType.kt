// Stand-in for RevenueCat (not served here): period of an entitlement.
package com.revenuecat.purchases

enum class PeriodType { NORMAL, TRIAL }
