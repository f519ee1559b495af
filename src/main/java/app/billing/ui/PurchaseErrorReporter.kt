package app.billing.ui

import com.revenuecat.purchases.PurchasesError

/**
 * Gestisce l'errore nel recupero delle info del cliente. Aggiunge il messaggio alle info raccolte e le passa al callback.
 */
class PurchaseErrorReporter(
    private val errorInfo: LinkedHashMap<String, String>,
    private val callback: LinkedMapConsumer,
) : (PurchasesError) -> Unit {

    override fun invoke(error: PurchasesError) {
        errorInfo["getPInfoWith()"] = error.message
        callback.accept(errorInfo)
    }
}
