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
        // valid resource; SystemError and unknown errors share one message.
        return when (error) {
            BillingError.NOT_LOGIN -> R.string.butils_login_error
            BillingError.ServiceUnavailable -> R.string.butils_area_non_disponibile
            BillingError.NetworkError -> R.string.butils_network_error
            BillingError.SystemError -> R.string.butils_impossibile_gestire_acquisti
            BillingError.Canceled -> R.string.butils_acquisto_annullato
            BillingError.VerificationError -> R.string.butils_validazione_acquisto_fallita
            BillingError.ProductOwned -> R.string.butils_impossibile_completare_acquisto
            else -> R.string.butils_impossibile_gestire_acquisti
        }
    }
}
