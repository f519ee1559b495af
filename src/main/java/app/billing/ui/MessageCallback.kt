package app.billing.ui

/**
 * Callback che riceve un messaggio, eventualmente null.
 */
fun interface MessageCallback {
    fun showMessage(message: String?)
}
