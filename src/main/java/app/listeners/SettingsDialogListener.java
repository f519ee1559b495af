/*
 * Runs the confirm action of three settings dialogs, with each instance fixed to one action code
 * and the settings activity. Code 0 wipes preferences and app files and then runs
 * AppDataCleaner.clear. Code 1 reopens the main screen carrying the pro flag. Any other code drops
 * saved tab orders before reopening that screen.
 */
package app.listeners;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;

import it.Bratatix.calcoliinformatici.ui.activity.ActivityImpostazioni;
import it.Bratatix.calcoliinformatici.ui.activity.ActivityMain;

import java.io.File;

import appdata.AppDataCleaner;

public final class SettingsDialogListener implements DialogInterface.OnClickListener {
    public final int action;
    public final ActivityImpostazioni activity;

    public SettingsDialogListener(ActivityImpostazioni activityImpostazioni, int action) {
        this.action = action;
        this.activity = activityImpostazioni;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialogInterface, int which) {
        switch (this.action) {
            case 0:
                // Clears every preference file and all app data except the native libraries
                Context context = this.activity;
                AppDataCleaner appDataCleaner = new AppDataCleaner(context);
                File cacheDir = context.getCacheDir();
                // The app data directory is taken to be the parent of the cache directory.
                File file = new File(cacheDir.getParent());
                if (file.exists()) {
                    String[] prefFiles = new File(context.getFilesDir().getParent() + "/shared_prefs/").list();
                    // A missing shared_prefs directory makes list return null, which is counted as
                    // zero files.
                    int prefCount = prefFiles != null ? prefFiles.length : 0;
                    for (int index = 0; index < prefCount; index++) {
                        String prefFile = prefFiles[index];
                        String prefName = prefFile.replace(".xml", "");
                        // Clearing through the editor also empties the instances that
                        // getSharedPreferences holds in memory, which deleting the files alone
                        // would leave in place; a file a.xml is opened as the set a.
                        appDataCleaner.getContext().getSharedPreferences(prefName, Context.MODE_PRIVATE).edit().clear().commit();
                    }
                    String[] dataFiles = file.list();
                    int dataCount = dataFiles.length;
                    for (int index = 0; index < dataCount; index++) {
                        String dataFile = dataFiles[index];
                        // Only the lib entry is kept; every other entry of the data directory is
                        // deleted.
                        if (!dataFile.equals("lib")) {
                            AppDataCleaner.deleteFile(new File(file, dataFile));
                        }
                    }
                }
                // This runs even when the data directory was not found.
                appDataCleaner.clear();
                return;
            case 1:
                ActivityImpostazioni activityImpostazioni = this.activity;
                Intent intent = new Intent(activityImpostazioni, ActivityMain.class);
                // The SETTINGS extra carries the result of isProVersion() to the main activity.
                intent.putExtra("SETTINGS", activityImpostazioni.isProVersion());
                activityImpostazioni.startActivity(intent);
                return;
            default:
                ActivityImpostazioni activityImpostazioni2 = this.activity;
                // clears the saved orders of the tabs, but not the favourites list kept in the same file
                SharedPreferences ordine = activityImpostazioni2.getSharedPreferences("ordine_elementi_schede", Context.MODE_PRIVATE);
                SharedPreferences.Editor editor = ordine.edit();
                for (String key : ordine.getAll().keySet()) {
                    if (!key.equals("preferiti")) editor.remove(key);
                }
                // apply updates the in-memory preferences at once, so the ActivityMain started
                // next already sees the removed keys, while the disk write happens later.
                editor.apply();
                Intent intent2 = new Intent(activityImpostazioni2, ActivityMain.class);
                intent2.putExtra("SETTINGS", activityImpostazioni2.isProVersion());
                activityImpostazioni2.startActivity(intent2);
                return;
        }
    }
}
