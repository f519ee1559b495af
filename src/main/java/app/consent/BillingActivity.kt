/*
 * Drives the HMS IAP purchase screen. checkEnvReady asks the IAP client whether billing is ready
 * and, on success, queries owned purchases through PurchaseRestoreCallback, which loads product
 * details and fills SkuView rows via bindSkuView. onActivityResult handles two request codes: one
 * reruns the readiness check when the returned returnCode is 0, and the other parses a purchase
 * result, verifies its RSA signature with publicKey, saves it locally and reports through the
 * inherited callbacks. Errors go through showError, and most failure paths either close the
 * activity or restart checkEnvReady. BillingConnector.pending is shared state that is read and
 * cleared once for each purchase result.
 */
package app.consent

import android.content.Intent
import android.util.Base64
import android.util.Log
import android.view.View
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import app.billing.ui.BillingScreen
import app.billing.ui.PurchaseClickListener
import com.huawei.hms.iap.Iap
import com.huawei.hms.iap.IapClient
import com.huawei.hms.iap.entity.InAppPurchaseData
import com.huawei.hms.iap.entity.OrderStatusCode
import com.huawei.hms.iap.entity.ProductInfo
import it.lannono.butils.SkuView
import it.lannono.calcoliinformatici.huawei.R
import app.callbacks.FailureListenerWrapper
import app.callbacks.SuccessListenerWrapper
import java.security.KeyFactory
import java.security.Signature
import java.security.spec.X509EncodedKeySpec
import java.text.NumberFormat
import java.util.Currency
import ui.ToastHelper

/**
 * Subclasses supply initView. productIds feeds both product requests in PurchaseRestoreCallback,
 * and a null publicKey makes every purchase result fail with PAY_FAILED.
 */
abstract class BillingActivity(
    activity: AppCompatActivity,
    val productIds: List<String>,
    val publicKey: String?,
    purchaseErrorCallback: PurchaseErrorAction,
    purchaseResultCallback: PurchaseResultAction
) : BillingScreen(
    activity,
    null,
    purchaseErrorCallback,
    purchaseResultCallback,
) {
    override val privacyPolicyUrl: String
        get() = "https://www.app-vendor.example/privacy_policy_huawei/"
    override val termsUrl: String
        get() = "https://www.app-vendor.example/terms_of_service_app_huawei/"
    override val autoRenewTermsUrl: String
        get() = "https://www.app-vendor.example/autorenewal_terms_of_service_huawei/"
    /**
     * The only link built at runtime; it carries the activity's package name as a query parameter.
     */
    override val manageSubscriptionsUrl: String
        get() = "pay://com.huawei.hwid.external/subscriptions?package=${activity.packageName}"
    override val cancelSubscriptionUrl: String
        get() = "https://www.app-vendor.example/unsubscribe_autorenewals_appgallery/"
    /**
     * Ads are never offered on this billing screen.
     */
    override val isAdsSupported: Boolean
        get() = false

    /**
     * Purchase state is refreshed by rerunning the whole readiness check, which ends in a new
     * owned-purchases query.
     */
    override fun loadPurchaseState() = checkEnvReady()

    override fun onActivityResult(requestCode: Int, data: Intent?) {
        when (requestCode) {
            // A returnCode extra of 0 restarts the readiness check. A different code closes the
            // activity, and so does a missing extra or a null intent, because both read as -1.
            8966 -> {
                if ((data?.getIntExtra("returnCode", -1) ?: -1) == 0) {
                    checkEnvReady()
                } else {
                    activity.finish()
                }
            }

            8965 -> {
                val publicKey = publicKey
                // The flag is read and reset before parsing, so it is cleared even when the result
                // fails; only a verified success passes the value on.
                val pending = BillingConnector.pending
                BillingConnector.pending = false

                val purchaseResult: BillingConnector.PurchaseFlowResult = when {
                    // Verifying needs both an intent and a public key; without either, the result
                    // is PAY_FAILED.
                    data != null && publicKey != null -> {
                        val purchaseResultInfo =
                            Iap.getIapClient(activity).parsePurchaseResultInfoFromIntent(data)
                        when (purchaseResultInfo.returnCode) {
                            OrderStatusCode.ORDER_STATE_SUCCESS -> {
                                val inAppPurchaseData: String = purchaseResultInfo.inAppPurchaseData
                                val inAppDataSignature: String? = purchaseResultInfo.inAppDataSignature
                                // Verifies the RSA signature of the purchase data with the public key
                                val signature = if (inAppDataSignature != null) {
                                    try {
                                        // The key is Base64 X.509 SubjectPublicKeyInfo, and the
                                        // signature covers the UTF-8 bytes of the purchase string
                                        // exactly as returned, so the string must not be
                                        // reformatted before verifying.
                                        val keyFactory = KeyFactory.getInstance("RSA")
                                        val encodedKey = Base64.decode(publicKey, Base64.DEFAULT)
                                        val key = keyFactory.generatePublic(X509EncodedKeySpec(encodedKey))
                                        val verifier = Signature.getInstance("SHA256WithRSA")
                                        verifier.initVerify(key)
                                        verifier.update(inAppPurchaseData.toByteArray(Charsets.UTF_8))
                                        verifier.verify(Base64.decode(inAppDataSignature, Base64.DEFAULT))
                                    } catch (e: Exception) {
                                        // Any failure, such as a malformed key or bad Base64 text,
                                        // counts as an unverified signature instead of
                                        // propagating.
                                        e.printStackTrace()
                                        false
                                    }
                                } else {
                                    // A missing signature is treated the same as a bad one.
                                    false
                                }
                                if (signature) {
                                    // Stores the new purchase together with the saved ones
                                    val reader = InAppPurchaseReader(activity)
                                    val purchaseData: String = purchaseResultInfo.inAppPurchaseData
                                    // A null saved list starts a new one. Entries are not
                                    // deduplicated, so the same purchase string can be appended
                                    // twice.
                                    val savedPurchases: MutableList<String> =
                                        reader.loadPurchases()?.toMutableList() ?: ArrayList()
                                    savedPurchases.add(purchaseData)
                                    reader.savePurchases(savedPurchases)
                                    // There is no error here, and the pending value read above is
                                    // forwarded to the result callback.
                                    BillingConnector.PurchaseFlowResult(null, pending)
                                } else {
                                    // A failed or missing signature maps to INVALID_TOKEN, and
                                    // nothing is saved.
                                    BillingConnector.PurchaseFlowResult(
                                        BillingError.INVALID_TOKEN,
                                        false
                                    )
                                }
                            }

                            // Owned and cancelled orders get their own errors; every other return
                            // code becomes PAY_FAILED.
                            OrderStatusCode.ORDER_PRODUCT_OWNED -> {
                                BillingConnector.PurchaseFlowResult(BillingError.PRODUCT_OWNED, false)
                            }

                            OrderStatusCode.ORDER_STATE_CANCEL -> {
                                BillingConnector.PurchaseFlowResult(
                                    BillingError.ORDER_CANCELED,
                                    false
                                )
                            }

                            else -> BillingConnector.PurchaseFlowResult(
                                BillingError.PAY_FAILED,
                                false
                            )
                        }
                    }

                    else -> BillingConnector.PurchaseFlowResult(BillingError.PAY_FAILED, false)
                }

                // On success the result callback gets true plus the pending flag. On any error the
                // message is shown and the readiness check reruns, which queries owned purchases
                // again and reloads the product rows.
                if (purchaseResult.error == null) {
                    purchaseResultCallback!!.invoke(true, activity, purchaseResult.pending)
                } else {
                    showError(purchaseResult.error)
                    checkEnvReady()
                }
            }

            else -> {}
        }
    }

    /**
     * Chains two async steps: first the isEnvReady task, then queryOwnedPurchases on success. On
     * failure the error is shown and the activity closes, except for NOT_LOGIN, where the screen
     * stays open.
     */
    fun checkEnvReady() {
        val success = {
            BillingConnector.queryOwnedPurchases(
                activity,
                PurchaseRestoreCallback(this@BillingActivity)
            )
        }
        val error = { error: BillingError? ->
            showError(error)
            if (error != BillingError.NOT_LOGIN) {
                activity.finish()
            }
        }
        val envReady = Iap.getIapClient(activity).isEnvReady
        envReady.addOnSuccessListener(SuccessListenerWrapper(success, 12))
        envReady.addOnFailureListener(FailureListenerWrapper(activity, error, 5))
    }

    /**
     * Always logs the status message and code first, then picks how to display the error.
     */
    fun showError(error: BillingError?) {
        Log.w(
            "HuaweiBillingError",
            "Message=${error?.status?.statusMessage}, Code=${error?.status?.statusCode}"
        )
        // An error without a status code, including a null error, shows only the mapped message
        // through the overload taking a resource. UNKNOWN, or any error with a code, gets a long
        // toast with the code on a new line, for example the mapped text then "Error code: null"
        // for UNKNOWN without a status.
        if (error?.status?.statusCode == null && error != BillingError.UNKNOWN) {
            showError(ErrorMapper.messageRes(error))
        } else {
            ToastHelper.makeText(
                activity,
                activity.getString(
                    ErrorMapper.messageRes(error)
                ) + "\nError code: ${error?.status?.statusCode}",
                Toast.LENGTH_LONG
            ).show()
        }
    }

    /**
     * Fills one row from product data. A null productInfo leaves the view untouched, so a missing
     * period or lifetime product is simply skipped.
     */
    fun bindSkuView(
        productInfo: ProductInfo?,
        skuView: SkuView,
        list: List<InAppPurchaseData>?
    ) {
        if (productInfo != null) {
            skuView.visibility = View.VISIBLE
            // The label is chosen by period first: P3M and P1Y have fixed strings, non-consumables
            // use the lifetime string, and any other case leaves it null.
            skuView.nomeSku = when {
                productInfo.subPeriod == "P3M" -> activity.getString(R.string.butils_mesi3)
                productInfo.subPeriod == "P1Y" -> activity.getString(R.string.butils_anno1)
                productInfo.priceType == IapClient.PriceType.IN_APP_NONCONSUMABLE -> activity.getString(
                    R.string.butils_lifetime
                )

                else -> null
            }
            val priceAmountMicros = productInfo.microsPrice
            val priceCurrencyCode = productInfo.currency
            // Converts micros to units, then builds a crossed-out price 30% higher. For example,
            // 4,990,000 micros gives 4.99, an increment of 1.497 and 6.487, shown as 6.49 in a
            // locale with a dot separator.
            val kotlinPrice = priceAmountMicros.toDouble() / 1000000
            val increment: Double = (30 * kotlinPrice) / 100
            val priceOld = kotlinPrice + increment

            val numberFormat = NumberFormat.getInstance()
            // Prices of 300 or more drop decimals; for example, 349 raised by 30% is 453.7 and
            // shows as 454.
            val fractionDigits = if (kotlinPrice < 300.0) 2 else 0
            numberFormat.maximumFractionDigits = fractionDigits
            numberFormat.minimumFractionDigits = fractionDigits
            // An unknown or malformed currency code makes getInstance throw, and the raw code
            // string is then shown instead of a symbol.
            val currency: Currency? = try {
                Currency.getInstance(priceCurrencyCode)
            } catch (e: Exception) {
                null
            }
            skuView.prezzoOriginaleSku = if (currency != null) {
                numberFormat.currency = currency
                String.format("%s %s", numberFormat.format(priceOld), currency.symbol)
            } else {
                String.format("%s %s", numberFormat.format(priceOld), priceCurrencyCode)
            }
            skuView.prezzoOriginaleSku
            // The current price shown is the store's preformatted string, not the computed value.
            skuView.prezzoSku = productInfo.price
            // Non-consumables get a fixed lifetime description. Subscriptions pass their month
            // count for periods P1M to P1Y to formatPrice, and any other period gives no
            // description.
            skuView.descrizioneSku = if (productInfo.priceType == IapClient.PriceType.IN_APP_NONCONSUMABLE) {
                activity.getString(R.string.butils_lifetime_descr)
            } else when (productInfo.subPeriod) {
                "P2M" -> formatPrice(2, priceAmountMicros, priceCurrencyCode)
                "P3M" -> formatPrice(3, priceAmountMicros, priceCurrencyCode)
                "P6M" -> formatPrice(6, priceAmountMicros, priceCurrencyCode)
                "P1Y" -> formatPrice(12, priceAmountMicros, priceCurrencyCode)
                "P1M" -> formatPrice(1, priceAmountMicros, priceCurrencyCode)
                else -> null
            }

            skuView.setOnClickListener(PurchaseClickListener(this, productInfo, skuView, list, 1))
            // A subscription counts as active only while isSubValid holds for a purchase with the
            // same productId; other types need only a matching productId. A null list means
            // nothing is owned.
            val active = if (productInfo.priceType == IapClient.PriceType.IN_APP_SUBSCRIPTION) {
                list?.any { it.isSubValid && it.productId == productInfo.productId }
            } else {
                list?.any { it.productId == productInfo.productId }
            } ?: false

            // An active row is marked and disabled, so it does not take purchase clicks, while the
            // loading state is cleared in every case.
            skuView.isActive = active
            skuView.isEnabled = !active
            skuView.isLoading = false
        }
    }
}
