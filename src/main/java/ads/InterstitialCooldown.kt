package ads

import android.content.Context
import android.content.SharedPreferences
import androidx.preference.PreferenceManager

class InterstitialCooldown(context: Context) {
    private val prefs: SharedPreferences = PreferenceManager.getDefaultSharedPreferences(context)
    private var cooldownMillis = 300000L

    fun isCooldownExpired(): Boolean {
        val ultimoInterstitial = prefs.getLong("ultimo_interstitial", 0)
        val now = System.currentTimeMillis()
        return now - ultimoInterstitial > cooldownMillis
    }

    fun recordShown() {
        prefs.edit()
                .putLong("ultimo_interstitial", System.currentTimeMillis())
                .apply()
    }

    companion object
}
