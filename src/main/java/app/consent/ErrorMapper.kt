package app.consent

/**
 * Turns Huawei in-app purchase errors into messages.
 */
object ErrorMapper {
    fun interface Listener {
        fun onErrorCode(errorCode: Int)
    }

    fun messageRes(error: BillingError?): Int = PurchaseErrors.getErrorResId(error)
}
