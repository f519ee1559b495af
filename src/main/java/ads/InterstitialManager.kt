/*
 * Loads and caches one Google Mobile Ads interstitial and reloads after it is shown.
 * loadInterstitial starts a request only when none is in flight and there is either no ad or the
 * cached one is older than five minutes. The load callbacks record the success time or count
 * failures, and they clear isLoading. A dismissed ad triggers another load, and the
 * InterstitialLauncher's close listener is hooked to reload too. The companion holds a shared
 * instance and the debug flag that gates every log call.
 */
package ads

import android.content.Context
import android.os.Bundle
import android.util.Log
import com.google.ads.consent.ConsentInformation
import com.google.ads.consent.ConsentStatus
import com.google.ads.mediation.admob.AdMobAdapter
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback

class InterstitialManager(context: Context) {
    val cooldown: InterstitialCooldown = InterstitialCooldown(context)
    var interstitialAd: InterstitialAd? = null
    private var isLoading = false
    var adUnitId: String? = null
    /**
     * Time of the last successful load; it is set back to 0 on failure, which makes isAdExpired
     * true.
     */
    private var lastLoadedAt: Long = 0
    var failedLoadCount = 0
    var launcher: InterstitialLauncher? = null


    val isAdExpired: Boolean
        get() = System.currentTimeMillis() - lastLoadedAt > 300000L

    fun loadInterstitial(activity: Context, adUnitId: String, loadCallback: AdCompleteListener?) {
        // For example, with an ad loaded two minutes ago nothing happens. At six minutes a new
        // request starts, and the old ad stays in interstitialAd until the new one arrives.
        if (!isLoading && (interstitialAd == null || isAdExpired)) {
            if (isDebug) Log.d("InterstitialManager", "Start request new interstitial: $adUnitId")
            this.adUnitId = adUnitId
            val adRequestBuilder = AdRequest.Builder()
            // Non-personalized consent adds the npa extra for the AdMob adapter so the request
            // asks for non-personalized ads; any other status, including unknown, sends a default
            // request.
            if (ConsentInformation.getInstance(activity).consentStatus == ConsentStatus.NON_PERSONALIZED) {
                val extras = Bundle()
                extras.putString("npa", "1")
                adRequestBuilder.addNetworkExtrasBundle(AdMobAdapter::class.java, extras)
            }
            if (isDebug) Log.d("InterstitialManager", "Personalized ad: ${ConsentInformation.getInstance(activity).consentStatus != ConsentStatus.NON_PERSONALIZED}")
            InterstitialAd.load(activity, adUnitId, adRequestBuilder.build(), object : InterstitialAdLoadCallback() {
                override fun onAdFailedToLoad(error: LoadAdError) {
                    super.onAdFailedToLoad(error)
                    // failedLoadCount counts consecutive failures: it grows here and goes back to
                    // 0 on success.
                    failedLoadCount++
                    lastLoadedAt = 0
                    isLoading = false
                    interstitialAd = null
                    if (isDebug) Log.d("InterstitialManager", "Load error: ${error.message}, Response infos: ${error.responseInfo?.adapterResponses?.joinToString()}")
                    if (isDebug) Log.d("InterstitialManager", "Numero di richieste di caricamento fallite: $failedLoadCount")
                }

                override fun onAdLoaded(ad: InterstitialAd) {
                    super.onAdLoaded(ad)
                    failedLoadCount = 0
                    lastLoadedAt = System.currentTimeMillis()
                    isLoading = false
                    this@InterstitialManager.interstitialAd = ad
                    if (isDebug) {
                        val mediationAdapterClassName = ad.responseInfo.mediationAdapterClassName
                        if (mediationAdapterClassName != null) Log.d("InterstitialManager", "Interstitial loaded. Adapter: $mediationAdapterClassName")
                    }
                    // After the ad is shown and dismissed, clearing interstitialAd and reloading
                    // with the context and unit id captured from this call keeps one ad ready.
                    ad.fullScreenContentCallback = object : FullScreenContentCallback() {
                        override fun onAdDismissedFullScreenContent() {
                            super.onAdDismissedFullScreenContent()
                            this@InterstitialManager.interstitialAd = null
                            if (isDebug) Log.d("InterstitialManager", "Ad dismissed fullscreen content.")
                            loadInterstitial(activity, adUnitId, null)
                        }
                    }
                }
            })
            // Marks a request as in flight, so repeat calls are ignored until one of the load
            // callbacks clears the flag.
            isLoading = true
            // Each new request replaces any earlier close listener, so a shown cross-promotion
            // reloads with this call's context and unit id; that reload still passes the gate
            // above.
            launcher?.closeListener = object : InterstitialLauncher.InterstitialClosedListener {
                override fun onClosed() {
                    loadInterstitial(activity, adUnitId, null)
                }
            }
        } else if (isDebug) {
            Log.d("InterstitialManager", "loadInterstitial: NO. IsAdLoding=$isLoading IsAdLoaded=${interstitialAd != null} IsAdExpired=$isAdExpired")
        }
    }

    interface AdCompleteListener {
        fun onComplete()
    }

    companion object {
        /**
         * A plain mutable holder for a shared manager; it is not assigned in this class.
         */
        var instance: InterstitialManager? = null
        var isDebug = false
    }
}
