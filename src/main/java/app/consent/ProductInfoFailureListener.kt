package app.consent

import app.tasks.OnFailureListener

/**
 * Reports a failed Huawei in-app purchase query to the caller's callback as a BillingError.
 * Kinds 0 and 5: the owned-purchases queries of BillingConnector; 1: the owned-purchase records of
 * LicenseChecker; 2: the product-info queries of the purchase screen. Each callback takes (list, error).
 */
class ProductInfoFailureListener(private val target: Any, private val kind: Int) : OnFailureListener {

    @Suppress("UNCHECKED_CAST")
    override fun onFailure(exception: Exception) {
        val error = BillingError.of(exception)
        when (kind) {
            0, 1, 2, 5 -> (target as (List<String>?, BillingError?) -> Unit).invoke(null, error)
        }
    }
}
