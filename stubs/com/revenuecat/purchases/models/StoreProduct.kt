// Stand-in for RevenueCat (not served here): a product as the store lists it.
package com.revenuecat.purchases.models

class StoreProduct(
    val sku: String,
    val title: String,
    val price: String,
    val priceAmountMicros: Long,
    val priceCurrencyCode: String,
)

/** The store's details of a product; the stand-in keeps them on the product itself. */
val StoreProduct.skuDetails: StoreProduct get() = this
