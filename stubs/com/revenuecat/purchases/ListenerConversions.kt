// Stand-in for RevenueCat's lambda helpers (not served here): customer info of an unpaid user, no offerings,
// and a purchase that always fails with PurchaseNotAllowedError (no payment can happen here). Results come on the main looper.
package com.revenuecat.purchases

import android.app.Activity
import com.revenuecat.purchases.models.StoreTransaction

fun Purchases.getCustomerInfoWith(onError: (PurchasesError) -> Unit, onSuccess: (CustomerInfo) -> Unit) =
    onMain { onSuccess(unpaidCustomerInfo()) }

fun Purchases.getOfferingsWith(onError: (PurchasesError) -> Unit, onSuccess: (Offerings) -> Unit) =
    onMain { onSuccess(Offerings(null, emptyMap())) }

fun Purchases.purchasePackageWith(
    activity: Activity,
    packageToPurchase: Package,
    onError: (PurchasesError, Boolean) -> Unit,
    onSuccess: (StoreTransaction, CustomerInfo) -> Unit,
) = onMain { onError(PurchasesError(PurchasesErrorCode.PurchaseNotAllowedError, "no payment can be made here"), false) }

fun Purchases.purchasePackageWith(
    activity: Activity,
    packageToPurchase: Package,
    upgradeInfo: UpgradeInfo,
    onError: (PurchasesError, Boolean) -> Unit,
    onSuccess: (StoreTransaction, CustomerInfo) -> Unit,
) = purchasePackageWith(activity, packageToPurchase, onError, onSuccess)
