/*
 * Checks for an app update by downloading a JSON document from a URL and reading its
 * latest-version field, then reports the outcome in dialogs. onPreExecute shows a loading dialog,
 * and doInBackground fetches and parses the document on a worker thread, returning the version
 * string or null. onPostExecute or onCancelled dismisses the loading dialog before anything else
 * happens. The activity is held weakly and checked again before the work and before any UI, so a
 * finishing activity gets no dialog.
 */
package app.update

import android.annotation.SuppressLint
import android.app.Activity
import android.content.pm.PackageManager
import android.os.AsyncTask
import android.util.Log
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.FragmentActivity
import dialogs.LoadingDialogs
import app.license.StoreProvider
import app.listeners.GenericDialogListener
import app.playstore.PackagePermissionRevoker
import utils.AppUtils
import it.lannono.calcoliinformatici.huawei.R
import org.json.JSONException
import org.json.JSONObject
import java.io.BufferedReader
import java.io.IOException
import java.io.InputStreamReader
import java.lang.ref.WeakReference
import java.net.MalformedURLException
import java.net.URL
import java.util.Locale

class UpdateChecker(
        activity: FragmentActivity,
        storeProvider: StoreProvider,
        private val jsonFileUrl: String
) : AsyncTask<Void, Void, Any?>() {

    /**
     * Key in the downloaded JSON object whose string value is taken as the newest published
     * version.
     */
    private val latestVersionKey = "ultima_versione"
    private val activityRef = WeakReference<Activity>(activity)
    val store: PackagePermissionRevoker = storeProvider
    /**
     * Read once at construction. If the package lookup fails, the value is empty, which can never
     * equal a non-empty remote version.
     */
    private val currentAppVersion = try {
        activity.packageManager.getPackageInfo(activity.packageName, 0).versionName
    } catch (ignored: PackageManager.NameNotFoundException) { "" }

    private var progressDialog: LoadingDialogs? = null

    @SuppressLint("StringFormatMatches", "PrivateResource")
    override fun doInBackground(vararg params: Void?): Any? {
        // Returns null early when the activity is gone or finishing, or the task is cancelled.
        if (activityRef.get() == null || activityRef.get()!!.isFinishing || isCancelled) return null

        var json: JSONObject? = null
        var bufferedReader: BufferedReader? = null
        var jsonRawData: StringBuilder? = null

        // Any failure in building the URL, reading or parsing is only logged. json stays null, so
        // the task returns null, and onPostExecute then shows the unable-to-verify message.
        try {
            val url = URL(jsonFileUrl)

            bufferedReader = BufferedReader(InputStreamReader(url.openStream()))

            jsonRawData = StringBuilder()

            while (true) {
                val line = bufferedReader.readLine() ?: break
                // Lines are appended without separators, which JSON tolerates because line breaks
                // are only whitespace between tokens.
                jsonRawData.append(line)
            }

            json = JSONObject(jsonRawData.toString())
        } catch (e: MalformedURLException) {
            Log.w(AppUtils::class.java.simpleName, "jsonFileUrl non valido: $jsonFileUrl")
        } catch (e: IOException) {
            Log.w(AppUtils::class.java.simpleName, "Errore di lettura file di testo. File non trovato sul server o connessione assente")
        } catch (e: JSONException) {
            Log.w(AppUtils::class.java.simpleName, "Errore creazione oggetto json dalla stringa: $jsonRawData")
            e.printStackTrace()
        } catch (e: Exception) {
            Log.w(AppUtils::class.java.simpleName, "Errore generico")
            e.printStackTrace()
        } finally {
            // Close is attempted on every path, and a close failure is ignored.
            try {
                bufferedReader?.close()
            } catch (ignored: IOException) {}
        }

        var latestVersion: Any? = null
        // If the key is missing, getString throws. The exception is swallowed and the result stays
        // null.
        if (!isCancelled && json != null) {
            try {
                latestVersion = json.getString(latestVersionKey)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        return latestVersion
    }

    override fun onCancelled() {
        super.onCancelled()

        // IllegalArgumentException from dismiss is ignored, and the reference is cleared either
        // way.
        try {
            if (progressDialog != null && progressDialog!!.isShowing) {
                progressDialog?.dismiss()
            }
        } catch (ignored: IllegalArgumentException) {
        }

        progressDialog = null
    }

    @SuppressLint("StringFormatMatches")
    override fun onPostExecute(result: Any?) {
        val latestVersion = result as String?

        try {
            if (progressDialog != null && progressDialog!!.isShowing) {
                progressDialog?.dismiss()
            }
        } catch (ignored: IllegalArgumentException) { }

        progressDialog = null

        val activity = activityRef.get()

        // The loading dialog is already dismissed at this point, so it disappears even when no
        // result is shown.
        if (isCancelled || activity == null || activity.isFinishing) return

        if (latestVersion != null) {
            var message: String

            // Beta builds, matched case-insensitively, only show both versions, with no equality
            // check and no update prompt.
            if (currentAppVersion.lowercase(Locale.ENGLISH).contains("beta")) {
                message = String.format(
                    "%s %s\n%s %s",
                    activity.getString(R.string.stai_usando_versione),
                    currentAppVersion,
                    activity.getString(R.string.versione_disponibile),
                    latestVersion
                )

                showMessage(activity, message)
            } else {
                // "-h" is removed before an exact string comparison, e.g. installed "2.1-h"
                // matches remote "2.1". Any other difference, whether older or newer, leads to the
                // update prompt.
                if (currentAppVersion.replace("-h", "") == latestVersion) {
                    message = activity.getString(R.string.versione_gia_aggiornata)

                    showMessage(activity, message)
                } else {
                    message = String.format(
                        "%s %s\n%s %s\n%s",
                        activity.getString(R.string.stai_usando_versione),
                        currentAppVersion,
                        activity.getString(R.string.versione_disponibile),
                        latestVersion,
                        activity.getString(R.string.vuoi_aggiornarla)
                    )

                    // Yes passes this task and code 1 to GenericDialogListener, and No simply
                    // closes the dialog.
                    val alertDialog = AlertDialog.Builder(activity)

                    // Imposta il titolo e il messaggio
                    alertDialog.setTitle(R.string.verifica_aggiornamento)
                    alertDialog.setMessage(message)

                    // Imposta il bottone Si
                    alertDialog.setPositiveButton(android.R.string.yes, GenericDialogListener(this, 1))

                    // Imposta il bottone No
                    alertDialog.setNegativeButton(android.R.string.no, null)

                    alertDialog.create().show()
                }
            }
        } else {
            // A null result reaches this branch after any network, parse or missing-key failure.
            val message = activity.getString(R.string.impossibile_verificare)

            showMessage(activity, message)
        }
    }

    /**
     * If the activity is already gone, no loading dialog is created, and the later dismiss code
     * finds null.
     */
    override fun onPreExecute() {
        activityRef.get()?.let { activity ->
            progressDialog = LoadingDialogs.show(
                activity,
                activity.getString(R.string.verifica_aggiornamento),
                false,
                null
            )
        }
    }

    companion object {
        /**
         * Single-OK dialog titled with the update-check string, used for every outcome except the
         * update prompt.
         */
        fun showMessage(activity: Activity, message: String) {
            val alertDialog = AlertDialog.Builder(activity)

            // Imposta il titolo e il messaggio
            alertDialog.setTitle(R.string.verifica_aggiornamento)
            alertDialog.setMessage(message)

            // Imposta il bottone OK
            alertDialog.setPositiveButton(android.R.string.ok, null)

            alertDialog.create().show()
        }
    }

}
