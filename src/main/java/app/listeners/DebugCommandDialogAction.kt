/*
 * Opens a command-line input dialog from the settings screen when invoked with an app data bundle.
 * It wraps the activity and bundle in a CommandInputDialog and inflates the input layout. An OK
 * press is handled by a DialogActionListener that gets the dialog and the text field, while Cancel
 * only dismisses.
 */
package app.listeners

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import android.widget.EditText
import androidx.appcompat.app.AlertDialog
import app.info.AppDataBundle
import app.info.CommandInputDialog
import app.listeners2.DialogActionListener
import it.Bratatix.calcoliinformatici.ui.activity.ActivityImpostazioni
import it.lannono.calcoliinformatici.huawei.R
import it.lannono.materialpreferencesx.Preference

class DebugCommandDialogAction(
    private val preference: Preference,
    private val activity: ActivityImpostazioni
) : (AppDataBundle) -> Unit {

    override fun invoke(appDataBundle: AppDataBundle) {
        // The summary is cleared before the dialog is built, so it stays empty even if the user
        // cancels.
        preference.setSummary(null)

        val commandDialog = CommandInputDialog(activity, appDataBundle)
        val builder = AlertDialog.Builder(commandDialog.activity)
        builder.setTitle(String.format("%s:", commandDialog.activity.getString(R.string.command_line)))
        val inflater = commandDialog.activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        val view = inflater.inflate(R.layout.debug_input_dialog, null)
        val commandEditText = view.findViewById<View>(R.id.commandEditText) as EditText
        builder.setView(view)
        builder.setPositiveButton(android.R.string.ok, DialogActionListener(commandDialog, commandEditText, 2))
        builder.setNegativeButton(android.R.string.cancel, null)
        val dialog = builder.create()
        // Asks for the soft keyboard to be visible as soon as the dialog appears, so the command
        // field can be typed into straight away.
        dialog.window!!.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE)
        dialog.show()
    }
}
