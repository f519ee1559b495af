/*
 * Turns a purchases error into a localized message through BillingMessages and passes it to the
 * result function, with null and false as the first two arguments.
 */
package app.billing.ui

import android.content.Context

import com.revenuecat.purchases.PurchasesError

import it.Bratatix.calcoliinformatici.ui.activity.ActivityLicenza.ShowActivePlansFunction

class ErrorMessageCallback(
    private val context: Context,
    private val resultCallback: ShowActivePlansFunction
) : (PurchasesError) -> Unit {
    override fun invoke(error: PurchasesError) {
        val errorMessage = context.getString(BillingMessages.getErrorMessageResId(error))
        resultCallback.invoke(null, false, errorMessage)
    }
}
