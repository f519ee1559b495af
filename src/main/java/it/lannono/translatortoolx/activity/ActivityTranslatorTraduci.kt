/*
 * Runs a translation session for one language: it downloads or restores the English tables and,
 * when a translation zip is given, the localized ones, lists their tables in a spinner, and lets
 * the user step through entries and type translations. Session state (start time, pending-send
 * flag, folders and the table-name list) lives in per-language SharedPreferences, so a restart
 * inside seven days resumes where it stopped. Each typed translation is escaped for Android string
 * resources before it is written into the TranslationTable, and unescaped in part when shown
 * again. Sending exports the table, and a successful upload ends the session and marks the
 * language as waiting for an update.
 */
package it.lannono.translatortoolx.activity

import android.annotation.SuppressLint
import android.content.DialogInterface
import android.content.Intent
import android.content.SharedPreferences
import android.os.Bundle
import android.text.InputType
import android.util.Log
import android.view.Gravity
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.AdapterView
import android.widget.EditText
import android.widget.ImageButton
import android.widget.Spinner
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.core.content.edit
import app.input.moveCursorToEnd
import app.input.setSpinnerValues
import app.listeners2.DialogActionListener
import app.translate.TranslationDownloader
import app.translate.TranslationExportTask
import app.translate.TranslationFileLister
import app.translate.TranslationTable
import app.translate.TranslationUploadTask
import it.lannono.calcoliinformatici.huawei.R
import translator.ui.TranslatorDialogClickListener
import translator.ui.TranslatorNavigationClickListener
import dialogs.LoadingDialogs
import ui.ToastHelper
import utils.AppUtils
import org.json.JSONArray
import org.json.JSONException
import java.io.File
import java.util.Locale

/**
 * Also receives the download outcome through onSuccess/onError and the upload outcome through
 * onUploadFinished.
 */
class ActivityTranslatorTraduci : GeneralActivityTraduzioni(),
    TranslationDownloader.DownloadListener,
    TranslationUploadTask.UploadCallback {
    companion object {
        const val START_POSITION = 0
    }

    /**
     * Preferences file named "TranslateTool_<language>", set in onCreate before any other method
     * reads it, and holding only this language's session keys.
     */
    lateinit var langPrefs: SharedPreferences
    lateinit var titoloRaggruppamentoTextView: TextView
    lateinit var commentoTextView: TextView
    lateinit var chiaveTextView: TextView
    lateinit var posizioneTextView: TextView
    lateinit var testoOriginaleEditText: EditText
    lateinit var testoTradottoEditText: EditText
    lateinit var avantiButton: ImageButton
    lateinit var indietroButton: ImageButton
    lateinit var fileSpinner: Spinner
    /**
     * Null until a table has been loaded; send, go-to-position and showEntry all check it first.
     */
    var table: TranslationTable? = null
    /**
     * Zero-based index of the shown entry in table, shown to the user as index + 1.
     */
    var currentIndex: Int = 0
    /**
     * Null means there is no localized zip, so only the English folder is used for listing and
     * export.
     */
    var translationZip: String? = null
    var linguaTraduzione: String? = null
    var englishFolder: File? = null
    var localizedFolder: File? = null
    /**
     * Text last put in the editor by showEntry; saveTranslation skips the write when the edited
     * text still equals it.
     */
    var previousTranslation: String? = null
    var fileNames: ArrayList<String>? = null
    /**
     * True once any translation has been saved and not yet uploaded; onPause persists it as
     * "da_inviare".
     */
    var pendingSend = false
    var waitingUpdate = false
    var loadingDialog: LoadingDialogs? = null
    var restoring = false
    var fileChanged = false
    private val fileSpinnerListener = FileSelectedListener()
    private val nextListener = TranslatorNavigationClickListener(this, 0)
    private val previousListener = TranslatorNavigationClickListener(this, 1)

    /**
     * Keeps the new folders and clears pendingSend. When new files arrived, it also restarts the
     * seven-day clock and ends the wait for an update.
     */
    override fun onSuccess(destFolderInglese: File, zipNew: Boolean, localizedFolder: File?, filesUpdated: Boolean) {
        englishFolder = destFolderInglese
        this.localizedFolder = localizedFolder
        pendingSend = false
        // A fresh zip or updated files end the waiting state, so the waiting dialog below is
        // skipped in that case.
        if (zipNew || filesUpdated) {
            ToastHelper.makeText(this, getString(R.string.tr_aggiornamento_file_compleatato), Toast.LENGTH_LONG)
                .show()
            waitingUpdate = false
            langPrefs.edit {
                putLong("data_inizio_traduzione", System.currentTimeMillis())
                putBoolean("attesa_aggiornamento", waitingUpdate)
            }
        }
        if (waitingUpdate) {
            AppUtils.showDialog(this, getString(R.string.tr_in_attesa_titolo),
                "\n     ${getString(R.string.tr_in_attesa_msg)}\n     ${getString(R.string.tr_attendi_qualche_giorno)}\n     ".trimIndent())
        }
        // Tables are listed from the localized folder when translating with a zip, otherwise from
        // the English folder.
        val list = if (translationZip != null) {
            TranslationFileLister.listTableNames(localizedFolder)
        } else {
            TranslationFileLister.listTableNames(destFolderInglese)
        }
        fileNames = list
        fileSpinner.setSpinnerValues(list)
        fileSpinner.onItemSelectedListener = fileSpinnerListener
        avantiButton.setOnClickListener(nextListener)
        indietroButton.setOnClickListener(previousListener)
    }

    /**
     * Leaves the screen inert: empty spinner, no navigation listeners, disabled buttons and blank
     * fields.
     */
    override fun onError(error: String) {
        AppUtils.showToast(this, R.string.tr_errore_download_zip)
        Log.d("Errore download zip", error)
        val list = ArrayList<String>()
        fileNames = list
        fileSpinner.setSpinnerValues(list)
        fileSpinner.onItemSelectedListener = null
        avantiButton.setOnClickListener(null)
        indietroButton.setOnClickListener(null)
        avantiButton.isEnabled = false
        indietroButton.isEnabled = false
        clearFields()
    }

    /**
     * Needs linguaTraduzione to be set, so it may only be called after onCreate has read the
     * intent extras.
     */
    fun createDownloader(): TranslationDownloader = TranslationDownloader(this, this, linguaTraduzione!!,
        getString(R.string.tr_nome_zip_inglese), translationZip)

    @SuppressLint("RtlHardcoded")
    override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)
        setContentView(R.layout.tr_activity_traduzione)
        linguaTraduzione = intent.getStringExtra("nome_lingua")
        translationZip = intent.getStringExtra("zip_traduzione")
        findViewById<TextView>(R.id.linguaTraduzioneTextView).apply TextView@{
            this@TextView.setText(String.format("%s%s", linguaTraduzione, ":"))
            if (AppUtils.isRightToLeft(this@ActivityTranslatorTraduci)) this@TextView.gravity = Gravity.RIGHT
        }
        avantiButton = findViewById(R.id.avantiButton)
        indietroButton = findViewById(R.id.indietroButton)
        titoloRaggruppamentoTextView = findViewById(R.id.titoloRaggruppamentoTextView)
        commentoTextView = findViewById(R.id.commentoTextView)
        testoOriginaleEditText = findViewById(R.id.testoOriginaleEditText)
        testoTradottoEditText = findViewById(R.id.testoTradottoEditText)
        chiaveTextView = findViewById(R.id.chiaveTextView)
        fileSpinner = findViewById(R.id.fileSpinner)
        posizioneTextView = findViewById(R.id.posizioneTextView)
        // Every session key below is scoped to the language name, so sessions for different
        // languages stay separate.
        langPrefs = getSharedPreferences("TranslateTool_${linguaTraduzione!!}", MODE_PRIVATE)
        val currentTimeMillis = System.currentTimeMillis()
        // With no stored start time the default is now, so timePassed is 0 and a full seven days
        // remain.
        val timePassed = currentTimeMillis - langPrefs.getLong("data_inizio_traduzione", currentTimeMillis)
        // A translation session lasts seven days
        val remainingMillis = 604800000L - timePassed
        // An expired session is wiped before the flags are read, so da_inviare is gone and
        // pendingSend comes out false.
        if (remainingMillis < 0) {
            clearSession()
        }
        pendingSend = langPrefs.getBoolean("da_inviare", false)
        waitingUpdate = langPrefs.getBoolean("attesa_aggiornamento", false)
        // Counts whole days and adds one, e.g. 2.5 days left gives 2 + 1 = "3".
        val daysRemainingText = (remainingMillis / 86400000 + 1).toInt().toString()
        when {
            // The branches are tried in this order: resume unsent work, else offer a new session,
            // else (still waiting for an update) download straight away.
            pendingSend -> {
                try {
                    // A missing stored path throws here, and the outer catch then falls back to a
                    // fresh download.
                    englishFolder = File(langPrefs.getString("dest_folder_inglese", null)!!)
                    val localizedFolderPath = langPrefs.getString("dest_folder_localizzato", null)
                    if (translationZip != null) {
                        localizedFolder = File(localizedFolderPath!!)
                    }
                    val fileNamesJson = langPrefs.getString("lista_files_xml", null)
                    val tempFileNames = ArrayList<String>()
                    // A missing or malformed list leaves tempFileNames empty rather than failing
                    // the restore.
                    try {
                        val jsonArray = JSONArray(fileNamesJson)
                        for (i in 0 until jsonArray.length()) {
                            tempFileNames.add(jsonArray.getString(i))
                        }
                    } catch (_: JSONException) {
                    }
                    fileNames = tempFileNames
                    fileSpinner.onItemSelectedListener = fileSpinnerListener
                    fileSpinner.setSpinnerValues(fileNames!!)
                    avantiButton.setOnClickListener(nextListener)
                    indietroButton.setOnClickListener(previousListener)
                    val dialogMessage = getString(R.string.tr_giorni_rimanenti, daysRemainingText)
                    AppUtils.showDialog(this, getString(R.string.tr_translator_tool), dialogMessage)
                    return
                } catch (_: Exception) {
                    ToastHelper.makeText(this, getString(R.string.tr_errore_ripristino_dati), Toast.LENGTH_LONG)
                        .show()
                    createDownloader().execute()
                    return
                }
            }
            !waitingUpdate -> {
                val builder = AlertDialog.Builder(this)
                builder.setTitle(R.string.tr_translator_tool)
                // The "7" matches the 604800000 ms session length checked above.
                builder.setMessage(getString(R.string.tr_nuova_sessione, "7"))
                builder.setPositiveButton(
                    android.R.string.ok,
                    TranslatorDialogClickListener(this, 0)
                )
                builder.create().show()
            }
            else -> {
                createDownloader().execute()
                return
            }
        }
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.tr_menu_traduci, menu)
        menuInflater.inflate(R.menu.tr_general_menu, menu)
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            R.id.forzaDownload -> {
                val builder = AlertDialog.Builder(this)
                builder.setTitle(R.string.tr_forza_download)
                builder.setMessage(R.string.tr_forza_download_msg)
                builder.setPositiveButton(android.R.string.ok, TranslatorDialogClickListener(this, 1))
                builder.setNegativeButton(android.R.string.cancel, null as DialogInterface.OnClickListener?)
                builder.create().show()
                true
            }
            R.id.inviaTraduzione -> {
                // Stores the entry now in the editor first, so an edit typed just before pressing
                // send is counted in pendingSend.
                saveTranslation(currentIndex)
                if (!pendingSend) {
                    AppUtils.showToast(this, R.string.tr_nessuna_traduzione)
                    true
                } else {
                    val targetFolder = if (translationZip != null) localizedFolder else englishFolder
                    // Comparison is turned on only when there is no localized zip, i.e. when the
                    // export is built from the English tables alone.
                    val isComparisonEnabled = translationZip == null
                    // With no table loaded the item is consumed and nothing is sent.
                    if (table == null) true
                    else {
                        TranslationExportTask(
                            this, linguaTraduzione!!, isComparisonEnabled, table!!, fileNames!!,
                            targetFolder!!, this
                        ).execute()
                        true
                    }
                }
            }
            R.id.vaiAPosizione -> {
                if (table != null) {
                    val builder = AlertDialog.Builder(this)
                    val dialogView = LayoutInflater.from(this).inflate(R.layout.tr_posizione_input_dialog, null)
                    (dialogView.findViewById<View>(R.id.titolo_textview) as TextView).apply TextView@{
                        // Shows the valid one-based range, e.g. a table of 120 entries gives
                        // "(1-120)".
                        this@TextView.setText(String.format(Locale.ENGLISH, "%s (%d-%d)", getString(R.string.tr_vai_a_posizione), 1, table!!.size()))
                    }
                    val inputEditText = (dialogView.findViewById<View>(R.id.input_edittext) as EditText)
                    builder.setView(dialogView)
                    builder.setPositiveButton(android.R.string.ok, DialogActionListener(inputEditText, this, 4))
                    builder.setNegativeButton(android.R.string.cancel, null as DialogInterface.OnClickListener?)
                    builder.create().show()
                }
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

    override fun onPause() {
        super.onPause()
        // Saves the current entry before the flags are written, so an edit made just before
        // leaving is included in da_inviare.
        saveTranslation(currentIndex)
        val editor = langPrefs.edit()
        editor.putBoolean("da_inviare", pendingSend)
        if (pendingSend) {
            val fileNamesJson = JSONArray()
            // Requires fileNames to be set whenever pendingSend is true, which every path that can
            // save a translation ensures.
            for (fileName in fileNames!!) {
                fileNamesJson.put(fileName)
            }
            // The list is written through its own editor, apart from the folder paths committed by
            // editor.apply() below.
            langPrefs.edit().putString("lista_files_xml", fileNamesJson.toString()).apply()
            editor.putString("dest_folder_inglese", englishFolder.toString())
            if (localizedFolder != null) {
                editor.putString("dest_folder_localizzato", localizedFolder.toString())
            }
            editor.apply()
        } else editor.remove("da_inviare").apply()
    }

    override fun onStop() {
        super.onStop()
        // The edited table goes to disk only when it holds unsent work.
        if (pendingSend && table != null) {
            table!!.save(this, linguaTraduzione!!)
        }
    }

    fun saveTranslation(index: Int) {
        // Trimmed text is compared, so adding or removing only outer spaces does not count as a
        // change.
        var translatedText = testoTradottoEditText.text.toString().trim()
        if (translatedText.isNotEmpty() && translatedText != previousTranslation && table != null) {
            var processedText: String? = null
            if (translatedText != null) {
                // Escapes the text for an Android string resource
                translatedText = translatedText.replace(Regex("[\\n\\r]"), "\\\\n").replace("...", "\u2026")
                val escapedText = StringBuilder()
                var isEscaping = false
                // Handles a backslash by deferring it to the next character: before n it stays as
                // \n, and before an ordinary character it is written doubled, e.g. typed "a\tb"
                // becomes "a\\tb".
                for (char in translatedText) {
                    when (char) {
                        '"' -> escapedText.append("\\\"")
                        '&' -> escapedText.append("&amp;")
                        '<' -> escapedText.append("&lt;")
                        '>' -> escapedText.append("&gt;")
                        '\'' -> escapedText.append("\\'")
                        'n' -> escapedText.append(if (isEscaping) "\\n" else "n")
                        '\\' -> {
                            isEscaping = true
                            continue
                        }
                        else -> {
                            if (isEscaping) {
                                escapedText.append("\\\\")
                            }
                            escapedText.append(char)
                        }
                    }
                    // Reached by every character except a backslash, so a deferred escape applies
                    // only to the character right after it.
                    isEscaping = false
                }
                processedText = escapedText.toString()
            }
            table!!.getEntry(index)?.translation = processedText
            // Marks the session as having unsent work; onPause then persists the flag and the file
            // list.
            pendingSend = true
        }
    }

    fun showEntry(index: Int) {
        if (table == null) {
            // Without a loaded table the screen has nothing to show, so the activity closes.
            finish()
            return
        }
        val entry = table!!.getEntry(index)
        if (entry != null) {
            titoloRaggruppamentoTextView.text = entry.group
            posizioneTextView.text = String.format(Locale.ENGLISH, "(%d/%d)", index + 1, table!!.size())
            chiaveTextView.text = String.format("%s %s", getString(R.string.tr_chiave_xml), entry.key)
            testoOriginaleEditText.setText(entry.value)
            // the editor shows the text as typed: saveTranslation escapes it again
            val shownTranslation = entry.translation?.replace("&lt;", "<")?.replace("&gt;", ">")?.replace("&amp;", "&")
            testoTradottoEditText.setText(shownTranslation)
            testoTradottoEditText.isEnabled = true
            testoTradottoEditText.moveCursorToEnd()
            previousTranslation = shownTranslation
            if (entry.comment != null) {
                commentoTextView.visibility = View.VISIBLE
                commentoTextView.text = entry.comment
            } else {
                commentoTextView.visibility = View.GONE
            }
            // The built-in hints are used only when the entry has no comment of its own.
            if (commentoTextView.visibility == View.GONE) {
                val originalText = testoOriginaleEditText.text.toString()
                // The \n check comes first, so a text with both \n and %s gets only the newline
                // hint.
                val comment = when {
                    originalText.contains("\\n") -> {
                        "The \\n character is a new line."
                    }
                    originalText.contains("%s") -> {
                        "The %s character is a placeholder. Do not remove this. This will be replaced by text or by numbers."
                    }
                    else -> null
                }
                if (comment != null) {
                    commentoTextView.text = comment
                    commentoTextView.visibility = View.VISIBLE
                }
            }
            val originalValue = entry.value
            // Sentence capitalization is offered only when the original starts with an uppercase
            // letter.
            if (!originalValue.isNullOrEmpty() && Character.isUpperCase(originalValue[0])) {
                testoTradottoEditText.inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_FLAG_CAP_SENTENCES or InputType.TYPE_TEXT_FLAG_MULTI_LINE
            } else {
                testoTradottoEditText.inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_FLAG_MULTI_LINE
            }
        } else {
            clearFields()
        }
        if (table!!.size() == 0) {
            ToastHelper.makeText(this, getString(R.string.tr_il_file_non_contiene_stringhe_da_tradurre), Toast.LENGTH_LONG)
                .show()
        }
        // Back stays enabled while there is an earlier entry or an earlier file, e.g. file 0 at
        // index 0 disables it.
        indietroButton.isEnabled = fileSpinner.selectedItemPosition > 0 || currentIndex > 0
        // Forward stays enabled while there is a later entry or a later file; it is off only on
        // the last entry of the last file.
        avantiButton.isEnabled = fileSpinner.selectedItemPosition < fileSpinner.adapter.count - 1 || currentIndex < table!!.size() - 1
    }

    /**
     * On success it ends the session and records that an update is awaited; on failure it only
     * shows a toast, so pendingSend and the saved table stay for another try.
     */
    override fun onUploadFinished(uploadFile: File?, success: Boolean) {
        if (success) {
            pendingSend = false
            langPrefs.edit {
                putBoolean("da_inviare", pendingSend)
                putBoolean("attesa_aggiornamento", true)
            }
            // For a new language with no zip, the app-wide preferences also record which language
            // was sent and when.
            if (translationZip == null) {
                getSharedPreferences("TranslateTool", MODE_PRIVATE).edit {
                    putString("ultima_lingua_impostata", linguaTraduzione)
                    putLong("data_invio_nuova_lingua", System.currentTimeMillis())
                }
            }
            // Drops the table before clearSession deletes its saved folder.
            table = null
            clearSession()
            try {
                val builder = AlertDialog.Builder(this)
                builder.setTitle(R.string.tr_traduzione_inviata_titolo)
                builder.setMessage(("\n    " +
                    getString(R.string.tr_traduzione_inviata_msg) + "\n    " +
                    getString(R.string.tr_attendi_qualche_giorno) + "\n    ").trimIndent())
                builder.setPositiveButton(android.R.string.ok,
                    TranslatorDialogClickListener(this, 2))
                builder.create().show()
            } catch (_: Exception) {
            }
            // Reports success to the calling activity.
            setResult(RESULT_OK, Intent())
        } else {
            AppUtils.showToast(this, R.string.tr_upload_errore)
        }
    }

    // the next download starts from scratch
    fun resetDownload() {
        // Deletes filesDir/TranslateTool/Downloads/<language>.
        AppUtils.deleteRecursively(File(File(File(filesDir, "TranslateTool"), "Downloads"), linguaTraduzione!!))
    }

    /**
     * Resetting previousTranslation means the next save compares against null, so any non-empty
     * text counts as a change.
     */
    fun clearFields() {
        titoloRaggruppamentoTextView.text = null
        posizioneTextView.text = null
        chiaveTextView.text = null
        testoOriginaleEditText.setText(null)
        testoTradottoEditText.setText(null)
        testoTradottoEditText.isEnabled = false
        commentoTextView.text = null
        previousTranslation = null
    }

    @SuppressLint("ApplySharedPref")
    fun clearSession() {
        // Commits synchronously, so the cleared keys are already gone when onCreate reads
        // da_inviare right after an expired session. The attesa_aggiornamento and lista_files_xml
        // keys are left in place.
        langPrefs.edit(commit = true) {
            remove("data_inizio_traduzione")
            remove("da_inviare")
            remove("dest_folder_inglese")
            remove("dest_folder_localizzato")
            // Runs inside the edit block, so the saved table folder is deleted before the commit.
            AppUtils.deleteRecursively(TranslationTable.getFolder(this@ActivityTranslatorTraduci, linguaTraduzione!!))
        }
    }

    private inner class FileSelectedListener : AdapterView.OnItemSelectedListener {
        /**
         * Each selection opens a loading dialog, kept in loadingDialog, and starts a
         * FileLoaderThread for the activity.
         */
        override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
            loadingDialog = LoadingDialogs.show(
                this@ActivityTranslatorTraduci,
                getString(R.string.tr_caricamento),
                false,
                null
            )
            FileLoaderThread(this@ActivityTranslatorTraduci).start()
        }

        override fun onNothingSelected(parent: AdapterView<*>?) {}
    }
}
