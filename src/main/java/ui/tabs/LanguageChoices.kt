/*
 * Gets the language names from LanguageManager and keeps a selection flag for each name, all false
 * at first. Index i of selezionate matches index i of nomiLingue.
 */
package ui.tabs

import android.content.Context
import app.language.Language
import app.language.LanguageManager
import com.google.ads.consent.R

class LanguageChoices(
    private val context: Context,
    private val lingue: List<Language>
) {
    private val appNameRes = R.string.app_name
    private val languageAdapter = LanguageManager(context, lingue)
    private val nomiLingue = languageAdapter.languageNames.toTypedArray()
    var selezionate = BooleanArray(nomiLingue.size) { false }

}
