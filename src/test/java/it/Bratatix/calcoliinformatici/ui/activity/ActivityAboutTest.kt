/*
 * Drives the about, FAQ, feedback, update and other-apps screens under Robolectric, checking which
 * intent or dialog each tap produces. Before each test the store package is installed, so store
 * links are expected in that store's appmarket scheme. Screens are reached from the main
 * activity's drawer where possible, and each tap is followed by idling the looper before the next
 * started activity or the latest alert is read. Mail actions arrive wrapped in a chooser, so
 * mail() unwraps EXTRA_INTENT before the address is checked.
 */
package it.Bratatix.calcoliinformatici.ui.activity

import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.content.pm.PackageInfo
import android.text.Spanned
import android.text.style.ClickableSpan
import android.view.View
import android.webkit.WebView
import android.widget.ListView
import android.widget.TextView
import androidx.preference.PreferenceManager
import androidx.test.core.app.ApplicationProvider
import app.forms.FeedbackEmailHelper
import com.google.android.material.tabs.TabLayout
import it.lannono.allapplicationx.ActivityAllApps
import it.lannono.androidutilsx.ui.view.TopAboutView
import it.lannono.calcoliinformatici.huawei.R
import it.lannono.translatortoolx.activity.ActivityTranslatorMain
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowAlertDialog

@RunWith(RobolectricTestRunner::class)
class ActivityAboutTest {
    private val context: Context = ApplicationProvider.getApplicationContext()
    /**
     * The package name is used to build the expected store link for this app.
     */
    private val pkg = context.packageName

    /**
     * Robolectric resets the shadow package manager between tests, so the store package has to be
     * installed again before every test.
     */
    @Before
    fun appGalleryInstalled() {
        // a Huawei device: AppGallery is there, store pages open in it
        shadowOf(context.packageManager).installPackage(PackageInfo().apply { packageName = "com.huawei.appmarket" })
    }

    /**
     * fromDrawer returns a pair whose second item is the intent the drawer item started; the about
     * screen is started from that intent, so the test follows the app's own route.
     */
    private fun openAbout(): ActivityAbout = start(ActivityAbout::class.java, fromDrawer(R.id.about).second)

    /**
     * Reads the intent wrapped inside a chooser; the !! makes the test fail at once if the chooser
     * carries none.
     */
    private fun Intent.mail(): Intent = getParcelableExtra(Intent.EXTRA_INTENT)!!

    /** Taps the clickable span over [text] in [view], as LinkMovementMethod does. */
    private fun tapSpan(view: TextView, text: String) {
        val spanned = view.text as Spanned
        // indexOf gives -1 when the text is missing, and the span lookup over that range then
        // finds nothing, so first() throws and the test fails.
        val at = spanned.indexOf(text)
        spanned.getSpans(at, at + 1, ClickableSpan::class.java).first().onClick(view)
    }

    @Test
    fun aboutButtonsOpenChangelogStoreContactTranslatorAndLinks() {
        val about = openAbout()
        // Each tap idles the main looper before reading, so work posted by the click has run.
        // nextStartedActivity also consumes the intent, so each call sees only what the latest tap
        // started.
        fun tap(id: Int): Intent? {
            about.findViewById<View>(id).performClick()
            idle()
            return shadowOf(about).nextStartedActivity
        }
        assertEquals(View.GONE, about.findViewById<View>(R.id.check_update_tablerow).visibility)
        tap(R.id.changelogButton)
        assertEquals(about.getString(R.string.changelog_full_title), latestAlert().findViewById<TextView>(R.id.alertTitle)!!.text)
        assertEquals("appmarket://details?id=$pkg", tap(R.id.votaButton)!!.dataString)

        // The contact dialog's positive button leads to the FAQ and its neutral button to a mail
        // chooser. The dialog is opened again for the second button.
        tap(R.id.contattaButton)
        latestAlert().press(DialogInterface.BUTTON_POSITIVE)
        assertEquals(ActivityFaq::class.java.name, shadowOf(about).nextStartedActivity.component!!.className)
        tap(R.id.contattaButton)
        latestAlert().press(DialogInterface.BUTTON_NEUTRAL)
        // Only the part before the question mark is compared, so the subject and body parameters
        // are not checked here.
        assertEquals("mailto:support@contact.example", shadowOf(about).nextStartedActivity.mail().dataString!!.substringBefore('?'))

        assertEquals(ActivityTranslatorMain::class.java.name, tap(R.id.traduciButton)!!.component!!.className)
        assertEquals("https://twitter.com/example_dev", tap(R.id.twitterImageView)!!.dataString)
        assertEquals("https://www.linkedin.com/company/exampledev/", tap(R.id.linkedinImageView)!!.dataString)
        assertEquals("https://www.pinterest.com/exampledev/", tap(R.id.pinterestImageView)!!.dataString)
        assertEquals("fb://facewebmodal/f?href=https://www.facebook.com/ExampleDev", tap(R.id.facebookImageView)!!.dataString)
        tapSpan(about.findViewById(R.id.privacyPolicyTextView), "Privacy Policy")
        assertEquals("https://www.appmaker.example/privacy-policy/", shadowOf(about).nextStartedActivity.dataString)

        val logo = about.findViewById<TopAboutView>(R.id.top_about_view).getChildAt(0)
        // Seven taps on the logo, the first child of the top about view, must open the dialog
        // holding the egg message.
        repeat(7) { logo.performClick() }
        idle()
        assertEquals(about.getString(R.string.egg_messaggio), latestAlert().message().toString())
    }

    @Test
    fun creditsShowEachLibraryLicenceAndTranslationsEachLanguage() {
        val about = openAbout()
        // Tab 1 holds the credits; idling lets the selected page lay out its rows before they are
        // searched.
        about.findViewById<TabLayout>(R.id.tab_layout).getTabAt(1)!!.select()
        idle()
        // This is a lambda rather than a stored list, so each call walks the view tree again after
        // a tab changes.
        val all = { views(about.window.decorView) }
        assertEquals(listOf("Commons Net:", "Appirater-Android:"),
            all().filter { it.id == R.id.nomeTextView }.map { (it as TextView).text.toString() })
        val licences = all().filter { it.id == R.id.licenzaTextView }
        // The licence rows follow the order of the library names, so index 1 is the second library
        // and index 0 the first. Each row opens a dialog with a WebView whose loaded HTML must
        // name that licence.
        licences[1].performClick()
        idle()
        val web = views(latestAlert().window!!.decorView).filterIsInstance<WebView>().first()
        assertTrue(shadowOf(web).lastLoadDataWithBaseURL.data.contains("MIT License"))
        licences[0].performClick()
        idle()
        val apache = views(latestAlert().window!!.decorView).filterIsInstance<WebView>().first()
        assertTrue(shadowOf(apache).lastLoadDataWithBaseURL.data.contains("Apache License, Version 2.0"))

        // Tab 2 shows one row per app language, in the same order as the language dialogs
        // elsewhere.
        about.findViewById<TabLayout>(R.id.tab_layout).getTabAt(2)!!.select()
        idle()
        assertEquals(listOf("English", "Italiano"), all().filter { it.id == R.id.linguaTextView }.map { (it as TextView).text.toString() })
    }

    /**
     * Builds each row through the adapter instead of reading the ListView's children, so rows that
     * are not laid out on screen are still read.
     */
    private fun faqQuestions(faq: ActivityFaq): List<TextView> {
        val list = views(faq.window.decorView).filterIsInstance<ListView>().first()
        return (0 until list.adapter.count).map { list.adapter.getView(it, null, list).findViewById(R.id.domandaTextView) }
    }

    @Test
    fun faqFromTheDrawerAndItsMailLink() {
        val faq = start(ActivityFaq::class.java, fromDrawer(R.id.faq).second)
        val list = views(faq.window.decorView).filterIsInstance<ListView>().first()
        assertEquals("How can I make the purchase?", faqQuestions(faq).first().text)
        // The last FAQ answer holds both the mail link and the link to the translation page, so
        // both spans are tapped on the same view.
        val translate = list.adapter.getView(list.adapter.count - 1, null, list).findViewById<TextView>(R.id.rispostaTextView)
        tapSpan(translate, "support@contact.example")
        val mail = shadowOf(faq).nextStartedActivity.mail()
        assertEquals("mailto:support@contact.example", mail.dataString!!.substringBefore('?'))
        tapSpan(translate, "translation page")
        assertTrue(shadowOf(faq).nextStartedActivity.dataString!!.endsWith("/translate/"))
    }

    @Test
    @Config(qualifiers = "fr")
    fun faqIsItalianOnlyForItalianOtherwiseEnglish() {
        // The device locale is French, which the FAQ does not offer, so English is shown. After
        // the stored language is set to it, a newly started FAQ is in Italian; commit() writes at
        // once, so the new activity reads the new value.
        assertEquals("How can I make the purchase?", faqQuestions(start(ActivityFaq::class.java)).first().text)
        PreferenceManager.getDefaultSharedPreferences(context).edit().putString("language", "it").commit()
        assertEquals("Come posso effettuare l'acquisto?", faqQuestions(start(ActivityFaq::class.java)).first().text)
    }

    @Test
    fun sendFeedbackFromTheDrawerMailsTheSubject() {
        // Feedback from the drawer starts a chooser that wraps the mail intent; fromDrawer also
        // returns the main activity, which is used for its strings.
        val (main, chooser) = fromDrawer(R.id.invia_feedback)
        assertEquals(Intent.ACTION_CHOOSER, chooser!!.action)
        // The subject is the app name, the tier and the version with the platform; Uri.encode
        // turns its spaces into %20 in the expected mailto. buildSubject(true) is then called on a
        // new helper, which gives the PRO wording without going through the drawer.
        val subject = main.getString(R.string.app_name) + " FREE (v1.0 Android)"
        assertEquals("mailto:support@contact.example?subject=${android.net.Uri.encode(subject)}&body=", chooser.mail().dataString)
        // a Pro user's subject says PRO
        assertEquals(main.getString(R.string.app_name) + " PRO (v1.0 Android)",
            FeedbackEmailHelper(main as Context).apply { buildSubject(true) }.subject)
    }

    @Test
    fun startFindsTheNewerVersionOnAppGalleryAndOffersTheUpdate() {
        // Starting the main activity must show the update dialog straight away, and that dialog's
        // positive button opens this app's page in the store.
        val main = start(ActivityMain::class.java)
        val update = ShadowAlertDialog.getLatestAlertDialog()
        assertEquals("New version 1.1", shadowOf(update).title)
        update.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        idle()
        assertEquals("appmarket://details?id=$pkg", shadowOf(main).nextStartedActivity.dataString)
    }

    @Test
    fun otherAppsFromTheDrawerOpenTheirStorePages() {
        // The drawer's intent must carry the store flag set to true; the other-apps screen started
        // from it lists four apps in the order of the string ids below.
        val intent = fromDrawer(R.id.altre_apps).second!!
        assertTrue(intent.getBooleanExtra("store_is_huawei", false))
        val apps = start(ActivityAllApps::class.java, intent)
        val list = views(apps.window.decorView).filterIsInstance<ListView>().first()
        assertEquals(listOf(R.string.app_electrical_calculations, R.string.app_lighting_calculations, R.string.app_electrical_cost,
            R.string.app_raspcontroller).map { apps.getString(it) }, (0 until list.adapter.count).map { list.adapter.getItem(it).toString() })
        // Position 3 is the fourth app, whose store page is expected with the appmarket scheme and
        // that app's own package.
        list.performItemClick(list.getChildAt(3), 3, 3)
        assertEquals("appmarket://details?id=com.example.apps.raspcontroller.huawei", shadowOf(apps).nextStartedActivity.dataString)
    }
}
