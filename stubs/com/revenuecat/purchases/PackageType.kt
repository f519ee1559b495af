// Stand-in for RevenueCat (not served here): duration of a package.
package com.revenuecat.purchases

enum class PackageType { MONTHLY, TWO_MONTH, THREE_MONTH, SIX_MONTH, ANNUAL, LIFETIME }
