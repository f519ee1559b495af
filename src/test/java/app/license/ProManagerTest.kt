/*
 * Checks the licence codes that ProManager records. In this build every requested code falls back
 * to 1579 and isPro stays false. setPro writes its own code, shows a toast and restarts the main
 * list, but only when it is asked to turn Pro on.
 */
package app.license

import android.content.Intent
import it.Bratatix.calcoliinformatici.ui.activity.ActivityLicenza
import it.Bratatix.calcoliinformatici.ui.activity.ActivityMain
import it.lannono.calcoliinformatici.huawei.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class ProManagerTest {
    /**
     * ProManager keeps a single instance in a settable field, and clearing it makes getInstance
     * build a new one for this test's activity.
     */
    @Before
    fun fresh() {
        ProManager.instance = null
    }

    @Test
    fun everyLicenceCodeStaysBehindTheNativeCheck() {
        val activity = Robolectric.setupActivity(ActivityLicenza::class.java)
        val manager = ProManager.getInstance(activity)
        // 7954 purchase, 6017 Pro key, 5793 free: the native check of this build refuses, and records 1579
        for (code in listOf(7954, 6017, 5793)) {
            manager.setLicenseType(code)
            assertFalse(manager.isPro)
            // The recorded code is 1579 whatever was asked for, so the request leaves no trace.
            assertEquals(1579, manager.licenseType())
        }
    }

    @Test
    fun setProWritesTheLicenceCodeAndRestartsTheListOnlyWhenPro() {
        val activity = Robolectric.setupActivity(ActivityLicenza::class.java)
        val manager = ProManager.getInstance(activity)
        // Turning Pro on writes 7954 directly, with no native check involved.
        manager.setPro(true, activity, false)
        assertEquals(7954, manager.licenseType())
        assertEquals(activity.getString(R.string.butils_aggiornamento_pro_eseguito), ShadowToast.getTextOfLatestToast())
        val restart = shadowOf(activity).nextStartedActivity
        assertEquals(ActivityMain::class.java.name, restart.component!!.className)
        // Masking keeps only the clear-top bit, so any other flag on the intent doesn't affect the
        // check.
        assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TOP, restart.flags and Intent.FLAG_ACTIVITY_CLEAR_TOP)
        // The activity's own flag still reads false after setPro(true).
        assertFalse(activity.isProVersion)

        manager.setPro(false, activity, false)
        assertEquals(5793, manager.licenseType())
        // Turning Pro off writes 5793 and starts no activity.
        assertNull(shadowOf(activity).nextStartedActivity)
    }
}
