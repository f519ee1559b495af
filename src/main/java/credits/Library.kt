package credits

import android.content.Context
import androidx.annotation.RawRes

// A library the app uses, listed in the credits with its licence text from res/raw.
class Library(val name: String, val url: String, @RawRes val licenseRes: Int, val linkText: String? = null) {
    val hasLicense: Boolean
        get() = licenseRes != 0

    fun loadHtml(context: Context): String? =
        if (hasLicense) context.resources.openRawResource(licenseRes).bufferedReader().use { it.readText() } else null
}
