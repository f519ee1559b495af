/*
 * Downloads a two-column CSV list of translation languages on a background thread and hands it to
 * a callback on the main thread. onPreExecute shows a non-cancelable loading dialog.
 * doInBackground reads info.csv, from the folder named by a string resource, into a language list
 * and the parallel zipNames list. onPostExecute closes the dialog and delivers both lists, where
 * index i of one matches index i of the other.
 */
package app.translate;

import android.app.Activity;
import android.os.AsyncTask;
import android.util.Log;

import it.lannono.calcoliinformatici.huawei.R;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.lang.ref.WeakReference;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import dialogs.LoadingDialogs;

public final class LanguageSearchTask extends AsyncTask<Void, Void, List<String>> {
    /**
     * Held weakly so the running task does not keep a closed activity alive; each step checks it
     * for null or finishing.
     */
    public final WeakReference<Activity> activityRef;
    public final LanguageSearchCallback callback;
    public LoadingDialogs progressDialog;
    /**
     * Filled during doInBackground and read in onPostExecute; it stays null if the activity was
     * already gone before the download.
     */
    public ArrayList<String> zipNames;

    public interface LanguageSearchCallback {
        void onLanguagesFound(List<String> languages, ArrayList<String> zipNames);
    }

    public LanguageSearchTask(Activity activity, LanguageSearchCallback languageSearchCallback) {
        this.activityRef = new WeakReference<>(activity);
        this.callback = languageSearchCallback;
    }

    @Override // android.os.AsyncTask
    public final List<String> doInBackground(Void... voids) {
        Activity activity = this.activityRef.get();
        List<String> result = null;
        // If the activity is gone or finishing, no request is made and the callback receives null.
        if (activity != null && !this.activityRef.get().isFinishing()) {
            // The resource value is joined to info.csv with no separator added.
            String csvUrl = this.activityRef.get().getString(R.string.tr_translate_folder) + "info.csv";
            ArrayList<String> languages = new ArrayList<>();
            this.zipNames = new ArrayList<>();
            BufferedReader reader = null;
            try {
                reader = new BufferedReader(new InputStreamReader(new URL(csvUrl).openStream()));
                // Each line holds two comma separated columns
                while (true) {
                    String line = reader.readLine();
                    if (line == null) {
                        break;
                    }
                    if (line.contains(",")) {
                        // The -1 limit keeps trailing empty fields, so de, yields [de, ] and
                        // columns[1] exists on every line that has a comma. Lines without a comma
                        // are skipped, and columns past the second are ignored.
                        String[] columns = line.split(",", -1);
                        languages.add(columns[0]);
                        this.zipNames.add(columns[1]);
                    }
                }
            } catch (MalformedURLException e) {
                Log.w("CercaLingue", "jsonFileUrl non valido: " + csvUrl);
            } catch (IOException e) {
                Log.w("CercaLingue", "Errore di lettura file csv. File non trovato sul server o connessione assente");
            } catch (Exception e) {
                Log.w("CercaLingue", "Errore generico");
                e.printStackTrace();
            } finally {
                if (reader != null) {
                    try {
                        reader.close();
                    } catch (IOException ignored) {
                    }
                }
            }
            // Even after a read error, the entries collected so far are returned, so a failure
            // gives a partial or empty list rather than null.
            result = languages;
        }
        return result;
    }

    @Override // android.os.AsyncTask
    public final void onPostExecute(List<String> list) {
        // Dismissing after the activity's window is gone can throw IllegalArgumentException; it is
        // swallowed so that the callback still runs.
        try {
            if (this.progressDialog != null && this.progressDialog.isShowing()) {
                this.progressDialog.dismiss();
            }
        } catch (IllegalArgumentException ignored) {
        }
        if (this.callback != null) {
            this.callback.onLanguagesFound(list, this.zipNames);
        }
    }

    @Override // android.os.AsyncTask
    public final void onPreExecute() {
        if (this.activityRef.get() == null || this.activityRef.get().isFinishing()) {
            return;
        }
        this.progressDialog = LoadingDialogs.show(this.activityRef.get(), this.activityRef.get().getString(R.string.tr_ricerca_lingue), false, null);
        this.progressDialog.setCancelable(false);
    }
}
