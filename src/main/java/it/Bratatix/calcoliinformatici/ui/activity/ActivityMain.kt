/*
 * Hosts the calculation list and routes every selected element to its screen. In onCreate it
 * builds the drawer, adds the list fragment, sets up the ad-consent managers and either the
 * changelog or a review prompt, then checks that the mobile services are present. showElement
 * decides where an element opens: its own activity, a fragment in the detail pane on two-pane
 * layouts, or ActivityDetail. currentElement is shared by showElement and the saved state, so the
 * last element survives recreation. onStart refreshes the drawer header and starts consent, and
 * onDestroy flags the consent and review helpers so late callbacks stop.
 */
package it.Bratatix.calcoliinformatici.ui.activity

import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.content.res.Configuration
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.ActionBarDrawerToggle
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment
import androidx.preference.PreferenceManager
import ads.CallbackAdapter
import ads.ConsentManager
import ads.ConsentUpdateListener
import app.consent.ChinaConsentDialog
import app.consent.ConsentManager as HuaweiConsentManager
import app.consent.ConsentStatusUpdater as HuaweiConsentUpdateListener
import app.consent.AppUpdateCallback as AppUpdateListener
import com.google.ads.consent.ConsentInformation
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.GoogleApiAvailability
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.huawei.hms.ads.consent.inter.Consent
import com.huawei.hms.api.HuaweiApiAvailability
import com.huawei.hms.jos.JosApps
import app.callbacks.SuccessListenerWrapper
import app.forms.FeedbackEmailHelper
import elements.ElementListaFragment
import it.Bratatix.calcoliinformatici.ui.various.FragmentPagerCalcoli
import it.Bratatix.calcoliinformatici.ui.various.GeneralFragmentCalcolo
import it.Bratatix.calcoliinformatici.utils.Lingue
import it.lannono.calcoliinformatici.huawei.R
import it.lannono.calcoliinformatici.huawei.databinding.ActivityMainBinding
import app.license.StoreProvider
import app.playstore.InAppReviewHelper as ReviewHelper
import app.playstore.Changelog as ChangelogHelper
import app.language.LanguageManager
import java.util.Locale
import ui.tabs.ElementItem

class ActivityMain : GeneralActivity() {

    lateinit var binding: ActivityMainBinding
    /**
     * Built in onCreate; onPostCreate, onConfigurationChanged and onOptionsItemSelected all read
     * it, so it must exist before any of them runs.
     */
    private lateinit var drawerToggle: ActionBarDrawerToggle
    /**
     * First header view of the navigation drawer; onStart writes the title into it, so onCreate
     * must assign it first.
     */
    private lateinit var header: View

    /**
     * In onCreate only one of these two managers is created, and neither for the pro version;
     * initConsent and onDestroy use safe calls, so null just skips that step.
     */
    private var consentHelper: HuaweiConsentManager? = null
    private var consentCheck: ConsentManager? = null
    private var reviewHelper: ReviewHelper? = null
    /**
     * The last element shown; showElement compares against it to avoid reloading the same
     * fragment.
     */
    var currentElement: ElementItem? = null
    /**
     * True on layouts that contain the detail container, meaning list and detail are shown side by
     * side.
     */
    var hasDetailPane = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setActivityTitle(R.string.app_name)

        binding = ActivityMainBinding.inflate(layoutInflater)
        setContentView(binding.root)

        hasDetailPane = findViewById<View>(R.id.detail_fragment_container) != null

        // The safe cast gives null when the key is absent or holds another type, so a fresh start
        // has no current element.
        currentElement = savedInstanceState?.getSerializable(BUNDLE_LAST_ELEMENT_SHOWED)
            as? ElementItem

        // ActionBar
        supportActionBar?.let { supportActionBar ->
            supportActionBar.setDisplayHomeAsUpEnabled(true)
            supportActionBar.setHomeButtonEnabled(true)

            // The bar is flattened only in single-pane layouts.
            if (!hasDetailPane) {
                supportActionBar.elevation = 0f
            }
        }

        // Drawer menù laterale
        drawerToggle = ActionBarDrawerToggle(
            this, binding.drawerLayout,
            R.string.app_name, R.string.app_name
        )
        // As a drawer listener the toggle animates the home icon while the drawer slides.
        binding.drawerLayout.addDrawerListener(drawerToggle)

        // The drawer is closed before the item is handled, so it is not left open behind a new
        // screen.
        binding.navigationView.setNavigationItemSelectedListener {
            dismissDrawer()

            // Ids not listed here go to SuccessListenerWrapper, and its result is returned without
            // calling showElement.
            val element = when (it.itemId) {
                R.id.libro -> ElementListaFragment.BOOK
                R.id.pro -> ElementListaFragment.PRO
                R.id.impostazioni -> ElementListaFragment.SETTINGS
                R.id.about -> ElementListaFragment.ACTIVITY_ABOUT
                R.id.medals -> ElementListaFragment.ACTIVITY_MEDALS
                // Feedback returns early, so currentElement is not changed.
                R.id.invia_feedback -> {
                    FeedbackEmailHelper.sendFeedback(this)
                    return@setNavigationItemSelectedListener true
                }
                else -> return@setNavigationItemSelectedListener SuccessListenerWrapper(this, 0).onNavigationItemSelected(it)
            }
            showElement(element)

            // Returning true marks the item as handled.
            true
        }

        header = binding.navigationView.getHeaderView(0)
        val versioneApp: TextView = header.findViewById(R.id.textview_versione_app)
        // If the package lookup fails the label keeps its layout text.
        try {
            val versionName = packageManager.getPackageInfo(packageName, 0).versionName
            versioneApp.text = "v" + versionName
        } catch (ignored: PackageManager.NameNotFoundException) {
        }

        // After recreation the fragment manager restores the list fragment itself; adding it again
        // would stack a second copy.
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction()
                .add(R.id.list_fragment_container, FragmentPagerCalcoli())
                .commit()
        }

        // Inizializzazione messaggio di consenso familiarizzazione annunci
        if (!isProVersion) {
            when {
                "huawei" == "huawei" -> {
                    consentHelper = HuaweiConsentManager(this)
                }
                else -> {
                    consentCheck = ConsentManager(this)
                }
            }
        }

        // Changelog
        val defaultSharedPreferences = PreferenceManager.getDefaultSharedPreferences(this)
        val changelogHelper = ChangelogHelper(this, defaultSharedPreferences)
        // showChangelog reports whether the changelog was shown; if so, no review prompt is
        // prepared on this launch.
        val changelogMostrato = changelogHelper.showChangelog(this)

        // Valutazione app
        if (!changelogMostrato) {
            val storeProvider = StoreProvider(this)
            val helper = ReviewHelper(this, storeProvider)
            helper.enabled = false

            // useInAppReview picks between the in-app review flow and the rate dialog.
            if (helper.useInAppReview) {
                helper.initInAppReview()
            } else {
                helper.initRateMyApp()
            }
            // Kept so onDestroy can flag the helper.
            reviewHelper = helper
        }

        // Elemento passato tramite intent
        if (savedInstanceState == null) (intent.getSerializableExtra(BUNDLE_KEY_ELEMENT) as? ElementItem)?.let { element ->
            showElement(element)
        }

        // The update check runs only when the services are available; otherwise the user is
        // offered to install them.
        if ("huawei" == "huawei") {
            JosApps.getJosAppsClient(this).init(null)

            val storeProvider = StoreProvider(this)
            val huaweiApiAvailable = HuaweiApiAvailability.getInstance()
                .isHuaweiMobileServicesAvailable(this) == com.huawei.hms.api.ConnectionResult.SUCCESS

            if (!huaweiApiAvailable) {
                val builder = AlertDialog.Builder(this)
                builder.setMessage("Huawei Mobile Services are not available on this device, please install them to use the app correctly.")
                // OK asks the store provider to install the services; Cancel just closes the
                // dialog.
                builder.setPositiveButton(android.R.string.ok) { _, _ ->
                    storeProvider.installHuaweiMobileServices()
                }
                builder.setNegativeButton(android.R.string.cancel, null)
                builder.create().show()
            }

            if (huaweiApiAvailable) {
                JosApps.getAppUpdateClient(this).checkAppUpdate(this, AppUpdateListener(this))
            }
        }

        if ("huawei" == "google") {
            val apiAvailability = GoogleApiAvailability.getInstance()
            val resultCode = apiAvailability.isGooglePlayServicesAvailable(this)
            // The error dialog appears only for user-resolvable errors, using request code 2404;
            // any exception while showing it is swallowed.
            if (resultCode != ConnectionResult.SUCCESS) {
                if (apiAvailability.isUserResolvableError(resultCode)) {
                    try {
                        val errorDialog = apiAvailability
                            .getErrorDialog(this, resultCode, 2404)
                        errorDialog?.show()
                    } catch (ignored: Exception) {
                    }
                }
            }
        }
    }

    override fun onPostCreate(savedInstanceState: Bundle?) {
        super.onPostCreate(savedInstanceState)
        // Syncing after state restore makes the drawer icon match whether the drawer is open.
        drawerToggle.syncState()
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        drawerToggle.onConfigurationChanged(newConfig)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // The toggle consumes home-button taps to open or close the drawer; other items go to the
        // superclass.
        return drawerToggle.onOptionsItemSelected(item) || super.onOptionsItemSelected(item)
    }

    override fun onStart() {
        super.onStart()

        // Tags crash reports with whether the pro version is active.
        FirebaseCrashlytics.getInstance().setCustomKey("App is PRO", isProVersion)

        // For the pro version the title is the app name and the pro label joined by a space;
        // otherwise just the app name.
        val title = if (isProVersion) "${getString(R.string.app_name)} ${getString(R.string.pro)}"
        else getString(R.string.app_name)

        header.findViewById<TextView>(R.id.textview_nome_app).text = title
        // The pro entry is hidden once pro is owned.
        binding.navigationView.menu.findItem(R.id.pro).isVisible = !isProVersion

        // Inizializzazione messaggio di consenso familiarizzazione annunci
        if ("huawei" == "huawei") {
            val languageManager = LanguageManager(this, Lingue.lingue)
            // Uses the application locale set through LanguageManager, so "zh" matches here even
            // when the system language differs.
            val languageIsChinese = languageManager.getApplicationLocale().language.endsWith("zh")
            if (languageIsChinese) {
                ChinaConsentDialog(this).showChinaConsentDialog {
                    initConsent()
                }
                // Returning early makes initConsent run only from the dialog callback on this
                // path.
                return
            }
        }

        initConsent()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // onCreate reads this back to restore currentElement.
        outState.putSerializable(BUNDLE_LAST_ELEMENT_SHOWED, currentElement)
    }

    override fun onDestroy() {
        // initConsent checks isDismissed before asking for a consent update, so flagging it here
        // stops new requests after destruction.
        consentCheck?.let {
            it.isDismissed = true
            it.form?.dismiss()
        }

        consentHelper?.let {
            it.isDismissed = true
            it.dialog?.dismiss()
        }

        reviewHelper?.let {
            it.isReviewed = true
        }

        // The superclass is called last, after the helpers are flagged.
        super.onDestroy()
    }

    private fun dismissDrawer() {
        // The drawer is closed only when it is actually open.
        if (binding.drawerLayout.isDrawerOpen(binding.navigationView)) {
            binding.drawerLayout.closeDrawers()
        }
    }

    fun showElement(element: ElementItem?) {
        // Elements whose class is an Activity open directly and return early, so currentElement
        // keeps the previous value.
        if (element != null && Activity::class.java.isAssignableFrom(element.activityClass)) {
            startActivity(Intent(this, element.activityClass))
            return
        }
        if (hasDetailPane) {
            // Reselecting the shown element does nothing in two-pane mode; the second argument
            // tells showFragment whether something was shown before.
            if (element != currentElement) {
                // If createFragment returns null nothing is shown, yet currentElement is still
                // updated below.
                val fragment: Fragment? = GeneralFragmentCalcolo.createFragment(element)
                if (fragment != null) navigation.showFragment(fragment, currentElement != null, false)
            }
        } else {
            // In single-pane mode the element, even null, goes to ActivityDetail as an extra.
            val detailIntent = Intent(this, ActivityDetail::class.java).also {
                it.putExtra(BUNDLE_KEY_ELEMENT, element)
            }
            startActivity(detailIntent)
        }
        currentElement = element
    }

    // Familiarizzazione annunci
    fun initConsent() {
        // Inizializzazione del consenso della familiarizzazione annunci indipendente dalla
        // scelta di Huawei di mostrare o no la scelta se il sistema è cinese o no
        fun requestConsents(activity: ActivityMain) {
            // If the providers are already known, the stored status is passed straight on;
            // otherwise an update is requested. Both paths end in loadAds through the adapter.
            activity.consentHelper?.let {
                val callback = CallbackAdapter { _ ->
                    activity.loadAds()
                }
                if (it.providers.isNotEmpty()) {
                    callback.onConsentStatus(it.consentStatus)
                } else {
                    Consent.getInstance(it.context)
                        .requestConsentUpdate(HuaweiConsentUpdateListener(it, callback))
                }
            }

            activity.consentCheck?.let {
                val callback = CallbackAdapter { _ ->
                    activity.loadAds()
                }
                // Skipped once onDestroy has flagged the manager, and also when its context is
                // null.
                if (!it.isDismissed) {
                    it.context?.let { context ->
                        val consentInformation = ConsentInformation.getInstance(context)
                        val publisherId = arrayOf("pub-0000000000000000")

                        consentInformation.requestConsentInfoUpdate(publisherId,
                            ConsentUpdateListener(it, callback)
                        )
                    }
                }
            }
        }

        val systemLocale = Locale.getDefault()
        // Unlike onStart, this reads the system default locale and matches on a "zh" prefix.
        val isChineseSystem = systemLocale.language.startsWith("zh")
        val huawei = "huawei" == "huawei"

        // On a Chinese system the consent dialog comes first, and the requests run only from its
        // callback.
        if (huawei && isChineseSystem) {
            ChinaConsentDialog(this).showChinaConsentDialog {
                requestConsents(this)
            }
        } else {
            requestConsents(this)
        }
    }

    companion object {
        /**
         * Key for currentElement in the saved state; BUNDLE_KEY_ELEMENT is the intent extra for
         * the element to open.
         */
        private const val BUNDLE_LAST_ELEMENT_SHOWED = "LAST_ELEMENT_SHOWED"
        private const val BUNDLE_KEY_ELEMENT = "BUNDLE_KEY_ELEMENT"
    }
}
