/*
 * Sets up the screen that exports the list of calculations. It wires the buttons and checkboxes to
 * listeners and shares one LanguageChoices between the language button and the export button, so
 * both work on the same selection object.
 */
package it.Bratatix.calcoliinformatici.ui.activity

import android.os.Bundle
import android.widget.Button
import android.widget.CheckBox

import app.listeners.ActionClickListener
import app.listeners.CheckBoxLinkListener
import app.listeners.ExportClickListener

import it.Bratatix.calcoliinformatici.utils.Lingue
import it.lannono.calcoliinformatici.huawei.R

import ui.tabs.LanguageChoices

/**
 * Activity per esportare l'elenco dei calcoli
 *
 */
class ActivityEsportaListaCalcoli : GeneralActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_esporta_lista_calcoli)

        val esportaButton = findViewById<Button>(R.id.esportaButton)
        val proCheckBox = findViewById<CheckBox>(R.id.proCheckBox)
        val traduttoriCheckBox = findViewById<CheckBox>(R.id.traduttoriCheckBox)
        val abbreviaCheckBox = findViewById<CheckBox>(R.id.abbreviaCheckBox)
        val caratteriSpecialiCheckBox = findViewById<CheckBox>(R.id.caratteriSpecialiCheckBox)
        val selezionaLingueButton = findViewById<Button>(R.id.selezionaLingueButton)

        val lingue = Lingue.lingue
        // Built from the full language list; this same instance goes to both click listeners
        // below.
        val languageSelector = LanguageChoices(this, lingue)

        selezionaLingueButton.setOnClickListener(ActionClickListener(languageSelector, 0))

        // Toggling traduttoriCheckBox drives abbreviaCheckBox and caratteriSpecialiCheckBox
        // through CheckBoxLinkListener.
        traduttoriCheckBox.setOnCheckedChangeListener(CheckBoxLinkListener(abbreviaCheckBox,
            caratteriSpecialiCheckBox))

        // The listener gets the views themselves, not their values, so their state at the moment
        // of the tap is available to it.
        esportaButton.setOnClickListener(ExportClickListener(proCheckBox, languageSelector,
            traduttoriCheckBox, abbreviaCheckBox, caratteriSpecialiCheckBox))
    }

    companion object {
        internal const val defaultIndex = 0
    }
}
