/*
 * Shows a rate-the-app dialog with three buttons and records the user's choice in a private
 * preferences file. show() builds the dialog from the appirater layout, fills in text that names
 * the app, and wires each button. The rate button passes the package name to the
 * PackagePermissionRevoker's openStoreListing and sets rateclicked. The later and cancel buttons
 * are handled by RateLaterListener and CancelListener, which share one editor. Every button
 * dismisses the dialog only if it is still showing.
 */
package app.playstore;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import it.lannono.calcoliinformatici.huawei.R;

public final class AppRater {
    public final String appName;
    public final Context context;
    public final PackagePermissionRevoker provider;
    public final SharedPreferences prefs;
    public boolean testMode;

    public AppRater(Activity context, String appName, PackagePermissionRevoker packagePermissionRevoker) {
        this.context = context;
        this.appName = appName;
        this.provider = packagePermissionRevoker;
        // Mode 0 is MODE_PRIVATE, so only this app reads the appirater_prefs file that the button
        // handlers write to.
        this.prefs = context.getSharedPreferences("appirater_prefs", Context.MODE_PRIVATE);
        this.testMode = context.getResources().getBoolean(R.bool.appirator_test_mode);
    }

    @SuppressLint({"NewApi", "InflateParams"})
    public final void show() {
        final Dialog dialog = new Dialog(this.context);
        // One editor is created per show() and handed to both the later and cancel listeners,
        // which commit through it.
        final SharedPreferences.Editor editor = this.prefs.edit();
        // On low and medium density screens in landscape the title is dropped to save space
        if (this.context.getResources().getDisplayMetrics().densityDpi == 120 || this.context.getResources().getDisplayMetrics().densityDpi == 160) {
            if (this.context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            } else {
                dialog.setTitle(String.format(this.context.getString(R.string.rate_title), this.appName));
            }
        } else {
            dialog.setTitle(String.format(this.context.getString(R.string.rate_title), this.appName));
        }
        // Inflated with no parent, so the layout becomes the dialog's whole content view below.
        LinearLayout linearLayout = (LinearLayout) LayoutInflater.from(this.context).inflate(R.layout.appirater, (ViewGroup) null);
        ((TextView) linearLayout.findViewById(R.id.message)).setText(String.format(this.context.getString(R.string.rate_message), this.appName));
        Button button = (Button) linearLayout.findViewById(R.id.rate);
        button.setText(R.string.rate_5_star);
        button.setOnClickListener(new View.OnClickListener() {
            @Override // android.view.View.OnClickListener
            public final void onClick(View view) {
                PackagePermissionRevoker packagePermissionRevoker = AppRater.this.provider;
                String packageName = packagePermissionRevoker.context.getPackageName();
                packagePermissionRevoker.openStoreListing(packageName);
                // The rate path uses its own fresh editor and apply(), which writes in the
                // background, instead of the shared one.
                SharedPreferences.Editor rateEditor = AppRater.this.prefs.edit();
                rateEditor.putBoolean("rateclicked", true);
                rateEditor.apply();
                Dialog shownDialog = dialog;
                // Guards against the dialog having been dismissed already, so dismiss() only runs
                // on a showing dialog.
                if (shownDialog == null || !shownDialog.isShowing()) {
                    return;
                }
                dialog.dismiss();
            }
        });
        Button laterButton = (Button) linearLayout.findViewById(R.id.rateLater);
        laterButton.setText(this.context.getString(R.string.rate_later));
        laterButton.setOnClickListener(new RateLaterListener(editor, dialog));
        Button cancelButton = (Button) linearLayout.findViewById(R.id.cancel);
        cancelButton.setText(this.context.getString(R.string.rate_cancel));
        cancelButton.setOnClickListener(new CancelListener(editor, dialog));
        dialog.setContentView(linearLayout);
        dialog.show();
    }
}
