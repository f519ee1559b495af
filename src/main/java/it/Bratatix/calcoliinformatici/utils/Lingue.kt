package it.Bratatix.calcoliinformatici.utils

import app.language.Language

/**
 * The languages the app is translated into; the aliases are the translators.
 */
object Lingue {
    @JvmField
    val lingue = listOf(
        Language("English", "en"),
        Language("Italiano", "it"),
    )
}
