/*
 * Shows the translator tool's start screen. It restores the translator's saved name, mail and
 * country from the TranslateTool preferences and starts a LanguageSearchTask. In the
 * onLanguagesFound callback it fills the language spinner, appends a final new-language entry and
 * reselects the last language used. Picking that final entry reveals a field for the new
 * language's name. The next button is enabled when a non-empty list arrives and disabled when none
 * is found; the reload menu item repeats the search, and a RESULT_OK for REQUEST_CODE_FINISH
 * closes the screen.
 */
package it.lannono.translatortoolx.activity

import android.app.Activity
import android.app.UiModeManager
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.content.res.Configuration
import android.os.Bundle
import android.text.method.LinkMovementMethod
import android.view.Gravity
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.WindowManager
import android.widget.AdapterView
import android.widget.Button
import android.widget.EditText
import android.widget.Spinner
import android.widget.TextView
import clicks.FragmentClickListener
import app.input.setSpinnerValues
import app.translate.LanguageSearchTask
import utils.AppUtils
import it.lannono.calcoliinformatici.huawei.R

class ActivityTranslatorMain : GeneralActivityTraduzioni(), LanguageSearchTask.LanguageSearchCallback {
    lateinit var translatorPrefs: SharedPreferences

    lateinit var traduciInSpinner: Spinner
    private lateinit var avantiButton: Button
    lateinit var nuovaLinguaEditText: EditText
    lateinit var nomeEditText: EditText
    lateinit var mailEditText: EditText
    lateinit var paeseEditText: EditText

    /**
     * Set only when a non-empty language list arrives; an empty or failed search leaves the
     * previous value in place.
     */
    var zipNames: List<String?>? = null

    private val languageSpinnerListener = OnLanguageSelectedListener()
    private val nextButtonListener = FragmentClickListener(this, 5)

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Other request codes, and any result other than RESULT_OK, are ignored.
        if (resultCode == Activity.RESULT_OK) {
            when (requestCode) {
                REQUEST_CODE_FINISH -> finish()
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.tr_activity_main_translator)

        setToolbarTitle(R.string.tr_translator_tool)

        // Private store read throughout this screen: translator details, the last chosen language,
        // the new-language name and when a new language was sent.
        translatorPrefs = getSharedPreferences("TranslateTool", Context.MODE_PRIVATE)

        traduciInSpinner = findViewById(R.id.traduciInSpinner)
        avantiButton = findViewById(R.id.avantiButton)
        nuovaLinguaEditText = findViewById(R.id.nuovaLinguaEditText)
        nomeEditText = findViewById(R.id.nomeEditText)
        mailEditText = findViewById(R.id.mailEditText)
        paeseEditText = findViewById(R.id.countryEditText)
        val commentoTextView = findViewById<TextView>(R.id.commentoTextView)

        if (AppUtils.isRightToLeft(this)) {
            nomeEditText.gravity = Gravity.RIGHT
            mailEditText.gravity = Gravity.RIGHT
            paeseEditText.gravity = Gravity.RIGHT
        }

        // A missing key yields null, which leaves the field empty.
        nomeEditText.setText(translatorPrefs.getString("nome_traduttore", null))
        mailEditText.setText(translatorPrefs.getString("mail_traduttore", null))
        paeseEditText.setText(translatorPrefs.getString("paese_traduttore", null))

        // Puts the cursor at the end of any restored text.
        for (editText in arrayOf(nomeEditText, mailEditText, paeseEditText)) {
            editText.setSelection(editText.text.toString().length)
        }

        // When all three details are already saved, the keyboard is kept hidden on entry.
        if (nomeEditText.text.toString().isNotEmpty() && mailEditText.text.toString().isNotEmpty() && paeseEditText.text.toString().isNotEmpty()) {
            window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN)
        }

        // the comment stays visible for four days after a new language was sent
        val dataInvioNuovaLingua = translatorPrefs.getLong("data_invio_nuova_lingua", 0)
        // The window is 345,600,000 ms and still fits in an Int. A missing timestamp defaults to
        // 0, so the difference is huge and the comment stays hidden.
        if (System.currentTimeMillis() - dataInvioNuovaLingua < 1000 * 60 * 60 * 24 * 4) {
            commentoTextView.visibility = View.VISIBLE
        } else {
            commentoTextView.visibility = View.GONE
        }

        val traduciPcTextView = findViewById<TextView>(R.id.traduciPcTextView)
        traduciPcTextView.movementMethod = LinkMovementMethod.getInstance()

        @Suppress("SetTextI18n")
        val pagina = getString(R.string.tr_pagina_traduzione)
        @Suppress("SpellCheckingInspection")
        val html = "<a href=\"${pagina}\">${getString(R.string.tr_traduci_pc)}</a>"
        traduciPcTextView.text = AppUtils.fromHtml(html)

        val uiModeManager = getSystemService(UI_MODE_SERVICE) as UiModeManager
        // On a television UI mode the browser link is hidden.
        if (uiModeManager.currentModeType == Configuration.UI_MODE_TYPE_TELEVISION) {
            traduciPcTextView.visibility = View.GONE
        }

        // The activity passes itself as the callback, so the spinner and next button are only set
        // up once onLanguagesFound runs.
        LanguageSearchTask(this, this).execute()
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.tr_general_menu, menu)
        menuInflater.inflate(R.menu.tr_menu_main, menu)
        return true
    }

    override fun onLanguagesFound(languages: MutableList<String>?, zipNames: ArrayList<String>?) {
        // Null or empty result: clear the spinner and detach both listeners, so nothing can be
        // selected or submitted.
        if (languages == null || languages.size == 0) {
            AppUtils.showMessage(this, R.string.tr_impossibile_trovare_le_lingue)

            traduciInSpinner.setSpinnerValues(listOf())
            traduciInSpinner.onItemSelectedListener = null
            avantiButton.isEnabled = false
            avantiButton.setOnClickListener(null)
        } else {
            this.zipNames = zipNames
            // Appended after all found languages so it is always last, which isNewLanguageSelected
            // and the selection below rely on.
            languages.add(">> ${getString(R.string.tr_nuova_lingua)}")

            traduciInSpinner.setSpinnerValues(languages)

            traduciInSpinner.onItemSelectedListener = languageSpinnerListener

            val ultimaLingua = translatorPrefs.getString("ultima_lingua_impostata", null)
            // The stored marker nuova_lingua selects the appended last entry. Any other saved
            // value is looked up by name; if it is absent or unsaved, indexOf gives -1 and the
            // spinner keeps its default position.
            if (ultimaLingua != null && ultimaLingua == "nuova_lingua") {
                traduciInSpinner.setSelection(traduciInSpinner.adapter.count - 1)
            } else {
                val index = languages.indexOf(ultimaLingua)
                if (index != -1) {
                    traduciInSpinner.setSelection(index)
                }
            }

            avantiButton.isEnabled = true
            avantiButton.setOnClickListener(nextButtonListener)
        }
    }

    // the last spinner entry is the "new language" one
    fun isNewLanguageSelected(): Boolean {
        // Compares against the adapter count, so it assumes setSpinnerValues shows the entries in
        // list order.
        return traduciInSpinner.selectedItemPosition == traduciInSpinner.adapter.count - 1
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            R.id.ricaricaListaLingue -> {
                // Running the search again replaces the spinner values through onLanguagesFound.
                LanguageSearchTask(this, this).execute()
                true
            }

            else -> super.onOptionsItemSelected(item)
        }
    }

    private inner class OnLanguageSelectedListener : AdapterView.OnItemSelectedListener {
        override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
            // Runs for programmatic selections too, so restoring the new-language entry shows the
            // field already filled with the saved name.
            if (isNewLanguageSelected()) {
                nuovaLinguaEditText.setText(translatorPrefs.getString("nome_nuova_lingua", null))
                nuovaLinguaEditText.visibility = View.VISIBLE
                nuovaLinguaEditText.requestFocus()
            } else {
                nuovaLinguaEditText.visibility = View.GONE
            }
        }

        override fun onNothingSelected(parent: AdapterView<*>?) {}
    }

    companion object {
        const val REQUEST_CODE_FINISH = 0
    }
}
