/*
 * Keeps the ActivityImpostazioni it receives, typed as a plain Activity, together with the
 * AppDataBundle.
 */
package app.info

import android.app.Activity
import it.Bratatix.calcoliinformatici.ui.activity.ActivityImpostazioni

class CommandInputDialog(
    context: ActivityImpostazioni,
    bundleDatiApplicazione: AppDataBundle
) {
    val activity: Activity = context
    val bundle: AppDataBundle = bundleDatiApplicazione
}
