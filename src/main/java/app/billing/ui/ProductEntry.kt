/*
 * Holds a product's name, optional expiration date and subscription flag, and builds a display
 * label from the name for ActivityLicenza.
 */
package app.billing.ui

import android.content.res.Configuration

import it.lannono.calcoliinformatici.huawei.R

import it.Bratatix.calcoliinformatici.ui.activity.ActivityLicenza

import java.util.Date
import java.util.Locale

class ProductEntry(
    val name: String,
    productIdentifier: String,
    val expirationDate: Date?,
    nonSubscription: Boolean
) {
    /**
     * Stored inverted: callers pass whether the product is a one-off purchase.
     */
    val isSubscription: Boolean = !nonSubscription

    fun getDisplayName(licenza: ActivityLicenza): String {
        val locale = Locale.ENGLISH
        // The configuration is copied before the locale is changed, so the activity's own
        // resources keep their language.
        val config = Configuration(licenza.resources.configuration)
        config.setLocale(locale)
        val englishContext = licenza.createConfigurationContext(config)
        var displayName = englishContext.resources.getString(R.string.app_name)
        // Strip the app name suffix, both in English and in the current language
        displayName = name
            .replace("($displayName)", "")
            .replace("(${licenza.getString(R.string.app_name)})", "")
            .trim()
        // Example: "rc_promo_pro_monthly" becomes "RC Promo_pro_monthly", then "RC Promo monthly".
        // The second replacement runs only for rc_promo names.
        if (displayName.contains("rc_promo")) {
            displayName = displayName
                .replace("rc_promo", "RC Promo")
                .replace("_pro_", " ")
        }
        return displayName
    }
}
