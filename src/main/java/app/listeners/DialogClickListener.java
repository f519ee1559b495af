/*
 * Click handler shared by several screens. The kind number fixed at construction picks the action
 * and decides how the two untyped objects are cast. Kind 0 starts a license check from the
 * settings screen, 1 opens a store listing for a package, 2 expands a search view, and every other
 * kind shows a library license in a dialog. If the kind and the objects are paired wrongly, the
 * ClassCastException only surfaces when the view is clicked.
 */
package app.listeners;

import android.app.Dialog;
import android.graphics.Color;
import android.view.View;
import android.webkit.WebView;

import androidx.appcompat.app.AlertDialog;

import app.license.LicenseChecker;

import credits.Library;
import credits.LibraryList;

import it.Bratatix.calcoliinformatici.ui.activity.ActivityImpostazioni;
import it.lannono.allapplicationx.ActivityAllApps;
import it.lannono.calcoliinformatici.huawei.R;
import it.lannono.materialpreferencesx.Preference;

import kotlin.jvm.internal.Intrinsics;

import app.playstore.PackagePermissionRevoker;
import app.playstore.SearchViewController;

public final class DialogClickListener implements View.OnClickListener {
    /**
     * Action selector: any value other than 0, 1 or 2 falls through to the license dialog.
     */
    public final int kind;
    /**
     * Cast per kind to Preference, ActivityAllApps, SearchViewController.Filterable or
     * LibraryList.
     */
    public final Object first;
    /**
     * Cast per kind to ActivityImpostazioni, a package-name String, SearchViewController or
     * Library.
     */
    public final Object second;

    public DialogClickListener(Object first, Object second, int kind) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        Dialog dialog = null;
        switch (this.kind) {
            case 0:
                Preference preference = (Preference) this.first;
                ActivityImpostazioni activityImpostazioni = (ActivityImpostazioni) this.second;
                ActivityImpostazioni.Companion companion = ActivityImpostazioni.Companion;
                Intrinsics.checkNotNullParameter(preference, "$preferenceDebug");
                Intrinsics.checkNotNullParameter(activityImpostazioni, "this$0");
                // The loading summary is shown immediately, before the check runs. The callback
                // passed to checkLicense is built with both the preference and the activity.
                preference.setSummary(R.string.butils_caricamento);
                LicenseChecker bundleDatiApplicazioneGenerator = activityImpostazioni.bundleDatiApplicazioneGenerator;
                if (bundleDatiApplicazioneGenerator != null) {
                    bundleDatiApplicazioneGenerator.checkLicense(new DebugCommandDialogAction(preference, activityImpostazioni));
                    return;
                } else {
                    // The generator is a late-initialised property, so a click before the activity
                    // assigns it throws instead of doing nothing.
                    Intrinsics.throwUninitializedPropertyAccessException("bundleDatiApplicazioneGenerator");
                    throw null;
                }
            case 1:
                ActivityAllApps activityAllApps = (ActivityAllApps) this.first;
                String packageName = (String) this.second;
                ActivityAllApps.Companion companion2 = ActivityAllApps.Companion;
                Intrinsics.checkNotNullParameter(activityAllApps, "this$0");
                PackagePermissionRevoker packagePermissionRevoker = activityAllApps.storeManager;
                if (packagePermissionRevoker != null) {
                    // The package name is passed on exactly as stored in second.
                    packagePermissionRevoker.openStoreListing(packageName);
                    return;
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("storeManager");
                    throw null;
                }
            case 2:
                SearchViewController.Filterable filterable = (SearchViewController.Filterable) this.first;
                SearchViewController searchViewController = (SearchViewController) this.second;
                Intrinsics.checkNotNullParameter(searchViewController, "this$0");
                // The filterable target may be null and is then skipped, but the controller must
                // be non-null. The expand listener is notified only when one is set.
                if (filterable != null) {
                    filterable.onIconifiedChanged(false);
                }
                SearchViewController.SearchExpandListener searchExpandListener = searchViewController.getListener();
                if (searchExpandListener != null) {
                    searchExpandListener.onSearchExpanded();
                    return;
                }
                return;
            default:
                LibraryList licenseDialogOpener = (LibraryList) this.first;
                Library libraryLicense = (Library) this.second;
                Intrinsics.checkNotNullParameter(licenseDialogOpener, "this$0");
                Intrinsics.checkNotNullParameter(libraryLicense, "$libreria");
                try {
                    WebView webView = new WebView(licenseDialogOpener.getContext());
                    webView.setBackgroundColor(Color.TRANSPARENT);
                    webView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
                    // The dialog is only built when HTML is returned. A null result or any
                    // exception leaves dialog null, so nothing is shown and the error only goes to
                    // the stack trace.
                    String html = libraryLicense.loadHtml(licenseDialogOpener.getContext());
                    if (html != null) {
                        webView.loadDataWithBaseURL(null, html, "text/html", "UTF-8", null);
                        AlertDialog.Builder builder = new AlertDialog.Builder(licenseDialogOpener.getContext(), R.style.DialogCreditLicense);
                        // Back and outside taps are disabled, so the OK button, which has no
                        // listener of its own, is the only way to close the dialog.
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
