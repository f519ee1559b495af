/*
 * Holds review-prompt settings for an activity: launch and day thresholds, a private preferences
 * file, the app name and two flags. It checks once, at construction, whether the Play Store
 * package is installed.
 */
package app.playstore

import android.app.Activity
import android.content.Context
import android.content.SharedPreferences
import android.content.pm.PackageManager
import com.google.ads.consent.R
import store.AppPackagePermissionRevoker

class InAppReviewHelper(val activity: Activity, reviewListener: AppPackagePermissionRevoker) {

    /**
     * The constructor argument is stored under its base type, PackagePermissionRevoker.
     */
    val reviewListener: PackagePermissionRevoker = reviewListener

    var launchThreshold: Int = 20 // Default to 20

    var daysThreshold: Int = 30

    val prefs: SharedPreferences = activity.getSharedPreferences(
            "review_in_app_prefs", Context.MODE_PRIVATE)

    val appName: String = activity.getString(R.string.app_name)
    var reviewRequested = false
    var promptShown = false
    /**
     * Indica se sul dispositivo è presente il Play Store.
     * @return `true` se sul dispositivo è presente il Play Store, `false` altrimenti
     */
    val isPlayStoreInstalled: Boolean

    init {
        val pm = activity.packageManager
        // A missing package throws NameNotFoundException, which maps to false; the value is
        // computed once and never refreshed.
        isPlayStoreInstalled = try {
            pm.getPackageInfo("com.android.vending", PackageManager.GET_ACTIVITIES)
            true
        } catch (e: PackageManager.NameNotFoundException) {
            e.printStackTrace()
            false
        }

    }
}
