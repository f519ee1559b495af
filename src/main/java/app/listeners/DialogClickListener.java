package app.listeners;

import android.app.Dialog;
import android.view.View;
import android.webkit.WebView;

import androidx.appcompat.app.AlertDialog;

import app.license.LicenseChecker;

import credits.LibraryLicense;
import credits.LicenseDialogOpener;

import it.Bratatix.calcoliinformatici.ui.activity.ActivityImpostazioni;
import it.lannono.allapplicationx.ActivityAllApps;
import it.lannono.calcoliinformatici.huawei.R;
import it.lannono.materialpreferencesx.Preference;

import kotlin.jvm.internal.Intrinsics;

import tools.PackagePermissionRevoker;
import tools.SearchViewController;

public final class DialogClickListener implements View.OnClickListener {
    public final int kind;
    public final Object first;
    public final Object second;

    public DialogClickListener(Object obj, Object obj2, int i) {
        this.kind = i;
        this.first = obj;
        this.second = obj2;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        int i = this.kind;
        Dialog dialog = null;
        switch (i) {
            case 0:
                Preference preference = (Preference) this.first;
                ActivityImpostazioni activityImpostazioni = (ActivityImpostazioni) this.second;
                ActivityImpostazioni.Companion companion = ActivityImpostazioni.Companion;
                Intrinsics.checkNotNullParameter(preference, "$preferenceDebug");
                Intrinsics.checkNotNullParameter(activityImpostazioni, "this$0");
                preference.setSummary(R.string.butils_caricamento);
                LicenseChecker bundleDatiApplicazioneGenerator = activityImpostazioni.bundleDatiApplicazioneGenerator;
                if (bundleDatiApplicazioneGenerator != null) {
                    bundleDatiApplicazioneGenerator.checkLicense(new DebugCommandDialogAction(preference, activityImpostazioni));
                    return;
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("bundleDatiApplicazioneGenerator");
                    throw null;
                }
            case 1:
                ActivityAllApps activityAllApps = (ActivityAllApps) this.first;
                String str = (String) this.second;
                ActivityAllApps.Companion companion2 = ActivityAllApps.Companion;
                Intrinsics.checkNotNullParameter(activityAllApps, "this$0");
                PackagePermissionRevoker packagePermissionRevoker = activityAllApps.storeManager;
                if (packagePermissionRevoker != null) {
                    packagePermissionRevoker.open(str);
                    return;
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("storeManager");
                    throw null;
                }
            case 2:
                SearchViewController.Filterable filterable = (SearchViewController.Filterable) this.first;
                SearchViewController searchViewController = (SearchViewController) this.second;
                Intrinsics.checkNotNullParameter(searchViewController, "this$0");
                if (filterable != null) {
                    filterable.update(true);
                }
                SearchViewController.SearchExpandListener searchExpandListener = searchViewController.expandListener;
                if (searchExpandListener != null) {
                    searchExpandListener.onExpand();
                    return;
                }
                return;
            default:
                LicenseDialogOpener licenseDialogOpener = (LicenseDialogOpener) this.first;
                LibraryLicense libraryLicense = (LibraryLicense) this.second;
                Intrinsics.checkNotNullParameter(licenseDialogOpener, "this$0");
                Intrinsics.checkNotNullParameter(libraryLicense, "$libreria");
                try {
                    WebView webView = new WebView(licenseDialogOpener.context);
                    webView.setBackgroundColor(0);
                    webView.setLayerType(1, null);
                    String html = libraryLicense.loadHtml(licenseDialogOpener.context);
                    if (html != null) {
                        webView.loadDataWithBaseURL(null, html, "text/html", "UTF-8", null);
                        AlertDialog.Builder builder = new AlertDialog.Builder(licenseDialogOpener.context, com.google.ads.consent.R.style.DialogCreditLicense);
                        builder.setView(webView).setCancelable(false).setPositiveButton(android.R.string.ok, null);
                        dialog = builder.create();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (dialog != null) {
                    dialog.show();
                    return;
                }
                return;
        }
    }
}
