package app.consent

import android.app.Activity

/** Tells whether the user already has the Pro version (BillingScreen.isSubscribedCheck). */
typealias PurchaseErrorAction = () -> Boolean

/** Receives a purchase outcome: Pro or not, the activity, and whether the plan was changed (BillingScreen.purchaseResultCallback). */
typealias PurchaseResultAction = (isPremium: Boolean, activity: Activity, showBanner: Boolean) -> Unit
