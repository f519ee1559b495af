// Stand-in for Huawei IAP (not served here): an unpaid user. The environment is ready, nothing is owned, the
// products on sale are the stand-in's own catalogue, and a purchase intent fails (ORDER_STATE_CANCEL): no payment can happen here.
package com.huawei.hms.iap;

import android.content.Intent;

import com.huawei.hmf.tasks.Task;
import com.huawei.hms.iap.entity.IsEnvReadyResult;
import com.huawei.hms.iap.entity.OrderStatusCode;
import com.huawei.hms.iap.entity.OwnedPurchasesReq;
import com.huawei.hms.iap.entity.OwnedPurchasesResult;
import com.huawei.hms.iap.entity.ProductInfo;
import com.huawei.hms.iap.entity.ProductInfoReq;
import com.huawei.hms.iap.entity.ProductInfoResult;
import com.huawei.hms.iap.entity.PurchaseIntentReq;
import com.huawei.hms.iap.entity.PurchaseIntentResult;
import com.huawei.hms.iap.entity.PurchaseResultInfo;
import com.huawei.hms.support.api.client.Status;

import java.util.ArrayList;
import java.util.List;

public class IapClient {
    public static final class PriceType {
        public static final int IN_APP_NONCONSUMABLE = 1;
        public static final int IN_APP_SUBSCRIPTION = 2;

        private PriceType() {}
    }

    /** The products on sale here: the app's three Pro plans, at example prices. */
    private static final ProductInfo[] CATALOGUE = {
            new ProductInfo("informaticcalculations.pro.3months", PriceType.IN_APP_SUBSCRIPTION, "P3M", 2990000L, "EUR", "\u20ac 2,99"),
            new ProductInfo("informaticcalculations.pro.1year", PriceType.IN_APP_SUBSCRIPTION, "P1Y", 8990000L, "EUR", "\u20ac 8,99"),
            new ProductInfo("informaticcalculations.pro.lifetime", PriceType.IN_APP_NONCONSUMABLE, null, 19990000L, "EUR", "\u20ac 19,99"),
    };

    IapClient() {}

    public Task<IsEnvReadyResult> isEnvReady() {
        return new Task<>(new IsEnvReadyResult(), null);
    }

    public Task<OwnedPurchasesResult> obtainOwnedPurchases(OwnedPurchasesReq req) {
        return new Task<>(new OwnedPurchasesResult(), null);
    }

    public Task<OwnedPurchasesResult> obtainOwnedPurchaseRecord(OwnedPurchasesReq req) {
        return new Task<>(new OwnedPurchasesResult(), null);
    }

    public Task<ProductInfoResult> obtainProductInfo(ProductInfoReq req) {
        List<ProductInfo> products = new ArrayList<>();
        for (ProductInfo product : CATALOGUE) {
            if (product.getPriceType() == req.getPriceType() && req.getProductIds() != null
                    && req.getProductIds().contains(product.getProductId())) products.add(product);
        }
        return new Task<>(new ProductInfoResult(products), null);
    }

    public Task<PurchaseIntentResult> createPurchaseIntent(PurchaseIntentReq req) {
        return new Task<>(null, new IapApiException(new Status(OrderStatusCode.ORDER_STATE_CANCEL, "no payment can be made here")));
    }

    /** Reads a purchase screen's result from its extras, as the SDK does; none runs here, so with no extras it is a cancelled order. */
    public PurchaseResultInfo parsePurchaseResultInfoFromIntent(Intent data) {
        return new PurchaseResultInfo(data.getIntExtra("returnCode", OrderStatusCode.ORDER_STATE_CANCEL),
                data.getStringExtra("inAppPurchaseData"), data.getStringExtra("inAppDataSignature"));
    }
}
