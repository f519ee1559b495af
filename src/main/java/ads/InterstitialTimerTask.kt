/*
 * On each timer tick, switches to the UI thread of the given interstitial activity and calls
 * refreshCloseButton with NO_INTERACTION, then countDown, so the timer thread never touches views.
 */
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
            interstitial.refreshCloseButton(ActivityInternalInterstitial.NO_INTERACTION)
            interstitial.countDown()
        }
    }

    companion object {
        const val NO_ID = 0
    }
}
