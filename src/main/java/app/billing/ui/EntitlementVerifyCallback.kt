package app.billing.ui

import com.revenuecat.purchases.CustomerInfo
import com.revenuecat.purchases.PurchasesError
import com.revenuecat.purchases.interfaces.ReceiveCustomerInfoCallback

/**
 * Verifica che l'entitlement sia attivo: passa al callback null se lo è, altrimenti una stringa vuota
 * o il codice dell'errore.
 */
class EntitlementVerifyCallback(
    private val entitlementId: String,
    private val callback: MessageForwarder,
) : ReceiveCustomerInfoCallback {

    override fun onReceived(customerInfo: CustomerInfo) {
        val entit = customerInfo.entitlements[entitlementId]
        val message = if (entit?.isActive == true) null else ""
        callback.showMessage(message)
    }

    override fun onError(error: PurchasesError) {
        callback.showMessage(error.code.name)
    }
}
