/*
 * Holds review-prompt settings for an activity: launch and day thresholds, a private preferences
 * file, the app name and two flags. It checks once, at construction, whether the Play Store
 * package is installed. Each start counts a launch; once both thresholds are passed it asks for a
 * review, through Play in-app review or through the rate dialog of AppRater.
 */
package app.playstore

import android.app.Activity
import android.content.Context
import android.content.SharedPreferences
import android.content.pm.PackageManager
import app.callbacks.FailureListenerWrapper
import app.license.StoreProvider
import com.google.android.play.core.review.ReviewManagerFactory
import it.lannono.calcoliinformatici.huawei.R

class InAppReviewHelper(@JvmField val activity: Activity, reviewListener: StoreProvider) {

    /**
     * The constructor argument is stored under its base type, PackagePermissionRevoker.
     */
    val reviewListener: PackagePermissionRevoker = reviewListener

    var launchThreshold: Int = 20 // Default to 20

    var daysThreshold: Int = 30

    @JvmField
    val prefs: SharedPreferences = activity.getSharedPreferences(
            "review_in_app_prefs", Context.MODE_PRIVATE)

    val appName: String = activity.getString(R.string.app_name)
    @JvmField
    var reviewRequested = false
    var promptShown = false
    var enabled = true
    var isReviewed = false
    val useInAppReview: Boolean
        get() = isPlayStoreInstalled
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

    /** Counts this launch in [launchPrefs]; true once launches and days since the first one pass the thresholds. */
    private fun countLaunch(launchPrefs: SharedPreferences): Boolean {
        val now = System.currentTimeMillis()
        val launches = launchPrefs.getLong("launch_count", 0) + 1
        val since = maxOf(launchPrefs.getLong("date_firstlaunch", now), launchPrefs.getLong("date_reminder_pressed", 0))
        launchPrefs.edit().putLong("launch_count", launches)
            .putLong("date_firstlaunch", launchPrefs.getLong("date_firstlaunch", now)).apply()
        return launches >= launchThreshold && now - since >= daysThreshold * 86400000L
    }

    fun initInAppReview() {
        if (enabled && !isReviewed && countLaunch(prefs)) {
            val reviewManager = ReviewManagerFactory.create(activity)
            reviewManager.requestReviewFlow().addOnCompleteListener(FailureListenerWrapper(this, reviewManager, 0))
        }
    }

    fun initRateMyApp() {
        val rater = AppRater(activity, appName, reviewListener)
        if (enabled && !isReviewed && !rater.prefs.getBoolean("dontshow", false) && !rater.prefs.getBoolean("rateclicked", false)
            && (countLaunch(rater.prefs) || rater.testMode)) {
            promptShown = true
            rater.show()
        }
    }
}
