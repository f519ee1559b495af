/*
 * Success handler shared by two purchase queries, selected by actionId: 0 handles a product info
 * result, and any other value an owned-purchases result. Each branch appends the result's entries
 * to a list that may already hold earlier entries. It then passes the list to a two-argument
 * callback, with null as the second argument.
 */
package app.consent;

import com.huawei.hms.iap.entity.OwnedPurchasesResult;
import com.huawei.hms.iap.entity.ProductInfoResult;

import app.tasks.OnSuccessListener;

import kotlin.jvm.functions.Function2;

import kotlin.jvm.internal.Intrinsics;

import java.util.List;

public final class QueryResultCallback implements OnSuccessListener {
    public final int actionId;
    public final Function2 first;
    public final List second;

    /**
     * Arguments arrive as list, callback, action, unlike the field order.
     */
    public QueryResultCallback(List list, Function2 function2, int i) {
        this.actionId = i;
        this.second = list;
        this.first = function2;
    }

    @Override
    public final void onSuccess(Object obj) {
        int i = this.actionId;
        Function2 function2 = this.first;
        List list = this.second;
        switch (i) {
            case 0:
                ProductInfoResult productInfoResult = (ProductInfoResult) obj;
                Intrinsics.checkNotNullParameter(list, "$allProductInfo");
                Intrinsics.checkNotNullParameter(function2, "$productInfoFunction");
                Intrinsics.checkNotNullParameter(productInfoResult, "resultNonConsumable");
                List productInfoList = productInfoResult.getProductInfoList();
                Intrinsics.checkNotNullExpressionValue(productInfoList, "resultNonConsumable.productInfoList");
                // A null product list throws in the check above. An empty one is added and the
                // list is passed on even if it stays empty.
                list.addAll(productInfoList);
                function2.invoke(list, null);
                return;
            default:
                OwnedPurchasesResult ownedPurchasesResult = (OwnedPurchasesResult) obj;
                Intrinsics.checkNotNullParameter(list, "$purchaseList");
                Intrinsics.checkNotNullParameter(function2, "$onQueryPurchases");
                boolean z = true;
                if (!(ownedPurchasesResult == null ? true : ownedPurchasesResult.getInAppPurchaseDataList() == null || ownedPurchasesResult.getInAppPurchaseDataList().isEmpty())) {
                    z = false;
                }
                if (!z) {
                    Intrinsics.checkNotNull(ownedPurchasesResult);
                    List inAppPurchaseDataList = ownedPurchasesResult.getInAppPurchaseDataList();
                    Intrinsics.checkNotNullExpressionValue(inAppPurchaseDataList, "nonConsumableResult!!.inAppPurchaseDataList");
                    list.addAll(inAppPurchaseDataList);
                }
                // Here an empty list becomes null. With no earlier entries and an empty result the
                // callback gets null, while one earlier entry is passed as a one-item list.
                function2.invoke(list.isEmpty() ? null : list, null);
                return;
        }
    }
}
