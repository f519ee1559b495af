/*
 * Keeps the time of the last interstitial in the default shared preferences, so the cooldown
 * survives restarts. reset stamps the current time, and isCooldownOver turns true once more than
 * duration milliseconds have passed.
 */
package ads

import android.content.Context
import android.content.SharedPreferences
import androidx.preference.PreferenceManager

class InterstitialCooldown(context: Context) {
    private val prefs: SharedPreferences = PreferenceManager.getDefaultSharedPreferences(context)
    var duration = 300000L

    fun isCooldownOver(): Boolean {
        val ultimoInterstitial = prefs.getLong("ultimo_interstitial", 0)
        val now = System.currentTimeMillis()
        // With nothing stored, the default of 0 makes the gap huge, so the first check passes;
        // 300000 ms is five minutes.
        return now - ultimoInterstitial > duration
    }

    fun reset() {
        prefs.edit()
                .putLong("ultimo_interstitial", System.currentTimeMillis())
                .apply()
    }

    companion object
}
