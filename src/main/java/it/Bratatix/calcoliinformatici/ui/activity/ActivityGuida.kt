/*
 * Shows the guide for a calculation from three intent extras: a title string, an optional
 * DescrizioneGuida and an optional list of ParametroGuida. The description is joined into one text
 * view. Each parameter is inflated from guida_parametro and appended to parametri_layout. Sections
 * whose extra is missing are hidden. An interstitial is requested on every resume.
 */
package it.Bratatix.calcoliinformatici.ui.activity

import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

import it.lannono.calcoliinformatici.huawei.R
import utils.AppUtils

import app.guide.DescriptionStringResolver
import app.guide.ParameterStringResolver

import it.lannono.androidutilsx.guida.DescrizioneGuida
import it.lannono.androidutilsx.guida.ParametroGuida


/**
 * Activity usata per mostrare la guida del calcolo.
 *
 */
class ActivityGuida : GeneralActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_guida)

        // Titolo calcolo
        val titolo = intent.getStringExtra("TITOLO")
        // A missing TITOLO extra gives a null title.
        supportActionBar?.title = titolo

        // Descrizione
        val descrizioneGuida = intent.getParcelableExtra<DescrizioneGuida>("DESCRIZIONE")
        // Without a description the whole layout is hidden, and the text view gets null below.
        if (descrizioneGuida == null) {
            findViewById<View>(R.id.descrizione_layout).visibility = View.GONE
        }
        val descrizioneTextView = findViewById<TextView>(R.id.descrizione_textview)
        val descrizione = if (descrizioneGuida != null) {
            val resIdParagrafi = descrizioneGuida.resIdParagrafi
            // Resource ids take priority over plain paragraphs, and if both are null the text is
            // empty. For example, paragraphs A and B become A, a newline, then B.
            if (resIdParagrafi != null) {
                // Descrizione da risorse stringa
                resIdParagrafi.joinToString("\n", transform = DescriptionStringResolver(this))
            } else {
                // Descrizione da testo
                descrizioneGuida.paragrafi?.joinToString("\n") ?: ""
            }
        } else {
            null
        }
        descrizioneTextView.text = descrizione

        // Parametri
        val parametriTextView = findViewById<TextView>(R.id.parametri_textview)
        parametriTextView.setText(R.string.guida_parametri)
        val listaParametri = intent.getParcelableArrayListExtra<ParametroGuida>("PARAMETRI")
        if (listaParametri != null) {
            val parametriLayout = findViewById<LinearLayout>(R.id.parametri_layout)
            for (parametro in listaParametri) {
                // attachToRoot is false because the row is added explicitly with addView once it
                // is filled.
                val parametroLayout = layoutInflater.inflate(R.layout.guida_parametro,
                    parametriLayout, false)
                val nomeParametroTextView = parametroLayout.findViewById<TextView>(R.id.nome_parametro_textview)
                val resIdNome = parametro.resIdNome
                // Names from resources are capitalized; plain names are shown as given, or as
                // empty text if null.
                val nome = if (resIdNome != null) {
                    AppUtils.capitalize(getString(resIdNome))
                } else {
                    parametro.nome ?: ""
                }
                nomeParametroTextView.text = nome

                val descrizioneParametroTextView = parametroLayout.findViewById<TextView>(R.id.descrizione_parametro_textview)
                val resIdDescrizione = parametro.resIdDescrizione
                // This follows the same rule as the main description: resource ids first, then
                // text, else empty.
                val descrizioneParametro = if (resIdDescrizione != null) {
                    resIdDescrizione.joinToString("\n", transform = ParameterStringResolver(this))
                } else {
                    parametro.descrizione?.joinToString("\n") ?: ""
                }
                descrizioneParametroTextView.text = descrizioneParametro

                parametriLayout.addView(parametroLayout)
            }
        } else {
            // A missing parameter list hides only the header text view; parametri_layout stays,
            // with no rows.
            parametriTextView.visibility = View.GONE
        }
    }

    override fun onResume() {
        super.onResume()
        // This runs on each resume, including a return from another screen, not only on first
        // open.
        showInterstitial()
    }
}
