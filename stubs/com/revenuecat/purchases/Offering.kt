// Stand-in for RevenueCat (not served here): a set of packages offered together.
package com.revenuecat.purchases

class Offering(val availablePackages: List<Package>) {
    val threeMonth: Package? get() = availablePackages.firstOrNull { it.packageType == PackageType.THREE_MONTH }
    val annual: Package? get() = availablePackages.firstOrNull { it.packageType == PackageType.ANNUAL }
    val lifetime: Package? get() = availablePackages.firstOrNull { it.packageType == PackageType.LIFETIME }
}
