/*
 * Uploads one file as a multipart form post to the URL held in a string resource, on a background
 * thread, then reports the file and whether the server accepted it. onPreExecute shows a
 * non-cancelable indeterminate dialog. doInBackground builds and sends the request and reads the
 * reply. onPostExecute closes the dialog and calls the callback. Only the first file passed to
 * execute is sent, and success means the reply text starts with [OK].
 */
package app.translate;

import android.app.Activity;
import android.os.AsyncTask;
import android.util.Log;

import it.lannono.calcoliinformatici.huawei.R;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.ref.WeakReference;
import java.net.URL;
import java.net.URLConnection;

import dialogs.LoadingDialogs;

public final class TranslationUploadTask extends AsyncTask<File, Void, Boolean> {
    public final WeakReference<Activity> activityRef;
    public final UploadCallback callback;
    public LoadingDialogs progressDialog;
    /**
     * Set in doInBackground so that onPostExecute can hand the same file back to the callback.
     */
    public File uploadedFile;
    public final String uploadUrl;

    public interface UploadCallback {
        void onUploadFinished(File file, boolean success);
    }

    public TranslationUploadTask(Activity activity, UploadCallback uploadCallback) {
        this.activityRef = new WeakReference<>(activity);
        this.callback = uploadCallback;
        // Read from the activity at construction, so the background step does not need the
        // activity to resolve it.
        this.uploadUrl = activity.getString(R.string.tr_upload_url);
    }

    @Override // android.os.AsyncTask
    public final Boolean doInBackground(File... files) {
        this.uploadedFile = files[0];
        String name = this.uploadedFile.getName();
        // The current time in hexadecimal serves as the multipart boundary.
        String boundary = Long.toHexString(System.currentTimeMillis());
        OutputStream outputStream = null;
        InputStream inputStream = null;
        boolean success = false;
        try {
            URLConnection connection = new URL(this.uploadUrl).openConnection();
            connection.setDoOutput(true);
            InputStream fileInputStream = new FileInputStream(this.uploadedFile);
            int available = fileInputStream.available();
            byte[] fileBytes = new byte[available];
            fileInputStream.read(fileBytes);
            fileInputStream.close();
            String contentType = URLConnection.guessContentTypeFromName(name);
            // Each delimiter line has two more dashes than the boundary declared in the
            // Content-Type header, matching the multipart rule that a delimiter is two dashes
            // followed by the boundary; the footer adds the closing two dashes.
            String header = "-----------------------------" + boundary + "\r\n";
            header = header + "Content-Disposition: form-data; name=\"binaryfile\"; filename=\"" + name + "\"\r\n";
            header = header + "Content-Type: " + contentType + "\r\n";
            header = header + "\r\n";
            String footer = "\r\n-----------------------------" + boundary + "--\r\n";
            connection.setRequestProperty("Content-Type", "multipart/form-data; boundary=---------------------------" + boundary);
            // The declared length is the header length plus the footer length plus the file size
            // taken from available().
            connection.setRequestProperty("Content-Length", String.valueOf(header.length() + footer.length() + available));
            outputStream = connection.getOutputStream();
            outputStream.write(header.getBytes());
            // The file is sent in chunks of at most 1024 bytes
            int offset = 0;
            int chunkSize = 1024;
            do {
                // The last chunk is trimmed to what remains: for 2500 bytes, the writes are 1024,
                // 1024 and 452. For an empty file, one zero-length write runs and the loop ends.
                if (offset + chunkSize > available) {
                    chunkSize = available - offset;
                }
                outputStream.write(fileBytes, offset, chunkSize);
                offset += chunkSize;
            } while (offset < available);
            outputStream.write(footer.getBytes());
            outputStream.flush();
            StringBuilder response = new StringBuilder();
            // Reading the response completes the request; the reply is collected in 512-byte reads
            // until read returns a count that is not positive.
            inputStream = connection.getInputStream();
            byte[] buffer = new byte[512];
            int read;
            do {
                read = inputStream.read(buffer);
                if (read > 0) {
                    response.append(new String(buffer, 0, read));
                }
            } while (read > 0);
            String responseText = response.toString();
            Log.d(TranslationUploadTask.class.getSimpleName(), "Upload response: " + responseText);
            success = responseText.startsWith("[OK]");
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // A stream that is still null because the request failed early throws inside these try
            // blocks and is ignored, leaving success false.
            try {
                outputStream.close();
            } catch (Exception ignored) {
            }
            try {
                inputStream.close();
            } catch (Exception ignored) {
            }
        }
        return Boolean.valueOf(success);
    }

    @Override // android.os.AsyncTask
    public final void onPostExecute(Boolean result) {
        // An IllegalArgumentException from dismissing a dialog whose window is gone is ignored, so
        // the callback is still called.
        try {
            if (this.progressDialog != null && this.progressDialog.isShowing()) {
                this.progressDialog.dismiss();
            }
        } catch (IllegalArgumentException ignored) {
        }
        if (this.callback != null) {
            this.callback.onUploadFinished(this.uploadedFile, result.booleanValue());
        }
    }

    @Override // android.os.AsyncTask
    public final void onPreExecute() {
        // If the activity is gone or finishing, no dialog is created, and onPostExecute skips the
        // dismissal because the field stays null.
        if (this.activityRef.get() == null || this.activityRef.get().isFinishing()) {
            return;
        }
        this.progressDialog = new LoadingDialogs(this.activityRef.get());
        this.progressDialog.setTitle(R.string.tr_translator_tool);
        this.progressDialog.setMessage(this.activityRef.get().getString(R.string.tr_upload_traduzione));
        this.progressDialog.setIndeterminate(true);
        this.progressDialog.setCancelable(false);
        this.progressDialog.show();
    }
}
