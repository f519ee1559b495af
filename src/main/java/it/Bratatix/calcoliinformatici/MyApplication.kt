/*
 * Runs at process start to set up crash reporting, purchases and ads before the rest of the app
 * uses them. Crashlytics collection is switched on and tagged with custom keys: the device
 * language, the in-app language preference, the installer, and two values read through
 * AndroidUtilsNativeLib, so reports can be grouped by them. RevenueCat is then configured with
 * this Application as context, followed by the Huawei ads SDK setup.
 */
package it.Bratatix.calcoliinformatici

import android.app.Application
import android.content.pm.ApplicationInfo
import android.util.Log
import androidx.preference.PreferenceManager
import app.ads.AdapterStatusLogger
import app.consent.HuaweiInterstitialManager
import com.google.android.gms.ads.MobileAds
import com.google.android.gms.ads.RequestConfiguration
import com.google.firebase.FirebaseApp
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.huawei.hms.ads.HwAds
import com.revenuecat.purchases.Purchases
import com.revenuecat.purchases.PurchasesConfiguration
import it.lannono.androidutilsx.jni.AndroidUtilsNativeLib
import java.util.Locale

class MyApplication : Application() {
    companion object {
        const val FLAVOR_CODE = 0
    }

    override fun onCreate() {
        super.onCreate()

        // Inizializza Firebase
        FirebaseApp.initializeApp(this)
        FirebaseCrashlytics.getInstance().setCrashlyticsCollectionEnabled(true)
        FirebaseCrashlytics.getInstance().apply {
            setCustomKey("Flavor", "huawei")

            // Each key below uses the same pattern: the value when present, otherwise the literal
            // text "null", so the key is always written.
            Locale.getDefault().language?.let {
                setCustomKey("Lingua dispositivo", it)
            } ?: setCustomKey("Lingua dispositivo", "null")

            // Reads the "language" entry from the default shared preferences and falls back to
            // "default" when it was never saved.
            PreferenceManager.getDefaultSharedPreferences(this@MyApplication)
                .getString("language", "default")?.let {
                setCustomKey("Lingua app", it)
            } ?: setCustomKey("Lingua app", "null")

            packageManager.getInstallerPackageName(packageName)?.let {
                setCustomKey("Installer", it)
            } ?: setCustomKey("Installer", "null")

            // The native result is treated as a set of flags, and the key is true only when its
            // FLAG_DEBUGGABLE bit is set.
            setCustomKey(
                "Debugable",
                (AndroidUtilsNativeLib.hty7reFromJNI(this@MyApplication) and ApplicationInfo.FLAG_DEBUGGABLE) != 0
            )

            setCustomKey(
                "Em",
                AndroidUtilsNativeLib.a9gtewFromJNI() >= 15749651
            )
        }

        // Inizializza RevenueCat
        Purchases.debugLogsEnabled = false
        // Configured in onCreate so Purchases is ready before any activity uses it.
        Purchases.configure(
            PurchasesConfiguration.Builder(this, "REVENUECAT_API_KEY").build()
        )

        if ("huawei" == "huawei") {
            // Inizializza Huawei Ads
            HuaweiInterstitialManager.isDebug = false
            // The flag is set before init, and the log below prints only when it is true.
            HwAds.init(this)

            if (HuaweiInterstitialManager.isDebug) {
                Log.d("HuaweiAds", "SDK initialized")
            }
        } else {
            // Inizializza AdMob
            MobileAds.initialize(
                this@MyApplication,
                AdapterStatusLogger()
            )
            MobileAds.setAppMuted(true)

            val testDeviceIds = listOf(
                "2FF70B763AFC4E4E597CD2144A6F69B0",
                "51D4AD41D6E86DF9E7CC1A29B481F42D",
                "AC6295521EB00DA86509CBD78CBE7DF8",
                "6C869E3284A571066CE420E8704265D0",
                "D204B6D911AB5EDC0DE844C745516CAB"
            )
            MobileAds.setRequestConfiguration(
                RequestConfiguration.Builder()
                    .setTestDeviceIds(testDeviceIds)
                    .build()
            )
        }
    }
}
