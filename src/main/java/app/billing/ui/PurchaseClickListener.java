/*
 * Starts a purchase when a product row is tapped, choosing the billing backend by the kind code.
 * Kind 0 buys a RevenueCat package checked against the current CustomerInfo, and every other kind
 * buys a Huawei IAP product checked against the list of owned purchases. Both paths first refuse,
 * with an error message, a one-time product that is already owned or a purchase made while more
 * than one subscription is active. Otherwise the tapped SkuView is disabled and shown loading,
 * then handed to the result callbacks. A purchase made while exactly one subscription is active is
 * flagged as an upgrade of it.
 */
package app.billing.ui;

import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import app.callbacks.SuccessListenerWrapper;
import app.consent.BillingActivity;
import app.consent.BillingConnector;
import app.consent.PurchaseCallback;
import app.consent.PurchaseSuccessListener;

import com.huawei.hmf.tasks.Task;
import com.huawei.hms.iap.Iap;
import com.huawei.hms.iap.entity.InAppPurchaseData;
import com.huawei.hms.iap.entity.ProductInfo;
import com.huawei.hms.iap.entity.PurchaseIntentReq;
import com.huawei.hms.iap.entity.PurchaseIntentResult;
import com.revenuecat.purchases.CustomerInfo;
import com.revenuecat.purchases.ListenerConversionsKt;
import com.revenuecat.purchases.PackageType;
import com.revenuecat.purchases.Purchases;
import com.revenuecat.purchases.UpgradeInfo;
import com.revenuecat.purchases.models.Transaction;

import it.lannono.butils.SkuView;
import it.lannono.calcoliinformatici.huawei.R;

import java.util.ArrayList;
import java.util.List;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

public final class PurchaseClickListener implements View.OnClickListener {
    public final int kind;
    public final BillingScreen screen;
    /**
     * Typed by kind: a RevenueCat Package for kind 0 and a Huawei ProductInfo otherwise. The extra
     * field is likewise a CustomerInfo or a possibly null List of InAppPurchaseData. For nonzero
     * kinds the screen must be a BillingActivity, or the casts in onClick throw
     * ClassCastException.
     */
    public final Object item;
    public final SkuView skuView;
    public final Object extra;

    public PurchaseClickListener(final BillingScreen screen, final Object item, final SkuView skuView, final Object extra, final int kind) {
        this.kind = kind;
        this.screen = screen;
        this.item = item;
        this.skuView = skuView;
        this.extra = extra;
    }

    @Override
    public final void onClick(final View view) {
        switch (kind) {
            case 0: {
                final BillingScreen billingScreen = this.screen;
                final com.revenuecat.purchases.Package p0 = (com.revenuecat.purchases.Package) this.item;
                final SkuView p2 = this.skuView;
                final CustomerInfo p3 = (CustomerInfo) this.extra;
                // A lifetime package is refused only when its SKU already appears among the
                // product IDs of non-subscription transactions. Any other package is refused once
                // two or more subscriptions are active, e.g. with active subscriptions a and b.
                if (p0.getPackageType() == PackageType.LIFETIME) {
                    final Iterable<Transaction> nonSubscriptionTransactions = p3.getNonSubscriptionTransactions();
                    // The list is presized to the source's size when that is a Collection, else to
                    // 10.
                    final ArrayList<String> collection = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(nonSubscriptionTransactions, 10));
                    for (Transaction transaction : nonSubscriptionTransactions) {
                        collection.add(transaction.getProductId());
                    }
                    if (collection.contains(p0.getProduct().getSku())) {
                        billingScreen.showError(R.string.butils_impossibile_gestire_acquisti);
                        return;
                    }
                }
                else if (p3.getActiveSubscriptions().size() > 1) {
                    billingScreen.showError(R.string.butils_impossibile_gestire_acquisti);
                    return;
                }
                // True only for a non-lifetime package with exactly one active subscription, which
                // becomes the old SKU given to UpgradeInfo.
                final boolean hasUpgrade = p0.getPackageType() != PackageType.LIFETIME && p3.getActiveSubscriptions().size() == 1;
                // The view is disabled before the asynchronous call, so repeat taps on it cannot
                // start a second purchase.
                p2.setEnabled(false);
                p2.setLoading(true);
                UpgradeInfo dgInfo;
                if (hasUpgrade) {
                    final String oldSku = (String) CollectionsKt.first(p3.getActiveSubscriptions());
                    dgInfo = new UpgradeInfo(oldSku, Integer.valueOf(1));
                }
                else {
                    dgInfo = null;
                }
                final PurchaseErrorCallback purchaseErrorCallback = new PurchaseErrorCallback(p2, billingScreen);
                final PurchaseSuccessCallback purchaseSuccessCallback = new PurchaseSuccessCallback(billingScreen, hasUpgrade, p2);
                if (dgInfo == null) {
                    ListenerConversionsKt.purchasePackageWith(Purchases.Companion.getSharedInstance(), billingScreen.activity, p0, purchaseErrorCallback, purchaseSuccessCallback);
                }
                else {
                    ListenerConversionsKt.purchasePackageWith(Purchases.Companion.getSharedInstance(), billingScreen.activity, p0, dgInfo, purchaseErrorCallback, purchaseSuccessCallback);
                }
                return;
            }
            default: {
                final BillingActivity huaweiScreen = (BillingActivity) this.screen;
                final ProductInfo productInfo = (ProductInfo) this.item;
                final SkuView p2 = this.skuView;
                final List<InAppPurchaseData> purchases = (List<InAppPurchaseData>) this.extra;
                final String productId = productInfo.getProductId();
                final int priceType = productInfo.getPriceType();
                int validCount;
                // A null purchase list counts as zero valid subscriptions. For example, three
                // purchases of which two report isSubValid give validCount 2, which refuses any
                // product whose price type is not 1.
                if (purchases != null) {
                    final ArrayList<InAppPurchaseData> valid = new ArrayList<>();
                    for (InAppPurchaseData data : purchases) {
                        if (data.isSubValid()) {
                            valid.add(data);
                        }
                    }
                    validCount = valid.size();
                }
                else {
                    validCount = 0;
                }
                // For price type 1 every purchase with the same product ID counts as owned, valid
                // or not, and validCount is not consulted.
                if (priceType == 1) {
                    boolean owned = false;
                    if (purchases != null && !purchases.isEmpty()) {
                        for (InAppPurchaseData data : purchases) {
                            if (Intrinsics.areEqual(data.getProductId(), productId)) {
                                owned = true;
                                break;
                            }
                        }
                    }
                    if (owned) {
                        huaweiScreen.showError(R.string.butils_impossibile_gestire_acquisti);
                        return;
                    }
                }
                else if (validCount > 1) {
                    huaweiScreen.showError(R.string.butils_impossibile_gestire_acquisti);
                    return;
                }
                // An upgrade needs price type 2 and exactly one valid subscription, so a price
                // type 0 product bought while one subscription is valid gets no flag.
                final boolean hasUpgrade = priceType == 2 && validCount == 1;
                p2.setEnabled(false);
                p2.setLoading(true);
                final AppCompatActivity activity = huaweiScreen.activity;
                final PurchaseCallback purchaseCallback = new PurchaseCallback(huaweiScreen, p2);
                // This static flag is shared across screens and is cleared before each purchase
                // intent is requested.
                BillingConnector.purchaseHandled = false;
                final PurchaseIntentReq req = new PurchaseIntentReq();
                req.setProductId(productId);
                req.setPriceType(priceType);
                // The task completes asynchronously. Success passes the intent result to
                // PurchaseSuccessListener along with the upgrade flag, and failure reaches the
                // same PurchaseCallback through SuccessListenerWrapper with code 13.
                final Task<PurchaseIntentResult> task = Iap.getIapClient(activity).createPurchaseIntent(req);
                task.addOnSuccessListener(new PurchaseSuccessListener(activity, purchaseCallback, hasUpgrade));
                task.addOnFailureListener(new SuccessListenerWrapper(purchaseCallback, 13));
                return;
            }
        }
    }
}
