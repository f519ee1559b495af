package app.consent

import android.app.Activity
import app.tasks.OnSuccessListener
import com.huawei.hms.iap.Iap
import com.huawei.hms.iap.entity.OwnedPurchasesReq
import com.huawei.hms.iap.entity.OwnedPurchasesResult
import com.huawei.hms.iap.entity.ProductInfoReq
import com.huawei.hms.iap.entity.ProductInfoResult

/**
 * First step of a two-step Huawei in-app purchase query: keeps the first answer in list, then asks the same
 * for the second price type (request) and hands the whole list to callback through QueryResultCallback.
 * Kind 0: owned purchase records (LicenseChecker); kind 1: products on sale (PurchaseRestoreCallback).
 */
class ProductInfoSuccessListener(
    private val list: MutableList<*>,
    private val activity: Activity,
    private val request: Any,
    private val callback: Function2<*, *, *>,
    private val kind: Int
) : OnSuccessListener<Any?> {

    @Suppress("UNCHECKED_CAST")
    override fun onSuccess(result: Any?) {
        val list = list as MutableList<Any?>
        val iapClient = Iap.getIapClient(activity)
        if (kind == 0) {
            (result as OwnedPurchasesResult?)?.inAppPurchaseDataList?.let { list.addAll(it) }
            val task = iapClient.obtainOwnedPurchaseRecord(request as OwnedPurchasesReq)
            task.addOnSuccessListener(QueryResultCallback(list, callback, 1))
            task.addOnFailureListener(ProductInfoFailureListener(callback, 1))
        } else {
            (result as ProductInfoResult).productInfoList?.let { list.addAll(it) }
            val task = iapClient.obtainProductInfo(request as ProductInfoReq)
            task.addOnSuccessListener(QueryResultCallback(list, callback, 0))
            task.addOnFailureListener(ProductInfoFailureListener(callback, 2))
        }
    }
}
