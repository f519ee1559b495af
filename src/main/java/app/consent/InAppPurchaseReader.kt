package app.consent

import android.content.Context
import org.json.JSONArray
import org.json.JSONException

/**
 * Keeps the purchase data last received from Huawei in-app purchases (one JSON string each), so
 * that later starts can check the licence without asking the store.
 */
class InAppPurchaseReader(context: Context) {
    private val prefs = context.getSharedPreferences("iap_purchases", Context.MODE_PRIVATE)

    fun loadPurchases(): List<String>? {
        val saved = prefs.getString("purchases", null) ?: return null
        return try {
            JSONArray(saved).let { array -> List(array.length()) { array.getString(it) } }
        } catch (e: JSONException) {
            e.printStackTrace()
            null
        }
    }

    fun savePurchases(purchases: List<String>?) {
        prefs.edit().putString("purchases", purchases?.let { JSONArray(it).toString() }).apply()
    }
}
