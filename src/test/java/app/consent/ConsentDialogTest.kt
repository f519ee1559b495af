/*
 * Runs the ads consent flow against the ads SDK's request options and preference storage. The
 * first test goes from a first launch, through the dialog's pages and a skip, to the stored choice
 * and a loaded interstitial. It then checks that a second launch does not ask again and that the
 * settings row asks again. The other tests check how each status sets the request options, and how
 * a status update without a provider list is handled. Shared singletons and request options are
 * reset before each test, because they outlive a single test.
 */
package app.consent

import android.app.Activity
import android.content.Context
import android.os.Looper
import android.text.Spanned
import android.text.style.ClickableSpan
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import app.license.ProManager
import com.huawei.hms.ads.HwAds
import com.huawei.hms.ads.RequestOptions
import com.huawei.hms.ads.consent.bean.AdProvider
import com.huawei.hms.ads.consent.constant.ConsentStatus
import it.Bratatix.calcoliinformatici.ui.activity.ActivityImpostazioni
import it.Bratatix.calcoliinformatici.ui.activity.ActivityMain
import it.lannono.calcoliinformatici.huawei.R
import it.lannono.materialpreferencesx.GeneralPreference
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class ConsentDialogTest {
    /**
     * The shared ProManager and HuaweiInterstitialManager are cleared, and the request options are
     * set back to a fresh RequestOptions.
     */
    @Before
    fun freeUserWithNoChoiceYet() {
        ProManager.instance = null
        HuaweiInterstitialManager.instance = null
        HwAds.setRequestOptions(RequestOptions())
    }

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /**
     * Only dialogs still showing are counted, so dismissed ones do not count.
     */
    private fun consentDialogs() = ShadowDialog.getShownDialogs().filterIsInstance<ConsentDialog>().filter { it.isShowing }

    /**
     * single() requires exactly one link in the text and fails otherwise.
     */
    private fun tapLink(text: TextView) {
        (text.text as Spanned).getSpans(0, text.length(), ClickableSpan::class.java).single().onClick(text)
    }

    @Test
    fun theListAsksForConsentThenAdsLoadAndTheSettingAsksAgain() {
        val main = Robolectric.buildActivity(ActivityMain::class.java).setup().get()
        idle()
        // A free user with no stored choice is asked exactly once at launch.
        val dialog = consentDialogs().single()
        // intro -> more information -> partners list, and back
        tapLink(dialog.initText)
        tapLink(dialog.moreInfoText)
        assertTrue(dialog.partnersText.text.contains("Ad provider (stand-in)"))
        dialog.findViewById<View>(R.id.btn_partners_list_back).performClick()
        dialog.findViewById<View>(R.id.btn_consent_more_info_back).performClick()
        // Skipping, after navigating to the partner list and back, records the non-personalized
        // choice.
        dialog.findViewById<View>(R.id.btn_consent_init_skip).performClick()
        idle()

        // The choice is read from the ads SDK's preferences file, with -1 standing for not stored.
        val stored = main.getSharedPreferences("HuaweiAdsSdkSharedPreferences", Context.MODE_PRIVATE).getInt("consent", -1)
        assertEquals(ConsentStatus.NON_PERSONALIZED.value, stored)
        // A nonPersonalizedAd value of 1 marks requests as non-personalized.
        assertEquals(1, HwAds.getRequestOptions().nonPersonalizedAd)
        assertTrue(consentDialogs().isEmpty())
        // The interstitial exists only once a choice has been made.
        assertNotNull(main.huaweiInterstitialManager!!.interstitialAd)
        // A second launch of the main activity must apply the stored choice without showing the
        // dialog again.
        Robolectric.buildActivity(ActivityMain::class.java).setup()
        idle()
        assertTrue(consentDialogs().isEmpty()) // the stored choice is applied without asking again

        // Settings: the personalised-ads row is shown to a free user who must consent, and asks again
        val settings = Robolectric.buildActivity(ActivityImpostazioni::class.java).setup().get()
        // Finds the settings row by its title and clicks it.
        row(settings, R.string.consenso_annunci_personalizzati).performClick()
        idle()
        // Agreeing sets nonPersonalizedAd back to 0, as checked on the next line.
        consentDialogs().single().findViewById<View>(R.id.btn_consent_init_yes).performClick()
        assertEquals(0, HwAds.getRequestOptions().nonPersonalizedAd)
    }

    @Test
    fun consentStatusSetsTheAdRequestOptions() {
        // UNKNOWN is handled like NON_PERSONALIZED, so both give 1.
        val expected = mapOf(ConsentStatus.PERSONALIZED to 0, ConsentStatus.NON_PERSONALIZED to 1, ConsentStatus.UNKNOWN to 1)
        expected.forEach { (status, nonPersonalized) ->
            var told: Int? = null
            ConsentManager.applyConsentStatus(status.value, object : ConsentManager.ConsentStatusCallback {
                override fun onConsentStatus(status: Int) { told = status }
            })
            assertEquals(nonPersonalized, HwAds.getRequestOptions().nonPersonalizedAd)
            // The under-age tag is set to 0 for every status.
            assertEquals(0, HwAds.getRequestOptions().tagForUnderAgeOfPromise)
            // The callback receives the same status value that was applied.
            assertEquals(status.value, told)
        }
    }

    @Test
    fun anUpdateWithNoProviderListAsksWithTheStoredOnesAndAClosedScreenShowsNoForm() {
        val controller = Robolectric.buildActivity(ActivityImpostazioni::class.java).setup()
        // The manager is given one stored provider before any update arrives.
        val manager = ConsentManager(controller.get()).apply { providers.add(AdProvider("Stored provider", "https://example.com/privacy")) }
        // An unknown status that needs consent and comes with no provider list still opens one
        // dialog, which uses the stored provider.
        ConsentStatusUpdater(manager, null).onSuccess(ConsentStatus.UNKNOWN, true, null)
        assertEquals(1, consentDialogs().size)

        // the Google form loads after the screen is closed: it is not shown, so it never reports a choice
        var reported = false
        // The form request is made on the settings activity's manager. The activity is then
        // destroyed before the looper runs, so the callback must not fire.
        controller.get().admobConsentManager.requestConsentForm { reported = true }
        controller.pause().stop().destroy()
        idle()
        assertFalse(reported)
    }

    /**
     * Returns the first visible GeneralPreference whose title matches the string resource, and
     * throws if there is none.
     */
    private fun row(activity: Activity, title: Int): View {
        fun all(v: View): List<View> = listOf(v) + ((v as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { all(g.getChildAt(it)) } } ?: emptyList())
        return all(activity.window.decorView).filterIsInstance<GeneralPreference>().first { it.title == activity.getString(title) && it.isShown }
    }
}
