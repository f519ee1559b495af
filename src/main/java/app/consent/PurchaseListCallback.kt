/*
 * Receives the loaded product list and fills the purchase screen. A null or empty list counts as
 * failure: the error is shown and the activity closes. Otherwise the top banner animates out and
 * the progress layout is hidden. The first quarterly, first yearly and first non-consumable
 * product are each bound to their own SkuView, and all three share the owned purchases held in the
 * Ref.
 */
package app.consent

import android.view.View
import com.huawei.hms.iap.IapClient
import com.huawei.hms.iap.entity.InAppPurchaseData
import com.huawei.hms.iap.entity.ProductInfo
import it.lannono.butils.TopBillingView
import it.lannono.calcoliinformatici.huawei.R
import kotlin.jvm.internal.Ref

/**
 * The Ref is read when invoke runs. Its element stays null when no owned purchases arrived, which
 * bindSkuView treats as nothing owned.
 */
class PurchaseListCallback(
    private val billing: BillingActivity,
    private val callback: Ref.ObjectRef<List<InAppPurchaseData>>
) : Function2<List<ProductInfo>?, BillingError?, Unit> {
    override fun invoke(productInfoList: List<ProductInfo>?, error: BillingError?) {
        if (productInfoList.isNullOrEmpty()) {
            billing.showError(error)
            billing.activity.finish()
        } else {
            billing.activity.findViewById<TopBillingView>(R.id.top_billing_view).animateVisibility(false)
            billing.activity.findViewById<View>(R.id.progress_layout).visibility = View.GONE
            billing.bindSkuView(
                productInfoList.firstOrNull {
                    it.subPeriod == "P3M"
                },
                billing.activity.findViewById(R.id.sku_trimestrale_view),
                callback.element
            )
            billing.bindSkuView(
                productInfoList.firstOrNull {
                    it.subPeriod == "P1Y"
                },
                billing.activity.findViewById(R.id.sku_annuale_view),
                callback.element
            )
            billing.bindSkuView(
                productInfoList.firstOrNull {
                    it.priceType == IapClient.PriceType.IN_APP_NONCONSUMABLE
                },
                billing.activity.findViewById(R.id.sku_lifetime_view),
                callback.element
            )
        }
    }
}
