/*
 * Serves both buttons of the changelog dialog, with type choosing the action. The OK button (type
 * 0) stores the installed version name under changelog_last_version. The show-full button (type 1)
 * asks the same Changelog for a full dialog and shows it.
 */
package app.playstore;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;

public final class ChangelogClickListener implements DialogInterface.OnClickListener {
    // 0: remember the current version as seen, otherwise show the full changelog
    public final int type;
    public final Changelog changelog;

    public ChangelogClickListener(Changelog changelog, int type) {
        this.type = type;
        this.changelog = changelog;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialogInterface, int which) {
        int type = this.type;
        Changelog changelog = this.changelog;
        switch (type) {
            case 0:
                SharedPreferences.Editor editor = changelog.prefs.edit();
                Context context = changelog.context;
                PackageManager packageManager = context.getPackageManager();
                // Stays at this initial value if the package lookup fails, and that value is still
                // stored.
                String versionName = "";
                try {
                    versionName = packageManager.getPackageInfo(context.getPackageName(), 0).versionName;
                } catch (PackageManager.NameNotFoundException ignored) {
                }
                editor.putString("changelog_last_version", versionName);
                // apply() queues the write, so the click handler does not block on disk.
                editor.apply();
                return;
            // Any type other than 0 lands here; createDialog returns null when building fails, and
            // then nothing is shown.
            default:
                Dialog fullDialog = changelog.createDialog(true);
                if (fullDialog != null) {
                    fullDialog.show();
                    return;
                }
                return;
        }
    }
}
