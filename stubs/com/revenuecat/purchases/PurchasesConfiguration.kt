// Stand-in for RevenueCat (not served here): SDK configuration; the stand-in needs none of it.
package com.revenuecat.purchases

import android.content.Context

class PurchasesConfiguration private constructor() {
    class Builder(context: Context, apiKey: String) {
        fun build() = PurchasesConfiguration()
    }
}
