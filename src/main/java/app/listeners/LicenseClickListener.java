/*
 * Handles clicks on the licence screen, with each instance bound to one action code and the
 * ActivityLicenza that owns it. Codes 0 to 2 open the FAQ, billing and pro key screens, 3 restores
 * purchases, and 4 opens the store's subscription management page. Code 5 and every higher code
 * pass the first entry of prokeyUtils.getItems() to setItem, together with 2 or 3. Fields the
 * activity sets up later are checked for null first, and a missing one raises Kotlin's
 * uninitialized property exception with its name.
 */
package app.listeners;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import app.billing.ui.PurchaseVerifyCallback;
import app.consent.BillingCallbackImpl;
import app.consent.BillingConnector;
import app.license.ConfigProvider;
import ads.CallbackAdapter;

import com.revenuecat.purchases.Purchases;

import it.Bratatix.calcoliinformatici.ui.activity.ActivityBilling;
import it.Bratatix.calcoliinformatici.ui.activity.ActivityFaq;
import it.Bratatix.calcoliinformatici.ui.activity.ActivityLicenza;
import it.Bratatix.calcoliinformatici.ui.activity.ActivityProKey;
import it.lannono.androidutilsx.jni.StringNativeLib;
import it.lannono.calcoliinformatici.huawei.R;
import it.lannono.materialpreferencesx.GeneralPreference;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import app.billing2.StringUtils;

public final class LicenseClickListener implements View.OnClickListener {
    public final int action;
    public final ActivityLicenza activity;

    public LicenseClickListener(ActivityLicenza activityLicenza, int action) {
        this.action = action;
        this.activity = activityLicenza;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        Context context;
        ActivityLicenza activityLicenza;
        // Shared loop counter for code 5 and the default case; each of those loops runs once, with
        // index 0.
        int index = 0;
        switch (this.action) {
            case 0:
                context = this.activity;
                context.startActivity(new Intent(context, ActivityFaq.class));
                return;
            case 1:
                context = this.activity;
                context.startActivity(new Intent(context, ActivityBilling.class));
                return;
            case 2:
                context = this.activity;
                context.startActivity(new Intent(context, ActivityProKey.class));
                return;
            case 3:
                ActivityLicenza activityLicenza2 = this.activity;
                GeneralPreference generalPreference = activityLicenza2.preferenceRipristinoSottoscrizioni;
                if (generalPreference != null) {
                    // The loading summary is set before the restore request is issued.
                    generalPreference.setSummary(R.string.butils_caricamento);
                    // The branch is picked by comparing fixed flavor literals. As written, the
                    // first pair differs and the second matches, so owned purchases are queried
                    // through BillingConnector and the IllegalArgumentException is not reached.
                    if (Intrinsics.areEqual("huawei", "google")) {
                        String str347951FromJNI = StringNativeLib.str347951FromJNI();
                        // The RevenueCat restore receives a verify callback built from the
                        // activity, the restore callback and a string returned by StringNativeLib.
                        Purchases.Companion.getSharedInstance().restorePurchases(new PurchaseVerifyCallback(activityLicenza2, new CallbackAdapter((Function1) new RestoreSubscriptionsCallback(activityLicenza2)), str347951FromJNI));
                        return;
                    } else if (Intrinsics.areEqual("huawei", "huawei")) {
                        RestoreSubscriptionsHandler restoreSubscriptionsHandler = new RestoreSubscriptionsHandler(activityLicenza2);
                        BillingConnector.INSTANCE.queryOwnedPurchases(activityLicenza2, new BillingCallbackImpl(activityLicenza2, new CallbackAdapter((Function1) restoreSubscriptionsHandler)));
                        return;
                    } else {
                        throw new IllegalArgumentException("Flavor non valido");
                    }
                } else {
                    // Kotlin's Intrinsics helper throws here; the throw null after it only closes
                    // the branch.
                    Intrinsics.throwUninitializedPropertyAccessException("preferenceRipristinoSottoscrizioni");
                    throw null;
                }
            case 4:
                Context context2 = this.activity;
                String str = "https://play.google.com/store/account/subscriptions";
                // Because the huawei literal matches, the default Play subscriptions address is
                // replaced by a pay URI whose package query holds this app's package name.
                if (Intrinsics.areEqual("huawei", "huawei")) {
                    StringBuilder builder = StringUtils.startBuilder("pay://com.huawei.hwid.external/subscriptions?package=");
                    builder.append(context2.getPackageName());
                    str = builder.toString();
                }
                Intent intent = new Intent("android.intent.action.VIEW");
                intent.setData(Uri.parse(str));
                // When no installed app handles the URI, startActivity throws
                // ActivityNotFoundException; it is logged and the click has no other effect.
                try {
                    context2.startActivity(intent);
                    return;
                } catch (ActivityNotFoundException e2) {
                    e2.printStackTrace();
                    return;
                }
            case 5:
                ActivityLicenza activityLicenza3 = this.activity;
                ConfigProvider configProvider = activityLicenza3.prokeyUtils;
                if (configProvider != null) {
                    String[] allCodes = configProvider.getItems();
                    // Passes 2 and getItems()[0] to setItem; getItems() must return at least one
                    // element, or the indexing throws.
                    while (index < 1) {
                        configProvider.setItem(2, allCodes[index]);
                        index++;
                    }
                    return;
                }
                Intrinsics.throwUninitializedPropertyAccessException("prokeyUtils");
                throw null;
            default:
                activityLicenza = this.activity;
                ConfigProvider configProvider2 = activityLicenza.prokeyUtils;
                if (configProvider2 != null) {
                    String[] allCodes2 = configProvider2.getItems();
                    while (index < 1) {
                        // Same as code 5, but passes 3 instead of 2 to setItem.
                        configProvider2.setItem(3, allCodes2[index]);
                        index++;
                    }
                    return;
                }
                Intrinsics.throwUninitializedPropertyAccessException("prokeyUtils");
                throw null;
        }
    }
}
