package app.consent

import com.huawei.hms.iap.IapApiException
import com.huawei.hms.support.api.client.Status

/**
 * Why a Huawei in-app purchase request failed; status is the Huawei status of the last failure.
 */
enum class BillingError {
    UNKNOWN, NOT_LOGIN, AREA_NOT_SUPPORTED, NETWORK, PAY_FAILED, INVALID_TOKEN, ORDER_CANCELED, PRODUCT_OWNED;

    @JvmField
    var status: Status? = null

    companion object {
        /** The error for a failed request: 60005 network, 60050 not signed in, 60054 area not supported. */
        fun of(e: Exception): BillingError {
            if (e !is IapApiException) return UNKNOWN
            return when (e.statusCode) {
                60005 -> NETWORK
                60050 -> NOT_LOGIN
                60054 -> AREA_NOT_SUPPORTED
                else -> UNKNOWN
            }.also { it.status = e.status }
        }
    }
}
