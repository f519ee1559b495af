/*
 * Builds the changelog dialog by reading the raw changelog resource, turning it into styled HTML
 * and showing that in a WebView inside an AlertDialog. The constructor turns three theme colors
 * into rgb() strings once, and buildStyle pastes them into the CSS header that starts buildHtml's
 * output. createDialog(false) limits the text to the first version block and adds a button whose
 * listener calls createDialog(true) for the whole file. The OK button's listener records the
 * installed version in prefs, and showChangelog shows the short dialog once per version. Both builders return null on the failures they catch.
 */
package app.playstore;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.util.Log;
import android.webkit.WebView;
import android.widget.LinearLayout;

import androidx.appcompat.app.AlertDialog;
import androidx.preference.PreferenceManager;

import it.lannono.calcoliinformatici.huawei.R;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Locale;

import utils.AppUtils;

public final class Changelog {
    public final String colorChangelogDate;
    public final String colorChangelogList;
    public final String colorChangelogVersion;
    public final Context context;
    public final SharedPreferences prefs;

    public Changelog(Context context, SharedPreferences sharedPreferences) {
        this.context = context;
        // A null argument falls back to the app's default shared preferences.
        if (sharedPreferences == null) {
            this.prefs = PreferenceManager.getDefaultSharedPreferences(context);
        } else {
            this.prefs = sharedPreferences;
        }
        // Colors are kept as rgb(r,g,b) text rather than hex, so they contain no '#' and pass
        // through the '#' replacement in buildHtml untouched.
        this.colorChangelogList = RgbColor.fromColor(AppUtils.getThemeColor(context, R.attr.colorChangelogList)).toRgbString();
        this.colorChangelogDate = RgbColor.fromColor(AppUtils.getThemeColor(context, R.attr.colorChangelogDate)).toRgbString();
        this.colorChangelogVersion = RgbColor.fromColor(AppUtils.getThemeColor(context, R.attr.colorChangelogVersion)).toRgbString();
    }

    /**
     * Shows what is new once per version, unless the setting mostra_changelog_all_avvio is off.
     * Returns whether the dialog was shown.
     */
    public final boolean showChangelog(Context activity) {
        String versionName;
        try {
            versionName = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
        if (!prefs.getBoolean("mostra_changelog_all_avvio", true) || versionName.equals(prefs.getString("changelog_last_version", ""))) {
            return false;
        }
        AlertDialog dialog = createDialog(false);
        if (dialog == null) {
            return false;
        }
        dialog.show();
        return true;
    }

    public final AlertDialog createDialog(boolean full) {
        try {
            LinearLayout linearLayout = new LinearLayout(this.context);
            WebView webView = new WebView(this.context);
            linearLayout.addView(webView);
            webView.setBackgroundColor(0);
            try {
                // Layer type 1 is LAYER_TYPE_SOFTWARE; a failure here is only printed and the
                // dialog is still built.
                webView.setLayerType(WebView.LAYER_TYPE_SOFTWARE, null);
            } catch (Exception e) {
                e.printStackTrace();
            }
            // The android_res base URL lets the HTML refer to app resources by relative path.
            webView.loadDataWithBaseURL("file:///android_res/", buildHtml(full), "text/html", "utf-8", null);
            String title = full ? this.context.getString(R.string.changelog_full_title) : this.context.getString(R.string.changelog_title);
            webView.setLongClickable(true);
            webView.setOnLongClickListener(new LongClickConsumer());
            AlertDialog.Builder builder = new AlertDialog.Builder(this.context).setTitle(title);
            builder.setView(linearLayout);
            builder.setCancelable(true).setPositiveButton(this.context.getString(android.R.string.ok), new ChangelogClickListener(this, 0));
            // Only the short dialog gets the show-full button; the full one has just OK.
            if (!full) {
                builder.setNegativeButton(R.string.changelog_show_full, new ChangelogClickListener(this, 1));
            }
            return builder.create();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    // Turns the raw changelog into HTML: "$version" and "$date" lines become headers, "*" lines list items
    public final String buildHtml(boolean full) {
        // Declared outside the try so the finally block can close whichever streams were opened; a
        // stream never opened is still null there, and that close is swallowed by its catch.
        InputStream inputStream = null;
        InputStreamReader inputStreamReader = null;
        BufferedReader bufferedReader = null;
        StringBuilder sb;
        try {
            inputStream = this.context.getResources().openRawResource(R.raw.changelog);
            inputStreamReader = new InputStreamReader(inputStream, "UTF-8");
            bufferedReader = new BufferedReader(inputStreamReader);
            sb = new StringBuilder(buildStyle());
            // str holds the closing tag owed by an open list: it is non-null exactly while a <ul>
            // is open.
            String str = null;
            // Set on the first $version line; with full false, the next line that is neither a
            // header nor a list item then ends the reading.
            boolean versionFound = false;
            while (true) {
                String line = bufferedReader.readLine();
                if (line == null) {
                    break;
                }
                String trimmed = line.trim();
                if (trimmed.startsWith("$version")) {
                    sb.append("<div class=\"version\">");
                    sb.append("v");
                    // Example: the line "$version 2.1" yields <div class="version">v2.1</div>.
                    sb.append(trimmed.replace("$version", "").trim());
                    sb.append("</div>\n");
                    versionFound = true;
                } else if (trimmed.startsWith("$date")) {
                    String date = trimmed.replace("$date", "").trim();
                    try {
                        // Parses day/month/year text and reformats it in the default locale's long
                        // date style (1 is DateFormat.LONG); on a parse failure the raw text is
                        // kept.
                        date = DateFormat.getDateInstance(DateFormat.LONG, Locale.getDefault()).format(new SimpleDateFormat("dd/MM/yyyy", Locale.ITALIAN).parse(date));
                    } catch (ParseException e) {
                        e.printStackTrace();
                        Log.e("Data format", "Errore nella formattazione della data: " + trimmed.replace("$date", "").trim());
                    }
                    sb.append("<div class=\"date\">");
                    sb.append(date);
                    sb.append("</div>\n");
                } else if (trimmed.startsWith("*")) {
                    // The first item of a run opens the list; later items only append <li>
                    // entries.
                    if (str == null) {
                        sb.append("<ul>\n");
                        str = "</ul>\n";
                    }
                    sb.append("<li>");
                    // substring(1) drops the leading '*', so "* Fixed crash" becomes <li>Fixed
                    // crash</li>.
                    sb.append(trimmed.substring(1).trim());
                    sb.append("</li>\n");
                } else {
                    // Any other line, such as a blank one, closes an open list before the stop
                    // check, so the short view ends with its list closed.
                    if (str != null) {
                        sb.append(str);
                        str = null;
                    }
                    // Without the full changelog only the first version is shown
                    if (!full && versionFound) {
                        break;
                    }
                }
            }
            sb.append("</body>\n</html>");
        } catch (IOException e) {
            e.printStackTrace();
            // A read error discards the partial text, so the method returns null.
            sb = null;
        } finally {
            try {
                bufferedReader.close();
            } catch (Exception ignored) {
            }
            try {
                inputStreamReader.close();
            } catch (Exception ignored) {
            }
            try {
                inputStream.close();
            } catch (Exception ignored) {
            }
        }
        if (sb != null) {
            // Every '#' becomes the &num; entity, in the changelog text as well as in the markup.
            return sb.toString().replace("#", "&num;");
        }
        return null;
    }

    /**
     * Produces the document head and CSS for buildHtml: links and version lines take the version
     * color, dates the date color and list items the list color, with version headings centered
     * and bold.
     */
    public final String buildStyle() {
        StringBuilder sb = new StringBuilder();
        sb.append("<!DOCTYPE html>\n<html>\n<head>\n<style type=\"text/css\">\n");
        sb.append("");
        sb.append("a { color:");
        sb.append(this.colorChangelogVersion);
        sb.append("; }\n.version {\ncolor:");
        sb.append(this.colorChangelogVersion);
        sb.append(";\ntext-align:center;\nfont-weight:bold;\nmargin-top:2em;\nfont-size:1.1em;\n}\n.date {\ncolor:");
        sb.append(this.colorChangelogDate);
        sb.append(";\ntext-align:center;\nfont-size:0.8em;\n}\nli {\n");
        sb.append("");
        sb.append("font-size:0.95em;\ncolor:");
        sb.append(this.colorChangelogList);
        sb.append(";\nmargin-left:-1em;\n}\n</style>\n</head>\n<body>\n");
        return sb.toString();
    }
}
