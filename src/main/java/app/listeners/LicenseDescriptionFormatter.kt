/*
 * Builds the text shown for a product entry: its display name, plus a second line with an expiry
 * label and date when the entry has an expiration date.
 */
package app.listeners

import app.billing.ui.ProductEntry
import it.Bratatix.calcoliinformatici.ui.activity.ActivityLicenza
import it.lannono.calcoliinformatici.huawei.R
import java.text.DateFormat
import java.util.Locale

class LicenseDescriptionFormatter(
    private val activity: ActivityLicenza
) : (ProductEntry) -> String {

    override fun invoke(productEntry: ProductEntry): String {
        return if (productEntry.expirationDate != null) {
            // MEDIUM style in the device's default locale, so the date follows the user's regional
            // format.
            val dateFormat = DateFormat.getDateInstance(
                DateFormat.MEDIUM, Locale.getDefault()
            )
            productEntry.getDisplayName(activity) + "\n" +
                    activity.getString(R.string.butils_scadenza) + " " +
                    dateFormat.format(productEntry.expirationDate)
        } else {
            productEntry.getDisplayName(activity)
        }
    }
}
