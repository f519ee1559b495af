package app.language

import android.content.Context
import android.content.ContextWrapper
import androidx.preference.PreferenceManager
import java.util.Locale

class LanguageManager(
    private val context: Context,
    lingue: List<Language>
) {

    private val languages = lingue
    private val languageNames = lingue.sorted().map { it.name }
    private val languageCodes = languages.sorted().map { it.code }

    fun getLanguages() = languages

    fun getLanguageNames() = languageNames

    fun getLanguageCodes() = languageCodes

    /**
     * Crea un oggetto [ContextWrapper] che carica le preferenze dell'applicazione e si occupa di
     * caricare la lingua corretta a seconda dell'impostazione dell'utente
     *
     * @return il [ContextWrapper] che avvolge il contesto in base alle preferenze dell'utente
     */
    fun wrapWithSavedLanguage(): ContextWrapper {
        val preferences = PreferenceManager.getDefaultSharedPreferences(context)
        val languagePreference = preferences.getString("language", null)

        val language = languagePreference?.toLocale()?.let { findLanguage(it) }

        return wrapContext(language?.code)
    }

    /**
     * Crea un oggetto [ContextWrapper] e imposta la lingua con uno specifico identificativo tra quelli
     * delle lingue supportate.
     *
     * @param localeName il codice identificativo della lingua (esempio 'it', 'en', 'en-us', 'it-IT')
     * @return il [ContextWrapper] con la lingua applicata
     */
    fun wrapContext(localeName: String?): ContextWrapper {
        if (localeName == null) {
            // Nessuna lingua specificata
            return ContextWrapper(context)
        }

        val language = findLanguage(localeName.toLocale()) ?: return ContextWrapper(context)

        val locale = language.code.toLocale()
        val configuration = context.resources.configuration
        var newContext = context

        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.N) {
            configuration.setLocale(locale)
        } else {
            @Suppress("DEPRECATION")
            configuration.locale = locale
        }

        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.N) {
            newContext = newContext.createConfigurationContext(configuration)
        } else {
            @Suppress("DEPRECATION")
            context.resources.updateConfiguration(configuration, context.resources.displayMetrics)
        }

        return ContextWrapper(newContext)
    }

    /**
     * Trova la lingua dalla lista delle lingue supportate dato un [Locale].
     * Ritorna `null` se non esiste corrispondenza.
     *
     * @param locale il [Locale] di cui cercare la lingua corrispondente
     * @return la lingua corrispondente al locale
     */
    fun findLanguage(locale: Locale): Language? {
        var language = languages.firstOrNull { it.code == "${locale.language}_${locale.country}" }

        // Se la ricerca con il codice lingua_paese non ha dato risultati,
        // tenta la ricerca con il solo codice della lingua
        language = language ?: languages.firstOrNull { it.code == locale.language }

        // Se non si trova un risultato come nelle occasioni precedenti, tenta di confrontare
        // solo quella che è la parte della lingua usando un confronto 1 a 1 per riga, quindi
        // verifica se esiste
        if (language == null) {
            for (l in languages) {
                val s = l.code.replace("-", "_")
                val i = s.indexOf("_")
                val code = if (i != -1) s.substring(0, i) else s
                if (code == locale.language) {
                    return l
                }
            }
        }

        return language
    }

    /** The language chosen in the settings, else the system's. */
    fun getApplicationLocale(): Locale {
        val saved = PreferenceManager.getDefaultSharedPreferences(context).getString("language", null)
        return saved?.toLocale()?.let { findLanguage(it) }?.code?.toLocale() ?: getSystemLocale()
    }

     fun getSystemLocale(): Locale {
        return if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.N) {
            @Suppress("DEPRECATION")
            context.resources.configuration.locales[0]
        } else {
            @Suppress("DEPRECATION")
            context.resources.configuration.locale
        }
    }

    fun getSystemLanguage(): Language {
        var language = findLanguage(getSystemLocale())

        // Se l'impostazione di sistema non è supportata allora forza la lingua di default all'inglese
        if (language == null) {
            language = findLanguage(Locale("en"))
        }

        return language!!
    }

    companion object {
        /**
         * Converte uno `String` di codice lingua in un [Locale] dato il formato della stringa lingua_paese (in
         * alternativa offre il riconoscimento del codice lingua-paese oppure solo lingua).
         *
         * @receiver la stringa da convertire
         * @return il [Locale] generato dalla [String] di partenza
         */
        fun String.toLocale(): Locale {
            val locale = this.replace("-", "_")

            return if (!locale.contains("_")) {
                Locale(locale)
            } else {
                val (language, country) = locale.split("_")
                Locale(language, country)
            }
        }
    }

}
