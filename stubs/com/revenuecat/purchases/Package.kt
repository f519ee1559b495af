// Stand-in for RevenueCat (not served here): a product offered for one duration.
package com.revenuecat.purchases

import com.revenuecat.purchases.models.StoreProduct

class Package(val packageType: PackageType, val product: StoreProduct)
