/*
 * Handles a list preference change by relaunching the main activity with the current pro flag
 * under the extra "SETTINGS", clearing the activities above it.
 */
package app.listeners

import android.content.Intent
import it.Bratatix.calcoliinformatici.ui.activity.ActivityImpostazioni
import it.Bratatix.calcoliinformatici.ui.activity.ActivityMain
import it.lannono.materialpreferencesx.ListPreference

class RestartMainActivityAction(
    private val activity: ActivityImpostazioni
) : (ListPreference, Any?) -> Boolean {

    override fun invoke(preference: ListPreference, newValue: Any?): Boolean {
        val intent = Intent(activity, ActivityMain::class.java)
        intent.putExtra("SETTINGS", activity.isProVersion)
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
        activity.startActivity(intent)
        // Always returns false, whatever newValue holds, and newValue is never read.
        return false
    }
}
