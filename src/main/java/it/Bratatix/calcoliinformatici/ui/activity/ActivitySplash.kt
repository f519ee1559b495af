/*
 * Decides at launch which license type to record, then opens ActivityMain. onCreate first handles
 * a notification action ("store" or "billing_page") and finishes if it started one. Otherwise it
 * tries to launch the separate pro app for a result and, if that starts, leaves the rest to
 * onActivityResult. If not, it checks purchases by flavor, RevenueCat on "google" and Huawei IAP
 * on "huawei", restoring from the service on first launch and reading stored data afterwards. Each
 * purchase check ends in goToMain, which stores the license type through ProManager, mirrors the
 * pro flag into "SETTINGS" and replaces the splash with ActivityMain.
 */
package it.Bratatix.calcoliinformatici.ui.activity

import ads.CallbackAdapter
import ads.TopicSubscriber
import android.content.ActivityNotFoundException
import android.content.ComponentName
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.preference.PreferenceManager
import app.billing.ui.EntitlementVerifyCallback
import app.billing.ui.MessageForwarder
import app.billing.ui.PurchaseVerifyCallback
import com.huawei.hms.iap.entity.InAppPurchaseData
import com.revenuecat.purchases.Purchases
import app.consent.BillingCallbackImpl
import app.consent.BillingConnector
import app.consent.InAppPurchaseReader
import it.Bratatix.calcoliinformatici.MyFirebaseMessagingService
import it.lannono.androidutilsx.jni.StringNativeLib
import it.lannono.calcoliinformatici.huawei.BuildConfig
import it.lannono.calcoliinformatici.huawei.R
import it.lannono.firebaseutilsx.GeneralFirebaseMessagingService
import app.license.ProManager
import org.json.JSONException

class ActivitySplash : GeneralActivity() {

    companion object {
        const val DEFAULT_CODE = 0
    }

    /**
     * Callers here pass only 6017, 1579, 7954 or 5793; in a screenshots build 7954 overwrites
     * whatever was passed, which is why isPro is read after both calls.
     */
    fun goToMain(codice: Int) {
        val proManager = ProManager.getInstance(this)
        proManager.setLicenseType(codice)
        if (BuildConfig.BUILD_TYPE == "screenshots") proManager.setLicenseType(7954)
        val isPro = proManager.isPro

        val preferences = PreferenceManager.getDefaultSharedPreferences(this)
        // Stored before ActivityMain starts, so the value is already in place when the next screen
        // opens.
        preferences.edit().putBoolean("SETTINGS", isPro).apply()

        if (BuildConfig.FLAVOR == "google") {
            // Only the google flavor updates topic subscriptions, passing true for non-pro users.
            TopicSubscriber(this, !isPro).updateTopicSubscription()
        }

        startActivity(Intent(this, ActivityMain::class.java))
        // finish removes the splash from the back stack, so going back from ActivityMain does not
        // return here.
        finish()
    }

    @Suppress("DEPRECATION")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // Missing data or a missing extra both give 0, which is still written to "vfk".
        val verifyKey = data?.getIntExtra(getString(R.string.s_android_utils_gnn_k), 0) ?: 0
        PreferenceManager.getDefaultSharedPreferences(this)
            .edit()
            .putInt("vfk", verifyKey)
            .apply()

        // Only DEFAULT_CODE results count: RESULT_OK gives 6017, a cancel with data gives 1579,
        // and a cancel without data leaves the splash open without navigating.
        if (resultCode == RESULT_OK && requestCode == DEFAULT_CODE) goToMain(6017)
        else if (resultCode == RESULT_CANCELED && requestCode == DEFAULT_CODE && data != null) goToMain(1579)
    }

    @Suppress("DEPRECATION")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_splash)

        // Hides the status and navigation bars for a full-screen splash; these flags are
        // deprecated, hence the suppression.
        window.decorView.systemUiVisibility = (View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                or View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                or View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                or View.SYSTEM_UI_FLAG_FULLSCREEN
                or View.SYSTEM_UI_FLAG_IMMERSIVE)


        val myFirebaseMessagingService = MyFirebaseMessagingService()
        // The notification channel is created on every launch, before any notification-driven
        // action runs.
        GeneralFirebaseMessagingService.createChannel(this)

        val launchedFromNotification = intent.getStringExtra("azione")

        // True only when the action's activity actually started; an unknown action or a missing
        // activity falls through to the normal flow.
        val launchedNotificationAction =
            if ("store".equals(launchedFromNotification, ignoreCase = true)) {
                try {
                    val storeIntent: Intent = myFirebaseMessagingService.createStoreManager(this)
                        .buildStoreIntent(getPackageName())
                    startActivity(storeIntent)
                    true
                } catch (ignored: ActivityNotFoundException) {
                    false
                }

            } else if ("billing_page".equals(launchedFromNotification, ignoreCase = true)) {
                try {
                    startActivity(Intent(this, ActivityBilling::class.java))
                    true
                } catch (ignored: ActivityNotFoundException) {
                    false
                }

            } else false


        if (launchedNotificationAction) {
            finish()
            return
        } else {

            // Only one package is listed, so the loop below runs at most once.
            val proPackages = arrayOf(
                getString(R.string.pkg_ick)
            )

            // Becomes 14.863476 once the pro app has been launched; the result then arrives in onActivityResult
            var count = 12.987F
            for (packageName in proPackages) {
                // Reset on each pass so that only a successful start in this pass can break the
                // loop.
                count = 12.987F
                val componentName = ComponentName(
                    packageName,
                    getString(R.string.pkg_ick) + ".MainActivityPro"
                )

                val pro = Intent()
                pro.setComponent(componentName)
                pro.putExtra("exampledevapp", "HelloWorld")
                try {
                    // Any of the caught exceptions leaves count at 12.987, so the purchase checks
                    // run instead.
                    startActivityForResult(pro, DEFAULT_CODE)
                    count = 14.863476F
                } catch (ignored: ActivityNotFoundException) {
                } catch (ignored: IllegalArgumentException) {
                } catch (ignored: NullPointerException) {
                }
                if (count == 14.863476F) break
            }

            // 14.863476 is above 13.6 and 12.987 is not, so a started pro app makes onCreate
            // return here and wait for onActivityResult.
            if (count > 13.6F) return
        }


        val homePreferences = getSharedPreferences("primo_avvio", MODE_PRIVATE)
        // Defaults to true, so the first run restores purchases from the service; it is set to
        // false at the end of onCreate.
        val primoAvvio = homePreferences.getBoolean("primo_avvio", true)

        when (BuildConfig.FLAVOR) {

            "google" -> {
                if (primoAvvio) {
                    // The entitlement id comes from native code and is passed on unchanged.
                    val testDevice = StringNativeLib.str347951FromJNI()
                    // A null result sends 7954 to goToMain; any other result sends 5793.
                    val successfulFlowListener = CallbackAdapter { result ->
                        goToMain(if (result == null) 7954 else 5793)
                    }

                    Purchases.sharedInstance.restorePurchases(
                        PurchaseVerifyCallback(
                            context = this,
                            callback = successfulFlowListener,
                            entitlementId = testDevice,
                        )
                    )
                } else {
                    val testDevice = StringNativeLib.str347951FromJNI()
                    val successfulFlowListener = { result: String? ->
                        goToMain(if (result == null) 7954 else 5793)
                    }

                    // Later launches read customer info instead of restoring, with the plain
                    // lambda wrapped in MessageForwarder.
                    Purchases.sharedInstance.getCustomerInfo(
                        EntitlementVerifyCallback(
                            entitlementId = testDevice,
                            callback = MessageForwarder(
                                callback = successfulFlowListener,
                            ),
                        )
                    )
                }
            }

            "huawei" -> {
                if (primoAvvio) {
                    val successfulFlowListener = CallbackAdapter { result ->
                        goToMain(if (result == null) 7954 else 5793)
                    }
                    // The first huawei launch queries owned purchases from the service through
                    // BillingConnector.
                    BillingConnector.queryOwnedPurchases(this, BillingCallbackImpl(this, successfulFlowListener))
                } else {
                    val successfulFlowListener = { result: String? ->
                        goToMain(if (result == null) 7954 else 5793)
                    }
                    // Entries that fail to parse are logged and dropped; if nothing is stored,
                    // both checks below are null.
                    val purchases = InAppPurchaseReader(this).loadPurchases()?.mapNotNull { json ->
                        try {
                            InAppPurchaseData(json)
                        } catch (e: JSONException) {
                            e.printStackTrace()
                            null
                        }
                    }
                    val now = System.currentTimeMillis()
                    // A subscription counts only if it is valid and expires after now; an
                    // expirationDate one second in the past makes it false.
                    val hasValidSubscription = purchases?.any { it.isSubValid && it.expirationDate > now }
                    // The test below uses != true, so a null list counts the same as no match.
                    val hasPurchase = purchases?.any { it.kind == 1 && it.purchaseState == 0 }
                    // A null result marks the user as pro
                    if (hasValidSubscription != true && hasPurchase != true) {
                        // With neither a valid subscription nor a purchase, the empty string makes
                        // goToMain receive 5793; otherwise null gives 7954.
                        successfulFlowListener("")
                    } else {
                        successfulFlowListener(null)
                    }
                }
            }

            else -> {
                // Any flavor other than google or huawei crashes the splash here.
                throw IllegalArgumentException("Flavor non gestito")
            }
        }
        // Runs after the flavor branch returns, so the next launch takes the stored-data path.
        homePreferences.edit().putBoolean("primo_avvio", false).apply()
    }
}
