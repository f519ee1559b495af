/*
 * Builds the licence screen in code. One PreferenceCategory holds a hidden current-plan row and
 * five action rows. Each action row sends its clicks to a LicenseClickListener built with that
 * row's index. Only on the google flavour does it ask Purchases for the customer info.
 * ShowActivePlansFunction receives the outcome and either fills and reveals the current-plan row
 * or shows the error.
 */
package it.Bratatix.calcoliinformatici.ui.activity

import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AlertDialog
import app.billing.ui.ErrorMessageCallback
import app.billing.ui.ProductEntry
import app.billing.ui.getActiveSubsWith
import app.license.ConfigProvider
import app.listeners.GenericDialogListener
import app.listeners.LicenseClickListener
import app.listeners.LicenseDescriptionFormatter
import com.revenuecat.purchases.Purchases
import com.revenuecat.purchases.getCustomerInfoWith
import it.lannono.calcoliinformatici.huawei.BuildConfig
import it.lannono.calcoliinformatici.huawei.R
import it.lannono.materialpreferencesx.GeneralPreference
import it.lannono.materialpreferencesx.Preference
import it.lannono.materialpreferencesx.PreferenceCategory
import it.lannono.materialpreferencesx.PreferenceScreen

/**
 * The licence screen: FAQ, buy Pro, Pro key, restore purchases and manage subscriptions (LicenseClickListener 0-4).
 * On the google flavour it also lists the active plans.
 */
class ActivityLicenza : GeneralActivity() {
    /**
     * Holds the row with index 3, assigned inside the loop. Reading it before onCreate throws
     * UninitializedPropertyAccessException.
     */
    lateinit var preferenceRipristinoSottoscrizioni: GeneralPreference
    lateinit var prokeyUtils: ConfigProvider
    private lateinit var preferencePianoCorrente: Preference

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setActivityTitle(R.string.licenza)
        prokeyUtils = ConfigProvider(this)

        val preferenceScreen = PreferenceScreen(this)
        val categoria = PreferenceCategory(this, null as String?)

        // Created before the purchase request starts, because the callback writes to this lateinit
        // row.
        preferencePianoCorrente = Preference(this, R.string.butils_piano_corrente)
        // Stays hidden unless at least one active product arrives.
        preferencePianoCorrente.visibility = View.GONE
        categoria.addView(preferencePianoCorrente)

        // Each pair is a title and an optional summary. A row's position here becomes the action
        // passed to LicenseClickListener, so reordering the list changes what each row does.
        val rows = listOf(
            R.string.faq to null,
            R.string.licenza_acquista_pro to null,
            R.string.butils_ripristina_pro_key to null,
            R.string.licenza_ripristina_acquisti to R.string.butils_ripristina_sottoscrizione_descrizione,
            R.string.licenza_gestisci_abbonamenti to null
        )
        rows.forEachIndexed { action, (title, summary) ->
            val preference = Preference(this, title)
            // Only row 3 has a summary.
            summary?.let { preference.setSummary(it) }
            preference.setOnClickListener(LicenseClickListener(this, action))
            categoria.addView(preference)
            if (action == 3) preferenceRipristinoSottoscrizioni = preference
        }

        preferenceScreen.container.addView(categoria)
        setContentView(preferenceScreen)

        if (BuildConfig.FLAVOR == "google") {
            val showActivePlans = ShowActivePlansFunction(this)
            Purchases.sharedInstance.getCustomerInfoWith(
                ErrorMessageCallback(this, showActivePlans),
                getActiveSubsWith(showActivePlans)
            )
        }
    }

    /** Shows the active plans in the current-plan row, or the error in a dialog whose OK closes the screen. */
    class ShowActivePlansFunction(private val activity: ActivityLicenza) : (List<ProductEntry>?, Boolean, String?) -> Unit {
        override fun invoke(products: List<ProductEntry>?, isTrial: Boolean, errorMessage: String?) {
            // An error wins over any products.
            if (errorMessage != null) {
                AlertDialog.Builder(activity)
                    .setMessage(errorMessage)
                    .setPositiveButton(android.R.string.ok, GenericDialogListener(activity, 0))
                    .show()
            } else if (!products.isNullOrEmpty()) {
                // Formats each product with LicenseDescriptionFormatter and puts one per line; two
                // products give two lines.
                activity.preferencePianoCorrente.setSummary(
                    products.joinToString("\n", transform = LicenseDescriptionFormatter(activity))
                )
                activity.preferencePianoCorrente.visibility = View.VISIBLE
            }
        }
    }
}
