package app.billing.ui

/** Receives null when a purchase check succeeded, else its error message. */
typealias PurchaseErrorAction = (String?) -> Unit
