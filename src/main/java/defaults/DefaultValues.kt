package defaults

import android.content.Context
import androidx.preference.PreferenceManager
import app.license.DecimalSeparator
import utils.AppUtils
import java.util.Locale

/** The number settings the calculators format their results with. */
class DefaultValues @JvmOverloads constructor(context: Context, mode: Int = 0) {

    private val prefs = PreferenceManager.getDefaultSharedPreferences(context)

    /** "number_format": index into AppUtils.getNumberFormats (0 = automatic); unknown values fall back to automatic. */
    val decimalSeparator: DecimalSeparator
        get() {
            val formats = AppUtils.getNumberFormats(Locale.getDefault())
            return when (val value = prefs.all["number_format"]) {
                is Int -> formats.getOrNull(value)
                is String -> formats.firstOrNull { it.toString() == value }
                else -> null
            } ?: formats[0]
        }

    fun isScientificNotation(): Boolean = prefs.getBoolean("usa_notazione_scientifica", false)
}
