/*
 * Bundles many single-method callbacks into one class: each instance holds a target object and a
 * kind code, and each interface method casts target to the one type it needs and forwards to it.
 * The callbacks ignore kind, so the caller
 * must pair kind and target with the interface the instance is registered under. Two of the UI
 * callbacks talk through the fragment-result key REQUEST_KEY_SHOW_TAB_BAR: onClose posts it and
 * onFragmentResult consumes it to show or hide the tab bar.
 */
package app.callbacks;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.widget.SearchView;
import androidx.core.os.BundleKt;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.FragmentKt;
import androidx.fragment.app.FragmentResultListener;

import app.consent.BillingError;

import com.google.android.material.navigation.NavigationView;
import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;
import com.google.android.play.core.tasks.OnCompleteListener;
import com.google.android.play.core.tasks.Task;
import com.huawei.hms.iap.IapApiException;
import com.huawei.hms.iap.entity.IsEnvReadyResult;

import app.tasks.OnFailureListener;
import app.tasks.OnSuccessListener;
import app.billing2.StringUtils;
import kotlin.Pair;
import app.forms.LayoutHolder;
import it.lannono.calcoliinformatici.huawei.databinding.ActivityMainBinding;
import app.playstore.InAppReviewHelper;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import ui.tabs.BaseElementAdapter;
import kotlin.jvm.internal.Intrinsics;

import it.Bratatix.calcolielettrici.ui.various.GeneralFragmentTab;
import it.Bratatix.calcoliinformatici.ui.activity.ActivityAbout;
import it.Bratatix.calcoliinformatici.ui.activity.ActivityBilling;
import it.Bratatix.calcoliinformatici.ui.activity.ActivityFaq;
import it.Bratatix.calcoliinformatici.ui.activity.ActivityImpostazioni;
import it.Bratatix.calcoliinformatici.ui.activity.ActivityLicenza;
import it.Bratatix.calcoliinformatici.ui.activity.ActivityMain;
import it.Bratatix.calcoliinformatici.ui.various.FragmentListaCalcoli;
import it.Bratatix.calcoliinformatici.ui.various.FragmentPagerCalcoli;
import it.lannono.allapplicationx.ActivityAllApps;
import it.lannono.calcoliinformatici.huawei.R;
import it.lannono.translatortoolx.activity.ActivityTranslatorMain;


public final class SuccessListenerWrapper implements TabLayoutMediator.TabConfigurationStrategy, NavigationView.OnNavigationItemSelectedListener,
        SearchView.OnCloseListener, FragmentResultListener, OnCompleteListener, OnSuccessListener, OnFailureListener {
    /**
     * Branch selector of the callbacks that have more than one case.
     */
    public final int kind;
    /**
     * Object every callback acts on; its runtime type must match the cast in whichever method is
     * called, or that method throws ClassCastException.
     */
    public final Object target;

    public SuccessListenerWrapper(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onConfigureTab(TabLayout.Tab tabLayoutTab, int i) {
        GeneralFragmentTab this$0 = (GeneralFragmentTab) this.target;
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        Intrinsics.checkNotNullParameter(tabLayoutTab, "tab");
        tabLayoutTab.setText(this$0.getTabTitle(i));
    }

    @Override
    public final boolean onNavigationItemSelected(MenuItem menuItem) {
        ActivityMain this$0 = (ActivityMain) this.target;
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        Intrinsics.checkNotNullParameter(menuItem, "item");
        switch (menuItem.getItemId()) {
            // When binding is null this branch ends by throwing, so the drawer calls only run once
            // the view binding exists.
            case android.R.id.home: {
                ActivityMainBinding binding = this$0.binding;
                if (binding == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
                ((DrawerLayout) binding.drawerLayout).openDrawer((NavigationView) binding.navigationView);
                break;
            }
            case R.id.about:
                this$0.startActivity(new Intent(this$0, ActivityAbout.class));
                break;
            case R.id.altre_apps:
                Intent intent = new Intent(this$0, ActivityAllApps.class);
                intent.putExtra("store_is_huawei", Intrinsics.areEqual("huawei", "huawei"));
                this$0.startActivity(intent);
                break;
            case R.id.faq:
                this$0.startActivity(new Intent(this$0, ActivityFaq.class));
                break;
            case R.id.impostazioni:
                this$0.startActivity(new Intent(this$0, ActivityImpostazioni.class));
                break;
            case R.id.license:
                this$0.startActivity(new Intent(this$0, ActivityLicenza.class));
                break;
            case R.id.pro:
                this$0.startActivity(new Intent(this$0, ActivityBilling.class));
                break;
            case R.id.translator_tool:
                this$0.startActivity(new Intent(this$0, ActivityTranslatorMain.class));
                break;
            default:
                // Any id not listed ends here, so a new menu item needs its own case or tapping it
                // throws.
                throw new IllegalArgumentException("Menu item del navigation menu non gestito");
        }
        ActivityMainBinding binding = this$0.binding;
        if (binding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        ((DrawerLayout) binding.drawerLayout).closeDrawer((NavigationView) binding.navigationView);
        return false;
    }

    @Override
    public final boolean onClose() {
        FragmentListaCalcoli this$0 = (FragmentListaCalcoli) this.target;
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        BaseElementAdapter baseElementAdapter = this$0.adapter;
        if (baseElementAdapter != null) {
            baseElementAdapter.setSearchMode(false);
            FragmentKt.setFragmentResult(this$0, "REQUEST_KEY_SHOW_TAB_BAR", BundleKt.bundleOf(new Pair("BUNDLE_KEY_SHOW_TAB_BAR", Boolean.TRUE)));
        }
        return false;
    }

    @Override
    public final void onComplete(Task task) {
        InAppReviewHelper this$0 = (InAppReviewHelper) this.target;
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        Intrinsics.checkNotNullParameter(task, "it");
        SharedPreferences.Editor editorEdit = this$0.prefs.edit();
        editorEdit.putLong("launch_count", 0L);
        editorEdit.apply();
    }

    @Override
    public final void onFailure(Exception exc) {
        BillingError status;
        Function1 onPurchaseIntentSent = (Function1) this.target;
        Intrinsics.checkNotNullParameter(onPurchaseIntentSent, "$onPurchaseIntentSent");
        Intrinsics.checkNotNullParameter(exc, "e");
        if (exc instanceof IapApiException) {
            IapApiException iapApiException = (IapApiException) exc;
            int statusCode = iapApiException.getStatusCode();
            if (statusCode != 60005) {
                if (statusCode != 60050) {
                    if (statusCode != 60054) {
                        status = BillingError.UNKNOWN;
                    } else {
                        status = BillingError.AREA_NOT_SUPPORTED;
                    }
                } else {
                    status = BillingError.NOT_LOGIN;
                }
            } else {
                status = BillingError.NETWORK;
            }
            // The Status is stored on the chosen constant object itself, so it keeps the latest
            // assignment; a non-IAP exception leaves whatever status UNKNOWN already held.
            status.status = iapApiException.getStatus();
        } else {
            status = BillingError.UNKNOWN;
        }
        onPurchaseIntentSent.invoke(status);
    }

    @Override
    public final void onFragmentResult(String str, Bundle bundle) {
        FragmentPagerCalcoli this$0 = (FragmentPagerCalcoli) this.target;
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        Intrinsics.checkNotNullParameter(str, "requestKey");
        Intrinsics.checkNotNullParameter(bundle, "bundle");
        if (!Intrinsics.areEqual(str, "REQUEST_KEY_SHOW_TAB_BAR")) {
            throw new IllegalArgumentException(StringUtils.concat("Request key: \"", str, "\" non gestita"));
        }
        // A missing boolean counts as true, so a bundle without the key shows the tab bar;
        // visibility becomes VISIBLE (0) or GONE (8).
        boolean showTabBar = bundle.getBoolean("BUNDLE_KEY_SHOW_TAB_BAR", true);
        LayoutHolder binding = this$0.binding;
        Intrinsics.checkNotNull(binding);
        ((TabLayout) binding.group).setVisibility(showTabBar ? View.VISIBLE : View.GONE);
    }

    @Override
    public final void onSuccess(Object obj) {
        Function0 onSuccess = (Function0) this.target;
        IsEnvReadyResult result = (IsEnvReadyResult) obj;
        Intrinsics.checkNotNullParameter(onSuccess, "$onSuccess");
        onSuccess.invoke();
    }
}
