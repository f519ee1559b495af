package it.lannono.translatortoolx.activity

import app.translate.ResourceFiles
import app.translate.TranslationTable
import java.io.File

// Loads the table of the file chosen in the spinner (the saved work, else the downloaded file) and shows
// its first entry, or its last one when the previous file was reached going back.
class FileLoaderThread(private val activity: ActivityTranslatorTraduci) : Thread() {
    private val fileName = "${activity.fileSpinner.selectedItem}.xml.txt"

    init {
        // keeps the work done on the file shown so far
        activity.saveTranslation(activity.currentIndex)
        activity.table?.save(activity, activity.linguaTraduzione!!)
    }

    override fun run() {
        val lingua = activity.linguaTraduzione!!
        val table = TranslationTable.load(activity, lingua, fileName)
            ?: if (activity.translationZip != null) {
                ResourceFiles.parseStrings(File(activity.localizedFolder, fileName), activity.englishFolder)
            } else {
                ResourceFiles.parseStrings(File(activity.englishFolder, fileName), null)
            }
        activity.runOnUiThread {
            activity.table = table
            activity.currentIndex = if (activity.fileChanged && table != null) maxOf(table.size() - 1, 0) else 0
            activity.fileChanged = false
            activity.loadingDialog?.dismiss()
            activity.showEntry(activity.currentIndex)
        }
    }
}
