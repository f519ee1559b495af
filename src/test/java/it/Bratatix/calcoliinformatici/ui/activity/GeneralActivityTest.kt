/*
 * Robolectric tests check the interstitial ads around calculations in the detail screen. They
 * cover the cooldown between shows, the reload of an ad that has aged, the dismiss callback, and
 * the app's own fallback screen after repeated load failures. Each test resets the ProManager and
 * HuaweiInterstitialManager singletons, opens the MD5 calculator from its element and moves the
 * shadow clock forward in minutes. The time of the last show is read back from the
 * ultimo_interstitial long in the default preferences.
 */
package it.Bratatix.calcoliinformatici.ui.activity

import ads.InterstitialTimerTask
import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.Button
import android.widget.EditText
import androidx.preference.PreferenceManager
import androidx.test.core.app.ApplicationProvider
import app.consent.HuaweiInterstitialManager
import app.license.ProManager
import elements.ElementRepository
import it.lannono.calcoliinformatici.huawei.R
import it.lannono.firebaseutilsx.ActivityInternalInterstitial
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotSame
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowSystemClock
import java.time.Duration

// the ad classes read the test's clock (System.currentTimeMillis), so it can be moved on
@RunWith(RobolectricTestRunner::class)
@Config(instrumentedPackages = ["ads", "app.consent"])
class GeneralActivityTest {
    @Before
    fun freeUser() {
        // Both singletons are cleared so each test builds a fresh ad manager and licence state.
        ProManager.instance = null
        HuaweiInterstitialManager.instance = null
    }

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /**
     * Advances the shadow clock that the instrumented ad packages read, so cooldowns pass without
     * waiting.
     */
    private fun minutes(n: Long) = ShadowSystemClock.advanceBy(Duration.ofMinutes(n))

    /** The MD5 calculator, opened from the list; its start loads an interstitial. */
    private fun openMd5(): ActivityDetail {
        val md5 = ElementRepository().getSchede().flatMap { it.getElementi() }.first { it.idElemento == "md5" }
        // The element is handed in under BUNDLE_KEY_ELEMENT, as the list does when a row is
        // tapped.
        val intent = Intent(ApplicationProvider.getApplicationContext(), ActivityDetail::class.java).putExtra("BUNDLE_KEY_ELEMENT", md5)
        return Robolectric.buildActivity(ActivityDetail::class.java, intent).setup().get().also { idle() }
    }

    private fun calculate(detail: ActivityDetail) {
        // Any input works; clicking encode counts as a calculation, the moment an ad may be shown.
        detail.findViewById<EditText>(R.id.input_edittext).setText("abc")
        detail.findViewById<View>(R.id.encode_button).performClick()
        idle()
    }

    private fun lastShown(detail: ActivityDetail) =
        PreferenceManager.getDefaultSharedPreferences(detail).getLong("ultimo_interstitial", 0)

    @Test
    fun aCalculationShowsTheInterstitialAfterTheCooldownAndReloadsAnExpiredOne() {
        val detail = openMd5()
        val ads = detail.huaweiInterstitialManager!!
        assertTrue(ads.interstitialAd!!.isLoaded)
        // Four minutes after opening, past the 3-minute cooldown, the first calculation shows the
        // ad.
        minutes(4)
        calculate(detail)
        val shown = lastShown(detail)
        assertTrue(shown > 0)
        assertTrue(ads.interstitialAd!!.isLoaded) // the closed ad is replaced by a new one

        minutes(2) // within the 3-minute cooldown the calculator sets: not shown
        calculate(detail)
        assertEquals(shown, lastShown(detail))
        // 2 + 2 = 4 minutes since the last show, past the cooldown, so it shows again.
        minutes(2)
        calculate(detail)
        assertTrue(lastShown(detail) > shown)

        minutes(6) // the ad loaded after the last one closed is now over 5 minutes old: reloaded, not shown
        val old = ads.interstitialAd
        val before = lastShown(detail)
        calculate(detail)
        assertEquals(before, lastShown(detail))
        // assertNotSame compares identity: the manager now holds a new ad object.
        assertNotSame(old, ads.interstitialAd)
        assertTrue(ads.interstitialAd!!.isLoaded)
    }

    @Test
    fun aCallerIsToldWhenTheInterstitialItLoadedIsClosed() {
        val detail = openMd5()
        var dismissed = false
        // A separate manager, not the activity's, so only this load's callback is involved.
        val ads = HuaweiInterstitialManager(detail)
        // The callback given with the load is the one told when its ad closes.
        ads.loadInterstitial(detail, "slot", object : HuaweiInterstitialManager.AdCallback { override fun onAdDismissed() { dismissed = true } })
        idle()
        ads.interstitialAd!!.show(detail)
        idle()
        // After show and an idle, the dismissal has been reported.
        assertTrue(dismissed)
    }

    @Test
    fun afterThreeFailedLoadsTheHouseInterstitialAdvertisesAnotherApp() {
        val detail = openMd5()
        val ads = detail.huaweiInterstitialManager!!
        // Six minutes clears both the cooldown and the ad's age limit, so the next calculation
        // tries to show.
        minutes(6)
        repeat(3) { ads.loadInterstitial(detail, "", null); idle() } // an ad unit with no id fails to load
        // After three failed loads, the calculation starts the house interstitial activity instead
        // of a loaded ad.
        calculate(detail)
        val house = shadowOf(detail).nextStartedActivity
        assertEquals(ActivityInternalInterstitial::class.java.name, house.component!!.className)

        val screen = Robolectric.buildActivity(ActivityInternalInterstitial::class.java, house).setup().get()
        val close = screen.findViewById<Button>(R.id.close_button)
        // The close button starts disabled; the timer task enables it.
        assertFalse(close.isEnabled)
        // run() is called directly instead of scheduling the timer; six ticks enable the button.
        repeat(6) { InterstitialTimerTask(screen).run() } // one tick a second
        assertTrue(close.isEnabled)
        screen.findViewById<View>(R.id.install_fab).performClick()
        val store = shadowOf(screen).nextStartedActivity
        // Install opens a store link with ACTION_VIEW.
        assertEquals(Intent.ACTION_VIEW, store.action)
        // Install also finishes the house screen.
        assertTrue(screen.isFinishing)
    }
}
