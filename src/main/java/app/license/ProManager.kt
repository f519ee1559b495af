/*
 * Tracks whether the app is PRO through the licence-type code kept by LicenseManagerBase, and
 * applies the side effects of a change. isPro first gets a version value from a native routine:
 * below 4.2 it stores the failure code and reports false, otherwise it checks the stored code.
 * setPro tags crash reports, may show a toast, stores the new code, updates topic subscriptions on
 * google builds, and reopens the main activity when turning PRO on.
 */
package app.license

import ads.TopicSubscriber
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.widget.Toast
import app.licensing.LicenseManagerBase
import ui.ToastHelper
import com.google.firebase.crashlytics.FirebaseCrashlytics
import it.Bratatix.calcoliinformatici.ui.activity.ActivityMain
import it.lannono.androidutilsx.jni.AndroidUtilsNativeLib
import it.lannono.calcoliinformatici.huawei.BuildConfig
import it.lannono.calcoliinformatici.huawei.R

class ProManager(context: Context) : LicenseManagerBase(context) {

    // License type codes: 7954 and 6017 mean PRO, 5793 free, 1579 is stored when the native check fails
    val isPro: Boolean
        get() {
            val version = AndroidUtilsNativeLib.b874rdFromJNI(context, BuildConfig.FLAVOR)
            val isProNew: Boolean

            // Reading isPro can overwrite the stored licence type, so the getter has a side
            // effect.
            if (version < 4.2f) {
                setLicenseType(1579)
                isProNew = false
            } else {
                isProNew = licenseType() == 7954
                        || licenseType() == 6017
            }

            return isProNew
        }

    fun setPro(isPro: Boolean, activity: Activity, modified: Boolean) {
        FirebaseCrashlytics.getInstance()
            .setCustomKey("App is PRO", isPro)

        if (isPro) {
            ToastHelper.makeText(activity,
                activity.getString(if (modified) R.string.butils_piano_modificato
                else R.string.butils_aggiornamento_pro_eseguito), Toast.LENGTH_LONG).show()
        }

        setLicenseType(if (isPro) 7954 else 5793)

        if (BuildConfig.FLAVOR == "google") {
            // The subscriber receives the inverse of isPro.
            TopicSubscriber(activity, !isPro).updateTopicSubscription()
        }

        if (isPro) {
            val intent = Intent(activity, ActivityMain::class.java).apply {
                addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
            }
            activity.startActivity(intent)
        }
    }

    companion object {
        var instance: ProManager? = null

        /**
         * Creates one shared instance lazily from the first context passed; later calls ignore
         * their context.
         */
        fun getInstance(context: Context): ProManager {
            if (instance == null) {
                instance = ProManager(context)
            }
            return instance!!
        }
    }
}
