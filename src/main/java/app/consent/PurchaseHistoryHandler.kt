/*
 * Turns a purchase history result into an entry in the shared results map, then always passes that
 * same map to the callback. An error is stored as localized text, and a success is stored as the
 * joined history.
 */
package app.consent

import app.consent.PurchaseErrors.ResultCallback
import app.consent.PurchaseErrors.getErrorResId
import it.Bratatix.calcoliinformatici.ui.activity.GeneralActivity

class PurchaseHistoryHandler(
    private val results: LinkedHashMap<String, String>,
    private val activity: GeneralActivity,
    private val callback: ResultCallback
) : Function2<List<String>?, BillingError?, Unit> {
    override fun invoke(
        history: List<String>?,
        error: BillingError?
    ) {
        if (error != null) {
            results["obtainHistory()"] = activity.getString(getErrorResId(error))
        } else {
            // A null history becomes "[]"; two entries a and b give "[a, b]".
            results["historyP"] = (history?:emptyList()).joinToString(", ", "[", "]")
        }
        callback.onResult(results)
    }
}
