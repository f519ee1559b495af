/*
 * When the reset menu item is chosen, a confirmation dialog is shown first. Only its OK button
 * carries a GenericDialogListener with kind 7; cancel just closes the dialog. Every other menu
 * item falls through to GeneralActivity.
 */
package it.lannono.translatortoolx.activity

import android.view.MenuItem
import androidx.appcompat.app.AlertDialog
import app.listeners.GenericDialogListener
import it.Bratatix.calcoliinformatici.ui.activity.GeneralActivity
import it.lannono.calcoliinformatici.huawei.R

// Base of the translator tool's activities: toolbar title and the general menu (reset of the translator data).
abstract class GeneralActivityTraduzioni : GeneralActivity() {

    fun setToolbarTitle(resId: Int) = setActivityTitle(resId)

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == R.id.tr_reset_dati) {
            AlertDialog.Builder(this)
                .setTitle(R.string.tr_reset_dati)
                .setMessage(R.string.tr_reset_dati_msg)
                .setPositiveButton(android.R.string.ok, GenericDialogListener(this, 7))
                .setNegativeButton(android.R.string.cancel, null)
                .show()
            // Returning true marks the item as consumed, so the superclass does not also handle
            // it.
            return true
        }
        return super.onOptionsItemSelected(item)
    }
}
