/*
 * Language row data, where enabled is taken from isCurrentLanguage.
 */
package ui.adapters

import app.license.BaseItem

class LanguageCodeItem(
    val languageName: String,
    val nativeName: String,
    val code: String,
    isCurrentLanguage: Boolean
) : BaseItem(enabled = isCurrentLanguage)
