/*
 * Runs as the first stage of an owned-purchases sync. When the first query succeeds, its purchase
 * data is added to a shared list and a second query is issued with the stored request.
 * PurchaseSyncTask handles the second result with the same list, reader and callback, so entries
 * from both queries are saved and reported together. A failed second query goes to
 * ProductInfoFailureListener with the same callback.
 */
package app.consent;

import android.app.Activity;

import com.huawei.hmf.tasks.Task;
import com.huawei.hms.iap.Iap;
import com.huawei.hms.iap.IapClient;
import com.huawei.hms.iap.entity.OwnedPurchasesReq;
import com.huawei.hms.iap.entity.OwnedPurchasesResult;

import app.billing.PurchaseSyncTask;

import app.tasks.OnSuccessListener;

import kotlin.jvm.functions.Function2;

import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;
import java.util.List;

public final class OwnedPurchasesCallback implements OnSuccessListener {
    /**
     * Accumulator shared with PurchaseSyncTask. It is appended to, not replaced, so it must be
     * mutable.
     */
    public final List purchaseList;
    public final Activity activity;
    public final OwnedPurchasesReq ownedReq;
    public final InAppPurchaseReader cacheManager;
    public final Function2 onQueryPurchases;

    public OwnedPurchasesCallback(ArrayList arrayList, Activity activity, OwnedPurchasesReq ownedPurchasesReq, InAppPurchaseReader inAppPurchaseReader, Function2 function2) {
        this.purchaseList = arrayList;
        this.activity = activity;
        this.ownedReq = ownedPurchasesReq;
        this.cacheManager = inAppPurchaseReader;
        this.onQueryPurchases = function2;
    }

    @Override
    public final void onSuccess(Object obj) {
        List list = this.purchaseList;
        Activity activity = this.activity;
        OwnedPurchasesReq ownedPurchasesReq = this.ownedReq;
        InAppPurchaseReader inAppPurchaseReader = this.cacheManager;
        Function2 function2 = this.onQueryPurchases;
        OwnedPurchasesResult ownedPurchasesResult = (OwnedPurchasesResult) obj;
        Intrinsics.checkNotNullParameter(list, "$allInAppPurchaseDataList");
        Intrinsics.checkNotNullParameter(activity, "$activity");
        Intrinsics.checkNotNullParameter(ownedPurchasesReq, "$ownedNonConsumablePurchasesReq");
        Intrinsics.checkNotNullParameter(inAppPurchaseReader, "$cacheManager");
        Intrinsics.checkNotNullParameter(function2, "$onQueryPurchases");
        boolean z = true;
        // A null result, or a null or empty data list, counts as nothing to add.
        if (!(ownedPurchasesResult == null ? true : ownedPurchasesResult.getInAppPurchaseDataList() == null || ownedPurchasesResult.getInAppPurchaseDataList().isEmpty())) {
            z = false;
        }
        if (!z) {
            List inAppPurchaseDataList = ownedPurchasesResult.getInAppPurchaseDataList();
            Intrinsics.checkNotNullExpressionValue(inAppPurchaseDataList, "subsResult.inAppPurchaseDataList");
            list.addAll(inAppPurchaseDataList);
        }
        // The second query runs whatever the first returned, so an empty first result still leads
        // to a save and a callback.
        IapClient iapClient = Iap.getIapClient(activity);
        Task obtainOwnedPurchases = iapClient.obtainOwnedPurchases(ownedPurchasesReq);
        obtainOwnedPurchases.addOnSuccessListener(new PurchaseSyncTask(list, inAppPurchaseReader, function2));
        obtainOwnedPurchases.addOnFailureListener(new ProductInfoFailureListener(function2, 5));
    }
}
