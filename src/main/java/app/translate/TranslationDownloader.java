/*
 * Fetches an English zip and, when given, a translation zip from a base URL held in a string
 * resource, stores each zip under files/TranslateTool/Downloads/<language> and unpacks it into a
 * subfolder named after it. onPreExecute shows a progress dialog, doInBackground runs downloadFile
 * for English and then for the translation, publishProgress drives onProgressUpdate, and
 * onPostExecute dismisses the dialog and calls the listener. Only error and the two downloaded
 * flags pass from the background step to onPostExecute. Zip lengths saved in per-language
 * SharedPreferences let an unchanged zip be skipped unless forceDownload is set before execution.
 */
package app.translate;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;

import it.lannono.calcoliinformatici.huawei.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.WeakReference;
import java.net.HttpURLConnection;
import java.net.URL;

import app.billing2.StringUtils;
import dialogs.LoadingDialogs;

public final class TranslationDownloader extends AsyncTask {
    public final File folder;
    public final File englishFolder;
    public File localizedFolder;
    /**
     * Null means success; any message set here makes onPostExecute call onError instead of
     * onSuccess.
     */
    public String error;
    public final WeakReference<Activity> activity;
    public final DownloadListener listener;
    public LoadingDialogs progressDialog;
    public boolean englishDownloaded;
    public boolean localizedDownloaded;
    public final SharedPreferences preferences;
    public final String englishZip;
    public final String translationZip;
    public boolean forceDownload;

    public static final class DownloadException extends Exception {
        public DownloadException(String msg) {
            super(msg);
        }
    }

    public interface DownloadListener {
        void onSuccess(File englishFolder, boolean englishDownloaded, File localizedFolder, boolean localizedDownloaded);
        void onError(String string);
    }

    /**
     * Zip names become folder names by dropping ".zip", e.g. "it.zip" gives "it". With no
     * translation zip, localizedFolder stays null, which is harmless because downloadFile returns
     * false for a null name.
     */
    public TranslationDownloader(Activity activity, DownloadListener listener, String language, String englishZip, String translationZip) {
        super();
        this.activity = new WeakReference<>(activity);
        this.listener = listener;
        this.preferences = activity.getSharedPreferences("TranslateTool_" + language, Context.MODE_PRIVATE);
        this.englishZip = englishZip;
        this.translationZip = translationZip;
        // Cartelle
        File fMainFolder = new File(activity.getFilesDir(), "TranslateTool");
        if (!fMainFolder.exists() && !fMainFolder.mkdir()) {
            throw new RuntimeException(StringUtils.startBuilder("Impossibile creare la cartella ").append(fMainFolder.toString()).toString());
        }
        File fParcel = new File(fMainFolder, "Downloads");
        if (!fParcel.exists() && !fParcel.mkdir()) {
            throw new RuntimeException(StringUtils.startBuilder("Impossibile creare la cartella ").append(fParcel.toString()).toString());
        }
        folder = new File(fParcel, language);
        englishFolder = new File(folder, englishZip.replace(".zip", ""));
        if (translationZip != null) {
            localizedFolder = new File(folder, translationZip.replace(".zip", ""));
        }
    }

    /**
     * Returns true after fetching and unpacking the zip, and false for a null name or for a copy
     * judged current. Every failure, including a non-200 status or cancellation, is rethrown as a
     * DownloadException that carries only the message.
     */
    public final boolean downloadFile(File destFolder, String fileName) throws DownloadException {
        if (fileName == null) return false;
        HttpURLConnection connection = null;
        FileOutputStream outputStream = null;
        InputStream inputStream = null;
        try {
            String baseUrl = activity.get().getString(R.string.tr_translate_folder);
            URL url = new URL(baseUrl + fileName);
            connection = (HttpURLConnection) url.openConnection();
            connection.connect();
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                throw new DownloadException("Server returned HTTP " + connection.getResponseCode()
                        + " " + connection.getResponseMessage());
            }
            int fileLength = connection.getContentLength();
            // download the file
            if (!folder.exists() && !folder.mkdir()) {
                throw new DownloadException("Can not create folder " + folder);
            }
            // Skip the download when the stored length matches and the folder is not empty
            if (forceDownload || fileLength == -1 || preferences.getInt(fileName + "_length", 0) != fileLength || folder.listFiles().length <= 0) {
                inputStream = connection.getInputStream();
                final File outputFile = new File(folder, fileName);
                outputStream = new FileOutputStream(outputFile);
                byte[] data = new byte[512];
                int total = 0;
                int count;
                // Cancellation is checked once per 512-byte chunk. Progress is published only when
                // the length is known, because onProgressUpdate uses that length as the bar
                // maximum.
                while ((count = inputStream.read(data)) != -1) {
                    if (isCancelled()) {
                        inputStream.close();
                        throw new DownloadException("Download aborted");
                    }
                    total += count;
                    if (fileLength > 0)
                        publishProgress(outputFile.getName(), fileLength, total);
                    outputStream.write(data, 0, count);
                }
                // The zip stays in the language folder, which keeps the non-empty test above true
                // on later runs; only its contents go to destFolder.
                ResourceFiles.unzip(outputFile.toString(), destFolder.toString());
                if (fileLength != -1) {
                    // Saved only after unzip returns, so a failed download or extraction leaves
                    // the previous length in place.
                    preferences.edit().putInt(fileName + "_length", fileLength).apply();
                }
                try {
                    outputStream.close();
                    inputStream.close();
                } catch (IOException ignored) {
                }
                return true;
            }
        } catch (Exception e) {
            throw new DownloadException(e.getMessage());
        } finally {
            try {
                if (outputStream != null) outputStream.close();
                if (inputStream != null) inputStream.close();
            } catch (IOException ignored) {
            }
            if (connection != null) connection.disconnect();
        }
        return false;
    }

    @Override
    public final Object doInBackground(Object[] objArr) {
        Void[] p = (Void[]) objArr;
        if (activity.get() != null && !activity.get().isFinishing()) {
            try {
                // If the English download throws, the translation is not tried. If the translation
                // throws, englishDownloaded is already set, but onError still gets the result.
                englishDownloaded = downloadFile(englishFolder, englishZip);
                localizedDownloaded = downloadFile(localizedFolder, translationZip);

            } catch (DownloadException e) {
                error = e.getMessage();
            }

        } else {
            // A missing or finishing activity counts as a failure, and nothing is downloaded.
            error = "Error";
        }
        return null;
    }

    @Override
    public final void onPostExecute(Object obj) {
        try {
            // Dismissing can throw IllegalArgumentException after the dialog's window has been
            // detached; it is ignored so the listener is still called.
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
        } catch (IllegalArgumentException e) {}
        if (listener != null) {
            if (error == null) {
                listener.onSuccess(englishFolder, englishDownloaded, localizedFolder, localizedDownloaded);
            } else {
                listener.onError(error);
            }
        }
    }

    @Override
    public final void onPreExecute() {
        if (activity.get() != null && !activity.get().isFinishing()) {
            // Starts indeterminate; the first progress update turns it into a determinate bar.
            progressDialog = new LoadingDialogs(activity.get());
            progressDialog.setTitle(R.string.tr_translator_tool);
            progressDialog.setMessage(activity.get().getString(R.string.tr_download_traduzioni));
            progressDialog.setIndeterminate(true);
            progressDialog.setProgressStyle(1);
            progressDialog.setCancelable(false);
            progressDialog.show();
        }
    }

    @Override
    public final void onProgressUpdate(Object... objArr) {
        super.onProgressUpdate(objArr);
        String fileName = (String) objArr[0];
        if (activity.get() != null && !activity.get().isFinishing()) {
            progressDialog.setMessage(activity.get().getString(R.string.tr_download_traduzioni) + "\n" + fileName);
        }
        // Arguments are the name, the content length and the bytes so far; e.g. 5120 of 20480
        // shows a quarter-full bar.
        progressDialog.setIndeterminate(false);
        progressDialog.setMax((Integer) objArr[1]);
        progressDialog.setProgress((Integer) objArr[2]);
    }
}
