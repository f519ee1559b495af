/*
 * Base for the paywall screen. setupViews inflates the layout and wires the close, store and legal
 * links, and a subclass then loads purchase state. setupSkuView fills one SkuView per package with
 * name, prices, ownership and a purchase click handler. The activity, entitlement ID and the two
 * nullable lambdas are read back from the screen by the callback classes. updatePremiumState
 * reports the outcome through purchaseResultCallback, and formatPrice turns micro amounts into a
 * per-month label.
 */
package app.billing.ui

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.text.method.LinkMovementMethod
import android.view.View
import android.widget.TextView
import android.widget.Toast

import androidx.annotation.StringRes
import androidx.appcompat.app.AppCompatActivity

import com.revenuecat.purchases.CustomerInfo
import com.revenuecat.purchases.Package
import com.revenuecat.purchases.PackageType
import com.revenuecat.purchases.Purchases
import com.revenuecat.purchases.purchasePackageWith

import it.lannono.butils.SkuView
import it.lannono.butils.TopBillingView
import it.lannono.calcoliinformatici.huawei.R

import ui.ToastHelper
import utils.AppUtils

import java.text.NumberFormat
import java.util.Currency

abstract class BillingScreen(
    @JvmField val activity: AppCompatActivity,
    val entitlementId: String?,
    val isSubscribedCheck: (() -> Boolean)?,
    val purchaseResultCallback: ((isPremium: Boolean, activity: Activity, showBanner: Boolean) -> Unit)?
) {
    /**
     * When true, OfferingsCallback reads the offering named "sale" instead of the current one, so
     * it must be set before that callback runs.
     */
    var useSaleOffering: Boolean = false

    /**
     * Overridable link targets used by setupViews.
     */
    open val privacyPolicyUrl: String
        get() = "https://www.appdeveloper.example/privacy-policy/"
    open val termsUrl: String
        get() = "https://www.appdeveloper.example/terms_of_service_app/"
    open val autoRenewTermsUrl: String
        get() = "https://www.appdeveloper.example/autorenewal_terms_of_service/"
    open val manageSubscriptionsUrl: String
        get() = "https://play.google.com/store/account/subscriptions"
    open val cancelSubscriptionUrl: String
        get() = "https://support.google.com/googleplay/answer/7018481"
    /**
     * Passed to buildFeatureList; when true the extra plan-switching line is added.
     */
    open val isAdsSupported: Boolean
        get() = true

    abstract fun initView()
    abstract fun loadPurchaseState()

    /**
     * Micros are divided by one million, then by months. Totals under 300 get two decimals and
     * others none, so the cutoff checks the total, not the monthly value. Example: 29,990,000
     * micros over 3 months is 29.99 total and 9.9966 monthly, shown as 10.00 (in the locale's
     * decimal mark), then the code and the month word.
     */
    fun formatPrice(months: Int, microAmount: Long, currencyCode: String): String {
        val value = microAmount / 1000000.0
        val monthly = value / months

        val formatter = NumberFormat.getInstance().apply {
            maximumFractionDigits = if (value < 300) 2 else 0
            minimumFractionDigits = if (value < 300) 2 else 0
            try {
                // An unknown currency code throws here; the exception is ignored and the formatter
                // keeps its default currency.
                currency = Currency.getInstance(currencyCode)
            } catch (_: Exception) {}
        }

        return "${formatter.format(monthly)} $currencyCode / ${activity.getString(R.string.butils_mese)}"
    }

    /**
     * Must run before updatePremiumState and the offerings callbacks, which look up views in the
     * layout set here.
     */
    fun setupViews() {
        activity.setContentView(R.layout.activity_billing_no_ads)
        activity.supportActionBar?.hide()

        activity.findViewById<View>(R.id.close_layout).setOnClickListener { activity.finish() }
        activity.findViewById<View>(R.id.button_mantieni_annunci).setOnClickListener { activity.finish() }

        activity.findViewById<View>(R.id.button_store_subscriptions).setOnClickListener {
            val intent = Intent(Intent.ACTION_VIEW, Uri.parse(manageSubscriptionsUrl))
            activity.startActivity(intent)
        }

        activity.findViewById<TextView>(R.id.info_varie_textview).apply {
            // showLifetime is passed as true, so the lifetime-related lines are always included on
            // this screen.
            text = BillingMessages.buildFeatureList(isAdsSupported, true, activity)
        }

        activity.findViewById<TextView>(R.id.privacy_policy_textview).apply {
            // LinkMovementMethod makes the anchor produced by fromHtml respond to taps.
            movementMethod = LinkMovementMethod.getInstance()
            text = AppUtils.fromHtml("<a href=\"$privacyPolicyUrl\">Privacy Policy</a>")
        }

        activity.findViewById<TextView>(R.id.terms_textview).apply {
            movementMethod = LinkMovementMethod.getInstance()
            text = AppUtils.fromHtml("<a href=\"$termsUrl\">Terms of Service</a>")
        }

        activity.findViewById<TextView>(R.id.autorenew_terms_textview).apply {
            movementMethod = LinkMovementMethod.getInstance()
            text = AppUtils.fromHtml("<a href=\"$autoRenewTermsUrl\">Auto-Renew Terms of Service</a>")
        }

        activity.findViewById<TextView>(R.id.cancel_subscription_textview).apply {
            movementMethod = LinkMovementMethod.getInstance()
            text = AppUtils.fromHtml("<a href=\"$cancelSubscriptionUrl\">How do I unsubscribe from auto-renewals?</a>")
        }

        activity.findViewById<TextView>(R.id.contatta_textview).apply {
            movementMethod = LinkMovementMethod.getInstance()
            text = AppUtils.fromHtml("<a href=\"https://www.appdeveloper.example/contacts/\">Customer service contact</a>")
        }
    }

    /**
     * Subscribed: the header switches to current-plan text and the keep-ads button is hidden, and
     * the callback gets true only when isSubscribedCheck returns false. Not subscribed: the
     * callback always gets false. Each lambda must be non-null on the path that uses it, or !!
     * throws.
     */
    fun updatePremiumState(isSubscribed: Boolean) {
        if (isSubscribed) {
            activity.findViewById<TopBillingView>(R.id.top_billing_view).apply {
                setTitle(R.string.butils_piano_corrente)
                setDescription(R.string.butils_gestisci_piano_corrente_msg)
            }
            activity.findViewById<View>(R.id.button_mantieni_annunci).visibility = View.GONE
            if (!isSubscribedCheck!!.invoke()) {
                purchaseResultCallback!!.invoke(true, activity, false)
            }
        } else {
            purchaseResultCallback!!.invoke(false, activity, false)
        }
    }

    /**
     * No-op by default; subclasses can override it to handle activity results.
     */
    open fun onActivityResult(requestCode: Int, data: Intent?) {}

    fun showError(@StringRes resIdError: Int) {
        ToastHelper.makeText(activity, activity.getString(resIdError), Toast.LENGTH_LONG).show()
    }

    companion object {
        /**
         * A null package returns early and leaves the view untouched. Sale means this package
         * costs fewer micros than the standard one: 19,990,000 against 29,990,000 is a sale, and
         * the standard price is shown as the original. A missing standard package counts as 0, so
         * there is no sale.
         */
        @JvmStatic
        fun setupSkuView(self: BillingScreen, skuDetails: Package?, defaultSkuDetails: Package?, skuView: SkuView, customerInfo: CustomerInfo) {
            if (skuDetails == null) return
            val priceOriginalMicros = defaultSkuDetails?.product?.priceAmountMicros ?: 0L
            val isSale = skuDetails.product.priceAmountMicros < priceOriginalMicros

            skuView.apply {
                setSale(isSale)
                visibility = View.VISIBLE
                // Only three-month, annual and lifetime packages get a name; other types leave it
                // null.
                nomeSku = when (skuDetails.packageType) {
                    PackageType.THREE_MONTH -> self.activity.getString(R.string.butils_mesi3)
                    PackageType.ANNUAL -> self.activity.getString(R.string.butils_anno1)
                    PackageType.LIFETIME -> self.activity.getString(R.string.butils_lifetime)
                    else -> null
                }
                prezzoOriginaleSku = if (isSale) defaultSkuDetails?.product?.price else null
                prezzoSku = skuDetails.product.price
                // Lifetime gets a fixed description. Periodic packages get formatPrice with their
                // month count, and unmapped types get null.
                descrizioneSku = if (skuDetails.packageType == PackageType.LIFETIME) {
                    self.activity.getString(R.string.butils_lifetime_descr)
                } else {
                    val months = when (skuDetails.packageType) {
                        PackageType.THREE_MONTH -> 3
                        PackageType.ANNUAL -> 12
                        PackageType.MONTHLY -> 1
                        PackageType.TWO_MONTH -> 2
                        PackageType.SIX_MONTH -> 6
                        else -> null
                    }
                    months?.let { self.formatPrice(it, skuDetails.product.priceAmountMicros, skuDetails.product.priceCurrencyCode) }
                }
                setOnClickListener {
                    // The view is disabled and marked loading before the purchase starts.
                    // PurchaseErrorCallback and the failure path of PurchaseSuccessCallback
                    // restore it.
                    self.activity.runOnUiThread {
                        isEnabled = false
                        isLoading = true
                        Purchases.sharedInstance.purchasePackageWith(
                            self.activity,
                            skuDetails,
                            PurchaseErrorCallback(this, self),
                            PurchaseSuccessCallback(self, false, this)
                        )
                    }
                }
                // Owned when the SKU is among active subscriptions or matches any one-off
                // transaction's product ID. An owned package shows as active and disabled, and any
                // loading state is cleared.
                isActive = customerInfo.activeSubscriptions.contains(skuDetails.product.sku) ||
                        customerInfo.nonSubscriptionTransactions.map { it.productId }.contains(skuDetails.product.sku)
                isEnabled = !isActive
                isLoading = false
            }
        }
    }
}
