package ads

import it.lannono.firebaseutilsx.ActivityInternalInterstitial
import java.util.TimerTask

class InterstitialTimerTask
/**
 * Sole constructor.
 */
(private val interstitial: ActivityInternalInterstitial) : TimerTask() {
    override fun run() {
        interstitial.runOnUiThread {
            interstitial.refreshVideo(ActivityInternalInterstitial.NO_INTERACTION)
            interstitial.resume()
        }
    }

    companion object {
        const val NO_ID = 0
    }
}
