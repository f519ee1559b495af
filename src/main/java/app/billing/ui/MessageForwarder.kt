package app.billing.ui

/**
 * Inoltra i messaggi ricevuti al callback.
 */
class MessageForwarder(
    private val callback: PurchaseErrorAction,
) : MessageCallback {
    override fun showMessage(message: String?) {
        callback.invoke(message)
    }
}
