/*
 * Builds the purchase screen for the build flavor and gives it the activity's pro state and a
 * purchase callback. onCreate picks the billing implementation, configures it and loads the
 * purchase state. onActivityResult then forwards results to that same object.
 */
package it.Bratatix.calcoliinformatici.ui.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle

import app.billing.ui.BillingScreen
import app.billing.ui.MainBillingScreen
import app.consent.BillingActivityImpl
import app.license.ProManager

import it.Bratatix.calcoliinformatici.jni.FNativeLib
import it.lannono.androidutilsx.jni.StringNativeLib
import it.lannono.calcoliinformatici.huawei.BuildConfig

class ActivityBilling : GeneralActivity() {
    private lateinit var bUtils: BillingScreen

    /**
     * A lambda rather than a value, so each call reads isProVersion as it stands at that moment.
     */
    private val billingStateProvider = { isProVersion }
    /**
     * Passes a purchase outcome on to ProManager, which is fetched on every call with this
     * activity as context.
     */
    private val purchaseHandler = { isPro: Boolean, activity: Activity, displayMessages: Boolean ->
        ProManager.getInstance(this).setPro(isPro, activity, displayMessages)
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only the request code and the data reach the billing object; the result code is not
        // passed on.
        bUtils.onActivityResult(requestCode, data)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        @Suppress("KotlinConstantConditions")
        bUtils = when(BuildConfig.FLAVOR) {
            "google" -> {
                val base64 = StringNativeLib.str347951FromJNI()
                MainBillingScreen(
                    this, base64, billingStateProvider, purchaseHandler
                )
            }
            "huawei" -> {
                // The huawei implementation receives the three product ids it offers: three
                // months, one year and lifetime.
                BillingActivityImpl(
                    this, listOf(
                        "informaticcalculations.pro.3months",
                        "informaticcalculations.pro.1year",
                        "informaticcalculations.pro.lifetime"
                    ), hppkFromJNI(), billingStateProvider, purchaseHandler
                )
            }
            else -> {
                throw IllegalArgumentException("Flavor " + BuildConfig.FLAVOR + " non gestito")
            }
        }
        // This is set before initView and loadPurchaseState are called, so both run with sale
        // offering off.
        bUtils.useSaleOffering = false
        bUtils.initView()
        bUtils.loadPurchaseState()
    }

    // the native library f-native-lib can't be had here: its stand-in (stubs/) holds no key
    private fun hppkFromJNI(): String = FNativeLib.hppkFromJNI()
}
