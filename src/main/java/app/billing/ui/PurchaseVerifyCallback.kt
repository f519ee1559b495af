/*
 * Reports whether one entitlement is active to a MessageCallback: null means active, otherwise it
 * sends a localized message, either a generic cannot-verify string or one that BillingMessages
 * picks from the error.
 */
package app.billing.ui

import android.content.Context
import com.revenuecat.purchases.CustomerInfo
import com.revenuecat.purchases.PurchasesError
import com.revenuecat.purchases.interfaces.ReceiveCustomerInfoCallback
import it.lannono.calcoliinformatici.huawei.R

/**
 * Verifica che l'entitlement sia attivo e passa al callback null se lo è, altrimenti un messaggio di errore.
 */
class PurchaseVerifyCallback(
    private val context: Context,
    private val callback: MessageCallback,
    private val entitlementId: String,
) : ReceiveCustomerInfoCallback {

    override fun onReceived(customerInfo: CustomerInfo) {
        val entit = customerInfo.entitlements[entitlementId]
        // A missing entitlement and an inactive one both take the non-null branch.
        val message = if (entit?.isActive == true) {
            null
        } else {
            context.getString(R.string.butils_impossibile_verificare_acquisti)
        }
        callback.showMessage(message)
    }

    override fun onError(error: PurchasesError) {
        callback.showMessage(context.getString(BillingMessages.getErrorMessageResId(error)))
    }
}
