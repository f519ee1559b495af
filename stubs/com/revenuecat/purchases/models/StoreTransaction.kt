// Stand-in for RevenueCat (not served here): the store's record of a completed purchase (none complete here).
package com.revenuecat.purchases.models

class StoreTransaction
