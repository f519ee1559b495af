/*
 * Handles button clicks by kind. Kind 3 closes the target activity; any other kind treats the
 * target as ActivityTranslatorMain. There it requires every field to be filled in, saves the
 * values to translatorPrefs, and starts ActivityTranslatorTraduci for a result with the language
 * name and, for an existing language, its zip.
 */
package clicks

import android.app.Activity
import android.content.Intent
import android.view.View
import androidx.core.content.edit
import it.lannono.calcoliinformatici.huawei.R
import it.lannono.translatortoolx.activity.ActivityTranslatorMain
import it.lannono.translatortoolx.activity.ActivityTranslatorTraduci
import utils.AppUtils

// Buttons of the maker's screens: kind 3 closes the activity; kind 5 saves the translator's data and
// opens the translation of the chosen language (or of the new one).
class FragmentClickListener(private val target: Activity, private val kind: Int) : View.OnClickListener {

    override fun onClick(view: View?) {
        when (kind) {
            3 -> target.finish()
            else -> {
                // Any kind but 3 casts the target, so an activity of another type throws
                // ClassCastException here.
                val activity = target as ActivityTranslatorMain
                val nome = activity.nomeEditText.text.toString().trim()
                val mail = activity.mailEditText.text.toString().trim()
                val paese = activity.paeseEditText.text.toString().trim()
                val nuovaLingua = activity.isNewLanguageSelected()
                val nomeLingua = if (nuovaLingua) activity.nuovaLinguaEditText.text.toString().trim()
                    else activity.traduciInSpinner.selectedItem.toString()
                // The fields are trimmed first, so input made only of spaces counts as empty, and
                // then nothing is saved or opened.
                if (nome.isEmpty() || mail.isEmpty() || paese.isEmpty() || nomeLingua.isEmpty()) {
                    AppUtils.showMessage(activity, R.string.tr_compila_tutti_i_campi)
                    return
                }
                activity.translatorPrefs.edit {
                    putString("nome_traduttore", nome)
                    putString("mail_traduttore", mail)
                    putString("paese_traduttore", paese)
                    if (nuovaLingua) putString("nome_nuova_lingua", nomeLingua)
                    // A new language is stored as the marker "nuova_lingua", with its name kept
                    // under nome_nuova_lingua.
                    putString("ultima_lingua_impostata", if (nuovaLingua) "nuova_lingua" else nomeLingua)
                }
                // The zip is found by spinner position in zipNames. A new language, a null list or
                // a position past the end all send a null extra.
                val zip: String? = if (nuovaLingua) null
                    else activity.zipNames?.getOrNull(activity.traduciInSpinner.selectedItemPosition)
                val intent = Intent(activity, ActivityTranslatorTraduci::class.java)
                intent.putExtra("nome_lingua", nomeLingua)
                intent.putExtra("zip_traduzione", zip)
                activity.startActivityForResult(intent, ActivityTranslatorMain.REQUEST_CODE_FINISH)
            }
        }
    }
}
