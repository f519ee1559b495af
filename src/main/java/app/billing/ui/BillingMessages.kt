/*
 * Shared billing text helpers: a bulleted list of plan features built from string resources, and a
 * mapping from purchase error codes to message resource IDs that the error callbacks turn into
 * toasts.
 */
package app.billing.ui

import android.content.Context

import com.revenuecat.purchases.PurchasesError
import com.revenuecat.purchases.PurchasesErrorCode

import it.lannono.calcoliinformatici.huawei.R

import utils.AppUtils

object BillingMessages {
    fun LinkedHashMap<String, String>.putJoinedValues(
        s: String,
        collection: Collection<*>
    ) {
        // Stores the whole collection as one bracketed string, e.g. [a, b]. An empty collection
        // gives [] and an existing key is overwritten.
        this[s] = collection.joinToString(", ", "[", "]")
    }

    fun buildFeatureList(isAdsSupported: Boolean, showLifetime: Boolean, context: Context): String {
        val resIds = ArrayList<Int>()
        if (showLifetime) {
            resIds.addAll(AppUtils.listOf(
                R.string.butils_rinnovo_automatico,
                R.string.butils_possibilita_cambio_annullamento,
                R.string.butils_annullamento_prelifetime
            ))
        }

        resIds.add(R.string.butils_disponibilita_stesso_account)

        if (isAdsSupported) {
            resIds.add(R.string.butils_passaggio_piano_android_ios)
        }

        // Each ID is resolved through ResIdToStringMapper. The prefix bullets the first item and
        // the separator starts each new bulleted line, so texts A and B give " • A\n • B". The
        // shared-account line is always present.
        return resIds.joinToString("\n • ", " • ", transform = ResIdToStringMapper(context))
    }

    fun getErrorMessageResId(e: PurchasesError?): Int {
        // A null error has a null code, so it falls to the else branch, as does any code not
        // listed.
        return when (e?.code) {
            PurchasesErrorCode.PurchaseCancelledError -> R.string.butils_acquisto_annullato
            PurchasesErrorCode.NetworkError -> R.string.butils_network_error
            PurchasesErrorCode.InvalidReceiptError -> R.string.butils_validazione_acquisto_fallita
            PurchasesErrorCode.PaymentPendingError -> R.string.butils_acquisto_in_attesa
            PurchasesErrorCode.PurchaseNotAllowedError -> R.string.butils_dispositivo_non_supporta_acquisti
            else -> R.string.butils_impossibile_gestire_acquisti
        }
    }
}
