/*
 * Builds a feedback e-mail and opens it through an app chooser, or starts a task that saves and
 * shares a screenshot. Both uses share the untyped fields. For e-mail, recipient, subject and
 * chooserTitle hold strings. For screenshots, recipient holds the PNG file name and chooserTitle
 * the title. The view-group constructor stores views in the same fields. sendFeedback shows the
 * order the e-mail path needs: construct, call buildSubject, then call sendEmail. sendEmail casts
 * the fields to String, so it suits only instances built by the string constructors.
 */
package app.forms;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;

import app.license.ProManager;
import screenshot.SaveAndShareTask;
import ui.ToastHelper;
import it.lannono.calcoliinformatici.huawei.R;

import kotlin.text.StringsKt;

public final class FeedbackEmailHelper {

    public Object recipient;

    public Object subject;

    /**
     * Each method casts context back to Context or FragmentActivity, so its real type must match
     * what the constructor stored.
     */
    public final Object context;

    public Object chooserTitle;

    private SaveAndShareTask task;

    public FeedbackEmailHelper(Context context) {
        // Uses the localized R.string.contatta text as the chooser title.
        this(context, context.getString(R.string.contatta));
    }

    public FeedbackEmailHelper(Context context, String chooserTitle) {
        this.context = context;
        recipient = "support@contact.example";
        this.chooserTitle = chooserTitle;
        subject = "";
    }

    // Reuses the fields to hold a container and three of its child views
    public FeedbackEmailHelper(ViewGroup group, View first, View second, View third, int index) {
        this.context = group;
        recipient = first;
        chooserTitle = second;
        subject = third;
    }

    // Screenshot variant: recipient holds the file name, chooserTitle the title
    public FeedbackEmailHelper(FragmentActivity activity) {
        this.context = activity;
        // Spaces become underscores so the file name has no blanks: an app labelled "My App" gives
        // "My_App_Screenshot.png", while the title keeps the label as it is.
        String normalizedAppName = StringsKt.replace(getAppName(activity), " ", "_", false);
        recipient = normalizedAppName + "_Screenshot.png";
        chooserTitle = getAppName(activity) + " Screenshot";
    }

    public static String getAppName(FragmentActivity activity) {
        // Resolves the application label through the string resource id held in ApplicationInfo.
        return activity.getString(activity.getApplicationInfo().labelRes);
    }

    /**
     * Builds the subject from the app name, licence and version: "Calc", PRO and version "2.1"
     * give "Calc PRO (v2.1 Android)". If the package lookup throws, version stays empty and the
     * subject ends in "(v Android)".
     */
    public final void buildSubject(boolean totalVersion) {
        String appName = ((Context) context).getString(R.string.app_name);
        PackageManager manager = ((Context) context).getPackageManager();
        String version = "";
        try {
            PackageInfo info = manager.getPackageInfo(((Context) context).getPackageName(), 0);
            version = info.versionName;
        } catch (PackageManager.NameNotFoundException ignore) {}
        String appType = totalVersion ? " PRO" : " FREE";
        subject = appName + appType + " (v" + version + " Android)";
    }

    public final void sendEmail() {
        // ACTION_SENDTO with a mailto URI targets e-mail apps only. The subject is percent-encoded
        // so spaces and parentheses survive in the query string, and the body is sent empty.
        Intent emailIntent = new Intent(Intent.ACTION_SENDTO);
        String uriText = "mailto:" + recipient +
                "?subject=" + Uri.encode((String) subject) +
                "&body=" + Uri.encode("");
        emailIntent.setData(Uri.parse(uriText));
        try {
            ((Context) context).startActivity(Intent.createChooser(emailIntent, (String) chooserTitle));
        } catch (ActivityNotFoundException e) {
            // If no app can handle the chooser, the user sees a long toast instead of the app
            // crashing.
            ToastHelper.makeText((Context) context,
                    "E-mail app not found!", Toast.LENGTH_LONG).show();
            e.printStackTrace();
        }
    }

    // Sends the feedback e-mail with the app's name, licence and version as subject
    public static void sendFeedback(FragmentActivity activity) {
        FeedbackEmailHelper helper = new FeedbackEmailHelper((Context) activity);
        // The PRO flag comes from the licence manager instance obtained for this activity.
        helper.buildSubject(ProManager.Companion.getInstance(activity).isPro());
        helper.sendEmail();
    }

    // Screenshot of the group (or of the whole screen) saved as PNG and shared
    public final void prepareScreenshotSharing(ViewGroup group) {
        // Any earlier task is cancelled first, so at most one screenshot task is held at a time
        // before the new one runs.
        cancelTask();
        task = new SaveAndShareTask((FragmentActivity) context, (String) recipient, (String) chooserTitle, group);
        task.execute();
    }

    public final void cancelTask() {
        if (task != null) {
            // Cancels with interruption allowed, then drops the reference so a second call does
            // nothing.
            task.cancel(true);
            task = null;
        }
    }
}
