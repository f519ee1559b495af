/*
 * Dispatches a dialog button click to one of eight actions chosen by the action code given at
 * construction, casting the stored target to the type that action expects. Codes 0 and 6 finish an
 * activity, 1 and 3 open a store listing, and 2 wipes app data. Code 4 reports a refused consent,
 * 5 stores a list preference choice, and any other code resets the translator tool and restarts
 * it. The caller must pair each code with a target of the matching type, or the cast throws
 * ClassCastException.
 */
package app.listeners;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;

import app.consent.ChinaConsentDialog;
import app.update.UpdateChecker;
import it.Bratatix.calcoliinformatici.ui.activity.ActivityLicenza;
import it.lannono.materialpreferencesx.ListPreference;
import it.lannono.translatortoolx.activity.ActivityTranslatorMain;
import it.lannono.translatortoolx.activity.ActivityTranslatorTraduci;
import it.lannono.translatortoolx.activity.GeneralActivityTraduzioni;

import java.io.File;

import app.playstore.PackagePermissionRevoker;
import kotlin.jvm.functions.Function2;
import ui.tabs.ActivityFinisher;
import appdata.AppDataCleaner;
import backup.AppDataDialogHost;
import utils.AppUtils;

public final class GenericDialogListener implements DialogInterface.OnClickListener {
    /**
     * Selects the branch in onClick: values 0 to 6 each have their own case, and every other value
     * falls through to the translator reset.
     */
    public final int action;
    public final Object target;

    public GenericDialogListener(Object target, int action) {
        this.action = action;
        this.target = target;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialogInterface, int which) {
        switch (this.action) {
            case 0:
                ((ActivityLicenza) this.target).finish();
                return;
            case 1:
                UpdateChecker updateChecker = (UpdateChecker) this.target;
                PackagePermissionRevoker packagePermissionRevoker = updateChecker.getStore();
                // Opens the store page of this app itself, using the package name of the store
                // helper's context.
                String packageName = packagePermissionRevoker.context.getPackageName();
                packagePermissionRevoker.openStoreListing(packageName);
                return;
            case 2:
                AppDataDialogHost appDataDialogHost = (AppDataDialogHost) this.target;
                new AppDataCleaner(appDataDialogHost.getContext()).clear();
                return;
            // Unlike code 1, this opens the listing of the fixed package com.huawei.hwid rather
            // than this app's own listing.
            case 3:
                ((PackagePermissionRevoker) this.target).openStoreListing("com.huawei.hwid");
                return;
            case 4:
                ChinaConsentDialog.ConsentCallback consentCallback = (ChinaConsentDialog.ConsentCallback) this.target;
                // A null target is allowed here and does nothing; a non-null one is told that
                // consent was refused.
                if (consentCallback != null) {
                    consentCallback.onConsentResult(false);
                    return;
                }
                return;
            case 5:
                ListPreference listPreference2 = (ListPreference) this.target;
                Object obj = null;
                // The tapped index which selects from entryValues when that array exists,
                // otherwise from entries; if both are null, obj stays null and nothing is stored.
                Object[] valueArray = listPreference2.entryValues;
                if (valueArray != null) {
                    obj = valueArray[which];
                } else {
                    String[] stringArray = listPreference2.entries;
                    if (stringArray != null) {
                        obj = stringArray[which];
                    }
                }
                if (obj != null) {
                    SharedPreferences.Editor edit = listPreference2.getPrefs().edit();
                    // The storage call follows the runtime type of the chosen value. For
                    // entryValues {1, 2, 3} boxed as Integer and which = 1, putInt stores 2 under
                    // the key. A Double is narrowed to float, and any other object is stored as
                    // its toString text.
                    if (obj instanceof Integer) {
                        edit.putInt(listPreference2.getKeyPreference(), ((Number) obj).intValue());
                    } else if ((obj instanceof Float) || (obj instanceof Double)) {
                        edit.putFloat(listPreference2.getKeyPreference(), ((Number) obj).floatValue());
                    } else if (obj instanceof Long) {
                        edit.putLong(listPreference2.getKeyPreference(), ((Number) obj).longValue());
                    } else if (obj instanceof Boolean) {
                        edit.putBoolean(listPreference2.getKeyPreference(), ((Boolean) obj).booleanValue());
                    } else {
                        edit.putString(listPreference2.getKeyPreference(), obj.toString());
                    }
                    // commit writes synchronously, so the new value is already stored before
                    // updateView runs.
                    edit.commit();
                    if (listPreference2.updateOnChange) {
                        listPreference2.updateView();
                    }
                }
                // The change listener runs even when no value was found, and then receives null;
                // its Boolean result is unboxed but not used.
                Function2 onSelectionChangedListener = listPreference2.changeListener;
                if (onSelectionChangedListener != null) {
                    ((Boolean) onSelectionChangedListener.invoke(listPreference2, obj)).booleanValue();
                }
                dialogInterface.dismiss();
                return;
            case 6:
                ActivityFinisher activityFinisher = (ActivityFinisher) this.target;
                activityFinisher.getActivity().finish();
                return;
            default:
                // Removes all translator tool preferences and files, then restarts the translator
                GeneralActivityTraduzioni generalActivityTraduzioni = (GeneralActivityTraduzioni) this.target;
                if (generalActivityTraduzioni instanceof ActivityTranslatorTraduci) { // else leaving it saves the session again
                    ((ActivityTranslatorTraduci) generalActivityTraduzioni).setTable(null);
                    ((ActivityTranslatorTraduci) generalActivityTraduzioni).setPendingSend(false);
                }
                File sharedPrefsDir = new File(generalActivityTraduzioni.getApplicationInfo().dataDir, "shared_prefs");
                if (sharedPrefsDir.exists()) {
                    // Each preference set is cleared through its editor before its file is
                    // deleted, because getSharedPreferences keeps loaded instances in memory and
                    // deleting only the file would leave the old values visible to the running
                    // process.
                    generalActivityTraduzioni.getSharedPreferences("TranslateTool", Context.MODE_PRIVATE).edit().clear().commit();
                    for (File prefFile : sharedPrefsDir.listFiles()) {
                        // For a file named TranslateTool_it.xml, prefName becomes
                        // TranslateTool_it, and the set reopened and cleared is TranslateTool_it
                        // again.
                        String prefName = prefFile.getName().replace(".xml", "");
                        if (prefName.startsWith("TranslateTool_")) {
                            generalActivityTraduzioni.getSharedPreferences("TranslateTool_" + prefName.replace("TranslateTool_", ""), Context.MODE_PRIVATE).edit().clear().commit();
                        }
                        if (prefFile.getName().startsWith("TranslateTool_") || prefFile.getName().equals("TranslateTool")) {
                            prefFile.delete();
                        }
                    }
                }
                File translateToolDir = new File(generalActivityTraduzioni.getFilesDir(), "TranslateTool");
                if (translateToolDir.exists()) {
                    AppUtils.deleteRecursively(translateToolDir);
                }
                Intent intent = new Intent(generalActivityTraduzioni, ActivityTranslatorMain.class);
                // NEW_TASK with CLEAR_TASK drops the current task, including this activity, so the
                // translator main screen starts as the only activity.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                generalActivityTraduzioni.startActivity(intent);
                return;
        }
    }
}
