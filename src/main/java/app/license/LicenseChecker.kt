/*
 * Collects licence and install details into an AppDataBundle and delivers it later through a
 * BundleCallback once store purchase data arrives. checkLicense resets finished and fills the
 * bundle from the activity, shared preferences, native calls and the build flavor. It then starts
 * a store query: RevenueCat customer info for google, or Huawei IAP owned purchases for huawei.
 * The listeners it creates keep a reference to this checker and deliver only while finished is
 * false.
 */
package app.license

import androidx.preference.PreferenceManager
import app.billing.ui.CustomerInfoReporter
import app.billing.ui.PurchaseErrorReporter
import app.consent.PurchaseHistoryHandler
import app.consent.ProductInfoFailureListener
import app.consent.ProductInfoSuccessListener
import app.info.AppDataBundle
import com.huawei.hms.api.ConnectionResult
import com.huawei.hms.api.HuaweiApiAvailability
import com.huawei.hms.iap.Iap
import com.huawei.hms.iap.IapClient
import com.huawei.hms.iap.entity.OwnedPurchasesReq
import com.huawei.hms.jos.JosApps
import com.revenuecat.purchases.Purchases
import com.revenuecat.purchases.getCustomerInfoWith
import it.Bratatix.calcoliinformatici.ui.activity.GeneralActivity
import it.lannono.androidutilsx.jni.AndroidUtilsNativeLib
import it.lannono.calcoliinformatici.huawei.BuildConfig
import it.lannono.calcoliinformatici.huawei.R

class LicenseChecker(val activity: GeneralActivity) {
    /**
     * Read by the info-map listeners; each checkLicense call sets it back to false.
     */
    var finished = false

    fun checkLicense(onReady: (AppDataBundle) -> Unit) {
        val callback = BundleCallback { bundle ->
            onReady(bundle)
        }

        finished = false

        // One-element list from pkg_ick. Each entry goes through the native call, and a null
        // result becomes the text "null", so both arrays have the same length.
        val pkgs = List(1) { activity.getString(R.string.pkg_ick) }
        val noTwo = pkgs.toList().map {
            AndroidUtilsNativeLib.dejcr6FromJNI(activity, it) ?: "null"
        }

        val appData = AppDataBundle()

        appData.pro = activity.isProVersion
        appData.keyPackages = pkgs.toTypedArray()

        val sp = PreferenceManager.getDefaultSharedPreferences(activity)
        // gnn is true when the stored vf value is even; a missing key reads as 0 and gives true,
        // while vf=3 gives false.
        appData.gnn =
            (sp.getInt("vf", 0) % 2) == 0
        appData.gnnCode = sp.getInt("vf", 0)
        appData.keyGnnCode = sp.getInt("vfk", 0)
        appData.release = true
        appData.flavor = BuildConfig.FLAVOR
        appData.installer =
            AndroidUtilsNativeLib.j74fijFromJNI(activity)
        appData.keyInstallers = noTwo.toTypedArray<String?>()

        // Huawei only: initialises the JosApps client and records whether HMS reports SUCCESS;
        // other flavors leave hms at its default.
        if (BuildConfig.FLAVOR == "huawei") {
            JosApps.getJosAppsClient(activity).init(null)

            val availability = HuaweiApiAvailability.getInstance()
            val isAvailable =
                availability.isHuaweiMobileServicesAvailable(activity) == ConnectionResult.SUCCESS
            appData.hms = isAvailable
        }

        // Uses the ProManager singleton, so the licence type comes from whichever instance was
        // created first.
        appData.extraInfo["Lic type"] = ProManager.getInstance(activity).licenseType().toString()

        if (BuildConfig.FLAVOR == "google") {
            val infoListener = CustomerInfoMapListener(this, appData, callback)
            // The map with its one initial entry is shared by the error reporter and the
            // customer-info reporter.
            val errorMap = linkedMapOf(Pair("#####", "#####"))
            Purchases.sharedInstance.getCustomerInfoWith(PurchaseErrorReporter(
                errorMap,
                infoListener
            ), CustomerInfoReporter(errorMap, infoListener))
        } else if (BuildConfig.FLAVOR == "huawei") {
            val infoListener = HuaweiInfoMapListener(this, appData, callback)
            val errorMap = linkedMapOf(Pair("#####", "#####"))
            val productInfoListener = PurchaseHistoryHandler(errorMap, activity, infoListener)

            // Only the subscription request is sent here; the non-consumable request and the
            // shared ownedProducts list go to the success listener.
            val ownedPurchasesReq = OwnedPurchasesReq().apply {
                priceType = IapClient.PriceType.IN_APP_SUBSCRIPTION
            }
            val ownedPurchasesReqInApp = OwnedPurchasesReq().apply {
                priceType = IapClient.PriceType.IN_APP_NONCONSUMABLE
            }
            val ownedProducts = ArrayList<String>()

            val task = Iap.getIapClient(activity)
                .obtainOwnedPurchaseRecord(ownedPurchasesReq)
            task.addOnSuccessListener(
                ProductInfoSuccessListener(
                    ownedProducts,
                    activity,
                    ownedPurchasesReqInApp,
                    productInfoListener,
                    0
                )
            )
            // Failures of the subscription query go to the same PurchaseHistoryHandler through
            // ProductInfoFailureListener.
            task.addOnFailureListener(ProductInfoFailureListener(productInfoListener, 1))
        } else {
            // Any other flavor throws after the bundle is filled and before any callback.
            throw IllegalArgumentException("Flavor non valido")
        }
    }
}
