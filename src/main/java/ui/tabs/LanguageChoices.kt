/*
 * Gets the language names from LanguageManager and keeps a selection flag for each name, all false
 * at first. Index i of selectedLanguages matches index i of languageNames.
 */
package ui.tabs

import android.content.Context
import app.language.Language
import app.language.LanguageManager
import it.lannono.calcoliinformatici.huawei.R

class LanguageChoices(
    @JvmField val context: Context,
    private val lingue: List<Language>
) {
    @JvmField val titleResId = R.string.app_name
    @JvmField val languageManager = LanguageManager(context, lingue)
    @JvmField val languageNames = languageManager.getLanguageNames().toTypedArray()
    @JvmField var selectedLanguages = BooleanArray(languageNames.size) { false }

    // the languages that have translators (their aliases)
    @JvmField val translators = lingue.filter { it.getAliases().isNotEmpty() }
}
