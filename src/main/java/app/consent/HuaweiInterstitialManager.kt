/*
 * Keeps one Huawei interstitial ad loaded and fresh. loadAd starts a new request only when none is
 * in flight and no loaded ad is younger than five minutes. The ad listener records the load time
 * on success and resets it on failure, so the next call retries. When an ad is closed, the
 * listener chains a fresh load. lastLoadTime and failedLoadCount are shared between the listener
 * callbacks and the expiry check.
 */
package app.consent

import android.content.Context
import android.util.Log
import ads.InterstitialCooldown
import ads.InterstitialLauncher
import com.huawei.hms.ads.AdListener
import com.huawei.hms.ads.AdParam
import com.huawei.hms.ads.InterstitialAd

class HuaweiInterstitialManager(context: Context) {

    interface AdCallback {
        fun onAdDismissed()
    }

    companion object {
        var isDebug = false
        var instance: HuaweiInterstitialManager? = null
    }

    var interstitialAd: InterstitialAd? = null
    var failedLoadCount = 0
    var adUnitId: String? = null
    val cooldown: InterstitialCooldown = InterstitialCooldown(context)
    var launcher: InterstitialLauncher? = null

    // Tempo di scadenza in millisecondi (5 minuti)
    private val AD_EXPIRATION_TIME = 5 * 60 * 1000L
    private var lastLoadTime: Long = 0

    /**
     * Example: an ad loaded at 1,000,000 ms is expired at 1,300,001 ms, because 300,001 exceeds
     * 300,000. With lastLoadTime at 0 it always counts as expired.
     */
    val isAdExpired: Boolean
        get() {
            val currentTime = System.currentTimeMillis()
            return (currentTime - lastLoadTime) > AD_EXPIRATION_TIME
        }

    fun loadInterstitial(activity: Context, adUnitId: String, loadCallback: AdCallback?) {
        // A null ad passes both checks and gets loaded. A loaded ad is replaced only once it has
        // expired, and a request still in flight is never replaced.
        if (interstitialAd?.isLoading != true && (interstitialAd?.isLoaded != true || isAdExpired)) {
            // Dichiarare un AdListener per il popup
            val requestedAdUnitId = if (isDebug) "teste9ih9j0rc3" else adUnitId
            this.adUnitId = requestedAdUnitId
            if (isDebug) Log.d("HuaweiAds", "Request new interstitial: $adUnitId")
            interstitialAd = InterstitialAd(activity)
            // A non-null local reference, so the setup below does not re-read the mutable field.
            val interstitialAd = interstitialAd ?: return
            interstitialAd.adId = adUnitId
            interstitialAd.adListener = object: AdListener() {
                override fun onAdClosed() {
                    if (isDebug) Log.d("HuaweiAds", "Ad closed")
                    // Chains the next load with the same requested id and no caller callback, so
                    // an ad is ready for the next show.
                    loadInterstitial(activity, requestedAdUnitId, null)
                    loadCallback?.onAdDismissed()
                    super.onAdClosed()
                }

                override fun onAdFailed(errorCode: Int) {
                    super.onAdFailed(errorCode)
                    // Resetting lastLoadTime to 0 in the failure branch makes isAdExpired true, so
                    // the next loadAd call is not blocked by a stale loaded state.
                    failedLoadCount++
                    lastLoadTime = 0
                    if (isDebug) Log.d("HuaweiAds", "Ad load failed. Error code: $errorCode" )
                    if (isDebug) Log.d("HuaweiAds", "Numero di richieste di caricamento fallite: $failedLoadCount")
                }

                override fun onAdLoaded() {
                    super.onAdLoaded()
                    failedLoadCount = 0
                    // Start of the five-minute freshness window checked by isAdExpired.
                    lastLoadTime = System.currentTimeMillis()
                    if (isDebug) Log.d("HuaweiAds", "Ad loaded")
                }
            }

            val adRequest = AdParam.Builder().build()
            interstitialAd.loadAd(adRequest)
        } else {
            if (isDebug) Log.d("HuaweiAds", "Request new interstitial: NO. IsAdLoding=${interstitialAd?.isLoading == true} IsAdLoaded=${interstitialAd?.isLoaded == true} IsAdExpired=$isAdExpired")
        }
    }

}
