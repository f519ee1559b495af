package app.consent

/**
 * A dialog title loaded for a consent dialog.
 */
object TitleLoader {
    fun interface Listener {
        fun onTitleLoaded(dialogTitle: String)
    }
}
