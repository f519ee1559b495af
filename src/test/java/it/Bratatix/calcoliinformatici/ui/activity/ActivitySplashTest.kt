/*
 * Robolectric tests start the app the way the launcher does, follow where the splash screen sends
 * it, and check the licence and purchase state left behind. Each test clears the ProManager
 * singleton and turns on activity checking, so starting an activity the package manager can't
 * resolve throws. The primo_avvio flag separates a first start, which asks the store, from later
 * ones. Later starts read the purchases InAppPurchaseReader kept earlier.
 */
package it.Bratatix.calcoliinformatici.ui.activity

import android.app.Application
import android.content.Context
import android.os.Looper
import androidx.preference.PreferenceManager
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import app.consent.InAppPurchaseReader
import app.license.ProManager
import com.google.android.material.tabs.TabLayout
import it.lannono.calcoliinformatici.huawei.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class ActivitySplashTest {
    private val context: Context = ApplicationProvider.getApplicationContext()

    @Before
    fun freshLicence() {
        ProManager.instance = null
        // as on a device, starting an app that isn't installed (the Pro key) fails
        shadowOf(context as Application).checkActivities(true)
    }

    /** The launcher intent, as the system starts the app; returns the activity the splash went on to. */
    private fun startFromLauncher(): Class<*> {
        // getLaunchIntentForPackage resolves the manifest's launcher entry; the !! fails if none
        // is declared.
        val intent = context.packageManager.getLaunchIntentForPackage(context.packageName)!!
        val splash = Robolectric.buildActivity(ActivitySplash::class.java, intent).setup().get()
        // Idling lets the splash finish its posted work before the started activity is read.
        shadowOf(Looper.getMainLooper()).idle()
        // The class of the next screen; the !! fails if the splash started nothing.
        return Class.forName(shadowOf(splash).nextStartedActivity.component!!.className)
    }

    @Test
    fun startOpensTheCalculatorListAsFreeUser() {
        assertEquals(ActivityMain::class.java, startFromLauncher())
        val main = Robolectric.buildActivity(ActivityMain::class.java).setup().get()
        shadowOf(Looper.getMainLooper()).idle()

        val tabs = main.findViewById<TabLayout>(R.id.tab_layout)
        assertEquals(main.getString(R.string.preferiti), tabs.getTabAt(0)!!.text)
        // Four tabs, with favourites first.
        assertEquals(4, tabs.tabCount)
        tabs.getTabAt(1)!!.select()
        shadowOf(Looper.getMainLooper()).idle()
        // Only the pager's attached children are searched for lists, and at least one must already
        // show rows.
        val rows = main.findViewById<androidx.viewpager.widget.ViewPager>(R.id.pager)
            .let { pager -> (0 until pager.childCount).map { pager.getChildAt(it) } }
            .mapNotNull { it.findViewById<RecyclerView>(R.id.recicler_view) }
        assert(rows.any { (it.adapter?.itemCount ?: 0) > 0 })
        assertFalse(main.isProVersion)
        // For a free user the drawer shows the Pro purchase item.
        assert(main.findViewById<com.google.android.material.navigation.NavigationView>(R.id.navigation_view).menu.findItem(R.id.pro).isVisible)
    }

    @Test
    fun firstStartAsksTheStoreAndKeepsWhatItOwns() {
        startFromLauncher()
        // the store stand-in owns nothing: nothing is kept for the next starts, and the user is free
        assertTrue(InAppPurchaseReader(context).loadPurchases().isNullOrEmpty())
        // The SETTINGS flag in the default preferences reads false for a free user.
        assertFalse(PreferenceManager.getDefaultSharedPreferences(context).getBoolean("SETTINGS", true))
        // The first-start flag is now false, so the next start takes the kept-purchases path.
        assertFalse(context.getSharedPreferences("primo_avvio", Context.MODE_PRIVATE).getBoolean("primo_avvio", true))
    }

    @Test
    fun laterStartReadsTheKeptPurchasesAndTheLicenceCheckStillRefuses() {
        // commit writes synchronously, so the flag is already set when the splash reads it.
        context.getSharedPreferences("primo_avvio", Context.MODE_PRIVATE).edit().putBoolean("primo_avvio", false).commit()
        // A one-year subscription with the largest possible expiry, so it can't lapse during the
        // test; kept purchases are plain JSON strings.
        val subscription = """{"productId":"informaticcalculations.pro.1year","kind":2,"isSubValid":true,"expirationDate":${Long.MAX_VALUE}}"""
        InAppPurchaseReader(context).savePurchases(listOf(subscription))

        assertEquals(ActivityMain::class.java, startFromLauncher())
        // the kept purchase is read, not replaced by a store query
        assertEquals(listOf(subscription), InAppPurchaseReader(context).loadPurchases())
        // the native licence check of this build refuses: free, licence type "check failed"
        assertEquals(1579, ProManager.getInstance(context).licenseType())
        // Even with a kept subscription the user stays free.
        assertFalse(PreferenceManager.getDefaultSharedPreferences(context).getBoolean("SETTINGS", true))
    }
}
