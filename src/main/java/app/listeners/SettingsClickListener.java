/*
 * Handles the settings screen's button clicks by the option number fixed at construction, all
 * acting on the same ActivityImpostazioni. Options 0 and 2 start other activities. Option 1 and
 * the default case launch document pickers whose results come back to the activity under request
 * codes. Options 3 and 5 show confirmation dialogs that pass the chosen action to
 * SettingsDialogListener, and option 4 reopens the ad consent flow.
 */
package app.listeners;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import androidx.activity.ComponentActivity;
import androidx.appcompat.app.AlertDialog;

import app.consent.ConsentToastListener;

import ads.ConsentManager;

import com.google.ads.consent.ConsentInformation;
import it.lannono.calcoliinformatici.huawei.R;
import com.huawei.hms.ads.consent.inter.Consent;

import it.Bratatix.calcoliinformatici.ui.activity.ActivityImpostazioni;
import it.Bratatix.calcoliinformatici.ui.activity.ActivityLicenza;
import it.lannono.translatortoolx.activity.ActivityTranslatorMain;

import kotlin.jvm.internal.Intrinsics;

import backup.AppDataDialogHost;

import ui.ToastHelper;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public final class SettingsClickListener implements View.OnClickListener {
    /**
     * Selects the action in onClick. Any value outside 0 to 5 runs the default branch.
     */
    public final int option;
    public final ActivityImpostazioni activity;

    public SettingsClickListener(ActivityImpostazioni activityImpostazioni, int option) {
        this.option = option;
        this.activity = activityImpostazioni;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.option) {
            case 0:
                Context context = this.activity;
                ActivityImpostazioni.Companion companion = ActivityImpostazioni.Companion;
                Intrinsics.checkNotNullParameter(context, "this$0");
                // The license screen is started with no extras.
                context.startActivity(new Intent(context, ActivityLicenza.class));
                return;
            case 1:
                ActivityImpostazioni activityImpostazioni = this.activity;
                ActivityImpostazioni.Companion companion2 = ActivityImpostazioni.Companion;
                Intrinsics.checkNotNullParameter(activityImpostazioni, "this$0");
                // CREATE_DOCUMENT lets the user choose where the archive is saved. The OPENABLE
                // category limits the choice to targets that can be opened as a stream.
                Intent intent = new Intent("android.intent.action.CREATE_DOCUMENT");
                intent.addCategory("android.intent.category.OPENABLE");
                intent.setType("*/*");
                AppDataDialogHost.Companion companion3 = AppDataDialogHost.Companion;
                String string = activityImpostazioni.getString(R.string.app_name);
                Intrinsics.checkNotNullExpressionValue(string, "getString(R.string.app_name)");
                companion3.getClass();
                Date date = new Date();
                // The suggested title is the app name, " - Settings - ", today's date as eight
                // yyyyMMdd digits, then ".zip". The fixed English locale keeps the digit form the
                // same whatever the device locale is.
                intent.putExtra("android.intent.extra.TITLE", string + " - Settings - " + new SimpleDateFormat("yyyyMMdd", Locale.ENGLISH).format(date) + ".zip");
                try {
                    // Request code 58 is how the activity tells this result apart from the open
                    // request below, which uses 59.
                    activityImpostazioni.startActivityForResult(intent, 58);
                    return;
                } catch (ActivityNotFoundException unused) {
                    ToastHelper.makeText(activityImpostazioni, "File management activity not found", Toast.LENGTH_LONG).show();
                    return;
                }
            case 2:
                Context context2 = this.activity;
                ActivityImpostazioni.Companion companion4 = ActivityImpostazioni.Companion;
                Intrinsics.checkNotNullParameter(context2, "this$0");
                context2.startActivity(new Intent(context2, ActivityTranslatorMain.class));
                return;
            case 3:
                ActivityImpostazioni activityImpostazioni2 = this.activity;
                ActivityImpostazioni.Companion companion5 = ActivityImpostazioni.Companion;
                Intrinsics.checkNotNullParameter(activityImpostazioni2, "this$0");
                AlertDialog.Builder appDialog = new AlertDialog.Builder(activityImpostazioni2);
                appDialog.setTitle(it.lannono.calcoliinformatici.huawei.R.string.ordina_calcoli);
                appDialog.setMessage(it.lannono.calcoliinformatici.huawei.R.string.nuova_descrizione_ordinamento);
                // The positive and neutral buttons pass actions 1 and 2 to SettingsDialogListener.
                // The negative button has no listener and only dismisses the dialog.
                appDialog.setPositiveButton(it.lannono.calcoliinformatici.huawei.R.string.ordina_calcoli, new SettingsDialogListener(activityImpostazioni2, 1));
                appDialog.setNeutralButton(it.lannono.calcoliinformatici.huawei.R.string.ordine_originale, new SettingsDialogListener(activityImpostazioni2, 2));
                appDialog.setNegativeButton(android.R.string.cancel, null);
                appDialog.create().show();
                return;
            case 4:
                ActivityImpostazioni activityImpostazioni3 = this.activity;
                ActivityImpostazioni.Companion companion6 = ActivityImpostazioni.Companion;
                Intrinsics.checkNotNullParameter(activityImpostazioni3, "this$0");
                // The consent path is picked by comparing constant strings.
                if (Intrinsics.areEqual("huawei", "google")) {
                    ConsentManager consentManager = activityImpostazioni3.admobConsentManager;
                    if (consentManager == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("admobConsentManager");
                        throw null;
                    }
                    Context context3 = consentManager.getContext();
                    // A null context counts as outside the EEA, so no consent form is requested in
                    // that case.
                    if (context3 != null ? ConsentInformation.getInstance(context3).isRequestLocationInEeaOrUnknown() : false) {
                        ConsentManager consentManager2 = activityImpostazioni3.admobConsentManager;
                        if (consentManager2 != null) {
                            consentManager2.requestConsentForm(new ShowToastCallback(activityImpostazioni3));
                            return;
                        } else {
                            Intrinsics.throwUninitializedPropertyAccessException("admobConsentManager");
                            throw null;
                        }
                    }
                    return;
                } else if (Intrinsics.areEqual("huawei", "huawei")) {
                    // An update is requested only when the shared consentGiven flag is exactly
                    // TRUE; a null or FALSE value does nothing.
                    if (Intrinsics.areEqual(app.consent.ConsentManager.consentGiven, Boolean.TRUE)) {
                        app.consent.ConsentManager huaweiAdsConsent = activityImpostazioni3.huaweiAdsConsent;
                        // huaweiAdsConsent is a late-initialised property and throws if it is read
                        // before the activity assigns it.
                        if (huaweiAdsConsent == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("huaweiAdsConsent");
                            throw null;
                        }
                        Consent.getInstance(huaweiAdsConsent.getContext()).requestConsentUpdate(new ConsentToastListener(huaweiAdsConsent, null));
                    }
                    return;
                } else {
                    return;
                }
            case 5:
                ActivityImpostazioni activityImpostazioni4 = this.activity;
                ActivityImpostazioni.Companion companion7 = ActivityImpostazioni.Companion;
                Intrinsics.checkNotNullParameter(activityImpostazioni4, "this$0");
                AlertDialog.Builder appDialog2 = new AlertDialog.Builder(activityImpostazioni4);
                appDialog2.setTitle(it.lannono.calcoliinformatici.huawei.R.string.reset_app_titolo);
                appDialog2.setMessage(it.lannono.calcoliinformatici.huawei.R.string.reset_app_messaggio);
                // Only the OK button carries a listener, with action 0. Cancel closes the dialog
                // without any callback.
                appDialog2.setPositiveButton(android.R.string.ok, new SettingsDialogListener(activityImpostazioni4, 0));
                appDialog2.setNegativeButton(android.R.string.cancel, null);
                appDialog2.create().show();
                return;
            default:
                // Every option number not handled above lands here.
                ComponentActivity componentActivity = this.activity;
                ActivityImpostazioni.Companion companion8 = ActivityImpostazioni.Companion;
                Intrinsics.checkNotNullParameter(componentActivity, "this$0");
                Intent intent2 = new Intent("android.intent.action.OPEN_DOCUMENT");
                intent2.addCategory("android.intent.category.OPENABLE");
                intent2.setType("*/*");
                try {
                    // Request code 59 lets the activity recognise the chosen document when results
                    // arrive.
                    componentActivity.startActivityForResult(intent2, 59);
                    return;
                } catch (ActivityNotFoundException unused2) {
                    ToastHelper.makeText(componentActivity, "File management activity not found", Toast.LENGTH_LONG).show();
                    return;
                }
        }
    }
}
