/*
 * Runs as the last step of an owned-purchases sync. It appends the purchase data of its result to
 * a list that may already hold earlier results, saves the combined list through the reader, and
 * reports it to the callback. The three untyped fields hold the list, the InAppPurchaseReader and
 * a two-argument callback, and onSuccess casts them back.
 */
package app.billing;

import app.consent.InAppPurchaseReader;

import com.huawei.hms.iap.entity.OwnedPurchasesResult;

import app.tasks.OnSuccessListener;

import kotlin.collections.CollectionsKt;

import java.util.List;

import kotlin.jvm.functions.Function2;

import kotlin.jvm.internal.Intrinsics;

public final class PurchaseSyncTask implements OnSuccessListener {
    public final Object first;
    public final Object second;
    public final Object third;

    @Override
    public final void onSuccess(Object obj) {
        List arrayList = (List) this.first;
        InAppPurchaseReader inAppPurchaseReader = (InAppPurchaseReader) this.second;
        Function2 function2 = (Function2) this.third;
        OwnedPurchasesResult ownedPurchasesResult = (OwnedPurchasesResult) obj;
        Intrinsics.checkNotNullParameter(arrayList, "$allInAppPurchaseDataList");
        Intrinsics.checkNotNullParameter(inAppPurchaseReader, "$cacheManager");
        Intrinsics.checkNotNullParameter(function2, "$onQueryPurchases");
        // A null result, or a null or empty data list, adds nothing, so the earlier entries alone
        // decide what is saved.
        if (ownedPurchasesResult != null) {
            boolean z = true;
            if (!(ownedPurchasesResult.getInAppPurchaseDataList() == null || ownedPurchasesResult.getInAppPurchaseDataList().isEmpty())) {
                z = false;
            }
            if (!z) {
                List inAppPurchaseDataList = ownedPurchasesResult.getInAppPurchaseDataList();
                Intrinsics.checkNotNullExpressionValue(inAppPurchaseDataList, "nonConsumableResult.inAppPurchaseDataList");
                arrayList.addAll(inAppPurchaseDataList);
            }
        }
        // Example: two earlier entries and none here still save and pass those two. With no
        // entries at all, an empty list is saved and the callback gets null instead of a list.
        if (!arrayList.isEmpty()) {
            inAppPurchaseReader.savePurchases(arrayList);
            function2.invoke(arrayList, null);
            return;
        }
        inAppPurchaseReader.savePurchases(CollectionsKt.emptyList());
        function2.invoke(null, null);
    }

    public PurchaseSyncTask(Object obj, Object obj2, Object obj3) {
        this.first = obj;
        this.second = obj2;
        this.third = obj3;
    }
}
