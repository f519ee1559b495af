/*
 * Holds the callback interfaces used by the purchase flows and turns a BillingError into a string
 * resource that can be shown to the user.
 */
package app.consent

import it.lannono.calcoliinformatici.huawei.R

object PurchaseErrors {

    /**
     * Callback that receives an error message, or null when there is none.
     */
    fun interface MessageCallback {
        /**
         * Receives null on success and a ready-to-show localized message on failure.
         */
        fun onMessage(s: String?)
    }

    /**
     * Callback that receives the collected purchase information.
     */
    fun interface ResultCallback {
        /**
         * Receives the caller's own map instance, so entries it added earlier are still there.
         */
        fun onResult(history: LinkedHashMap<String, String>)
    }

    /**
     * Maps a BillingError to a corresponding string resource for user-friendly error messages.
     *
     * @param error The BillingError to map.
     * @return The resource ID of the string resource corresponding to the error.
     */
    fun getErrorResId(error: BillingError?): Int {
        // A null error and any unlisted value fall to the else branch, so the result is always a
        // valid resource; a failed payment and unknown errors share one message.
        return when (error) {
            BillingError.NOT_LOGIN -> R.string.butils_login_error
            BillingError.AREA_NOT_SUPPORTED -> R.string.butils_area_non_disponibile
            BillingError.NETWORK -> R.string.butils_network_error
            BillingError.PAY_FAILED -> R.string.butils_impossibile_gestire_acquisti
            BillingError.ORDER_CANCELED -> R.string.butils_acquisto_annullato
            BillingError.INVALID_TOKEN -> R.string.butils_validazione_acquisto_fallita
            BillingError.PRODUCT_OWNED -> R.string.butils_impossibile_completare_acquisto
            else -> R.string.butils_impossibile_gestire_acquisti
        }
    }
}
