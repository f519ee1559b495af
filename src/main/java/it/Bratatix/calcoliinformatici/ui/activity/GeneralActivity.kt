/*
 * Base for the app's activities. It wraps each activity's context in the saved language, enables
 * the up button and sets up interstitial ads for the build flavor. onCreate picks either the
 * Huawei or the AdMob interstitial manager, reusing a process-wide instance when there is one, and
 * gives it a 180000 ms cooldown and an InterstitialLauncher for the app's own fallback ads.
 * loadAds and showInterstitial do nothing for pro users. showInterstitial shows a loaded,
 * unexpired ad once the cooldown has passed, reloads an expired one, and shows the fallback after
 * more than two failed loads.
 */
package it.Bratatix.calcoliinformatici.ui.activity

import ads.InterstitialLauncher
import ads.InterstitialManager
import android.content.Context
import android.os.Build
import android.os.Bundle
import android.util.Log
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import androidx.core.view.MenuProvider
import fragments.FragmentAdapter
import app.consent.HuaweiInterstitialManager
import it.Bratatix.calcoliinformatici.utils.Lingue
import it.lannono.androidutilsx.ui.MyActivity
import it.lannono.calcoliinformatici.huawei.BuildConfig
import app.language.LanguageManager
import app.license.ProManager

abstract class GeneralActivity : MyActivity() {

    /**
     * The unwrapped base context from attachBaseContext, kept before the language wrapper is
     * applied.
     */
    @JvmField
    var context: Context? = null

    /**
     * Created in onCreate; reading it earlier throws.
     */
    lateinit var navigation: FragmentAdapter

    /**
     * onCreate sets exactly one of the two managers, chosen by flavor; the other stays null, so
     * every use goes through ?.
     */
    @JvmField
    var interstitialManager: InterstitialManager? = null

    @JvmField
    var huaweiInterstitialManager: HuaweiInterstitialManager? = null

    @JvmField
    val menuHandler: MenuProvider = object : MenuProvider {
        override fun onMenuItemSelected(menuItem: MenuItem): Boolean {
            val count = supportFragmentManager.backStackEntryCount
            // Home finishes the activity only when the fragment back stack is empty; returning
            // false leaves the item unconsumed for other handlers.
            if (menuItem.itemId == android.R.id.home && count == 0) {
                finish()
            }
            return false
        }

        // Adds no items; the provider only watches item selection.
        override fun onCreateMenu(menu: Menu, menuInflater: MenuInflater) = Unit
    }

    /**
     * final, so subclasses cannot skip the language wrapping.
     */
    final override fun attachBaseContext(newBase: Context) {
        context = newBase

        super.attachBaseContext(
            LanguageManager(
                context = newBase,
                lingue = Lingue.lingue,
            ).wrapWithSavedLanguage()
        )

        // On API level 25 and below, the base context's configuration is also applied as an
        // override configuration.
        @Suppress("DEPRECATION")
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.N_MR1) {
            applyOverrideConfiguration(newBase.resources.configuration)
        }
    }

    val isProVersion: Boolean
        get() = ProManager.getInstance(this).isPro

    fun loadAds() {
        // Only the manager for this flavor is non-null, so only that network loads, and no load
        // callback is passed.
        if (!isProVersion) {
            huaweiInterstitialManager?.loadInterstitial(
                activity = this,
                adUnitId = "YOUR_HUAWEI_AD_SLOT_ID",
                loadCallback = null,
            )
            interstitialManager?.loadInterstitial(
                activity = this,
                adUnitId = "YOUR_ADMOB_INTERSTITIAL_ID",
                loadCallback = null,
            )
        }
    }

    fun showInterstitial() {
        if (!isProVersion) {
            interstitialManager?.apply {
                if (InterstitialManager.isDebug) Log.d(
                    "InterstitialManager",
                    "showInterstitial called. Annuncio caricato: ${interstitialAd != null}. " +
                            "Tempo trascorso: ${cooldown.isCooldownOver()}. " +
                            "Scaduto: ${isAdExpired}."
                )

                // Nothing happens until the cooldown has elapsed; onCreate sets it to 180000 ms.
                if (cooldown.isCooldownOver()) {
                    if (interstitialAd != null) {
                        if (!isAdExpired) {
                            interstitialAd!!.show(this@GeneralActivity)
                            // Resetting after a show makes the next ad wait another full cooldown.
                            cooldown.reset()
                            if (InterstitialManager.isDebug) Log.d("InterstitialManager", "interstitial showed")
                        } else {
                            // An expired ad is not shown; a reload starts with the stored unit id,
                            // and this call shows nothing.
                            adUnitId?.let {
                                loadInterstitial(
                                    activity = this@GeneralActivity,
                                    adUnitId = it,
                                    loadCallback = null,
                                )
                            }
                        }
                    } else if (failedLoadCount > 2) {
                        // Fall back to the app's own interstitial after repeated load failures
                        launcher?.let {
                            // Reached with no loaded ad and at least three failed loads; with
                            // fewer failures only a debug log is written.
                            it.showInterstitial(this@GeneralActivity)
                            cooldown.reset()
                            if (InterstitialManager.isDebug) Log.d(
                                "InterstitialManager",
                                "internal interstitial showed"
                            )
                        }
                    } else if (InterstitialManager.isDebug) Log.d(
                        "InterstitialManager",
                        "Numero di richieste di caricamento fallite ($failedLoadCount), ancora non sufficienti per mostrare l'interstitial interno."
                    )
                }
            }

            huaweiInterstitialManager?.apply {
                if (HuaweiInterstitialManager.isDebug) Log.d(
                    "HuaweiAds",
                    "Show interstitial called. Ad loaded: ${interstitialAd?.isLoaded == true}. " +
                            "Tempo trascorso: ${cooldown.isCooldownOver()}. " +
                            "IsAdExpired=" + isAdExpired
                )
                if (cooldown.isCooldownOver()) {
                    // Unlike the AdMob branch, the Huawei ad must also report isLoaded before it
                    // counts as available.
                    if (interstitialAd?.isLoaded == true) {
                        if (!isAdExpired) {
                            interstitialAd!!.show(this@GeneralActivity)
                            if (HuaweiInterstitialManager.isDebug) Log.d(
                                "HuaweiAds",
                                "Interstitial showed"
                            )
                            cooldown.reset()
                        } else {
                            adUnitId?.let {
                                loadInterstitial(
                                    activity = this@GeneralActivity,
                                    adUnitId = it,
                                    loadCallback = null,
                                )
                            }
                        }
                    } else if (failedLoadCount > 2) {
                        launcher?.let {
                            it.showInterstitial(this@GeneralActivity)
                            cooldown.reset()
                            if (HuaweiInterstitialManager.isDebug) Log.d(
                                "HuaweiAds",
                                "internal interstitial showed"
                            )
                        }
                    } else if (HuaweiInterstitialManager.isDebug) Log.d(
                        "HuaweiAds",
                        "Numero di richieste di caricamento fallite (${failedLoadCount}), ancora non sufficienti per mostrare l'interstitial interno."
                    )
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        // Created here, so subclasses can use navigation only after calling super.onCreate.
        navigation = FragmentAdapter(supportFragmentManager)
        addMenuProvider(menuHandler, this)

        val applications = arrayOf(
            InterstitialLauncher.AppKind.ELECTRICAL_CALCULATIONS,
            InterstitialLauncher.AppKind.LIGHTING_CALCULATIONS,
            InterstitialLauncher.AppKind.ELECTRICAL_COST,
            InterstitialLauncher.AppKind.RASP_CONTROLLER,
        )

        // The four app kinds feed the fallback launcher given to whichever manager is chosen.
        val interstitialLauncher = InterstitialLauncher(*applications)

        if (BuildConfig.FLAVOR == "huawei") {
            // Reuses the static instance if present, or else creates one on the application
            // context and stores it, so all activities share one manager; the cooldown is set to
            // 180000 ms on every onCreate.
            huaweiInterstitialManager = (HuaweiInterstitialManager.instance
                ?: HuaweiInterstitialManager(applicationContext).also { HuaweiInterstitialManager.instance = it })
                .apply {
                    cooldown.duration = 180000L
                }

            // Marks the launcher as Huawei before it is attached to the manager.
            interstitialLauncher.isHuawei = true
            huaweiInterstitialManager!!.launcher = interstitialLauncher
            // Debug logging is switched off on every onCreate, overriding any earlier setting.
            HuaweiInterstitialManager.isDebug = false

        } else {
            // The same reuse pattern as the Huawei branch, used for every flavor other than
            // huawei.
            interstitialManager = (InterstitialManager.instance
                ?: InterstitialManager(applicationContext).also {
                    InterstitialManager.instance = it
                }).apply {
                cooldown.duration = 180000L
            }

            interstitialManager!!.launcher = interstitialLauncher
            InterstitialManager.isDebug = false
        }
    }

    companion object
}
