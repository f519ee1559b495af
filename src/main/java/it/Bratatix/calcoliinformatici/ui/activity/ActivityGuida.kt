package it.Bratatix.calcoliinformatici.ui.activity

import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

import com.google.ads.consent.R

import app.guide.DescriptionStringResolver
import app.guide.ParameterStringResolver

import it.lannono.androidutilsx.guida.DescrizioneGuida
import it.lannono.androidutilsx.guida.ParametroGuida

import j3.b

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
        val ab = supportActionBar
        ab?.title = titolo

        // Descrizione
        val descrizioneGuida = intent.getParcelableExtra<DescrizioneGuida>("DESCRIZIONE")
        if (descrizioneGuida == null) {
            findViewById<View>(R.id.descrizione_layout).visibility = View.GONE
        }
        val descrizioneTextView = findViewById<TextView>(R.id.descrizione_textview)
        val descrizione = if (descrizioneGuida != null) {
            val resIdParagrafi = descrizioneGuida.resIdParagrafi
            if (resIdParagrafi != null) {
                // Descrizione da risorse stringa
                b.B0(resIdParagrafi, "\n", DescriptionStringResolver(this), 30)
            } else {
                // Descrizione da testo
                descrizioneGuida.paragrafi?.let { b.C0(it) } ?: ""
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
                val parametroLayout = layoutInflater.inflate(R.layout.guida_parametro,
                    parametriLayout, false)
                val nomeParametroTextView = parametroLayout.findViewById<TextView>(R.id.nome_parametro_textview)
                val resIdNome = parametro.resIdNome
                val nome = if (resIdNome != null) {
                    y.a.w0(getString(resIdNome))
                } else {
                    parametro.nome ?: ""
                }
                nomeParametroTextView.text = nome

                val descrizioneParametroTextView = parametroLayout.findViewById<TextView>(R.id.descrizione_parametro_textview)
                val resIdDescrizione = parametro.resIdDescrizione
                val descrizioneParametro = if (resIdDescrizione != null) {
                    b.B0(resIdDescrizione, "\n", ParameterStringResolver(this), 30)
                } else {
                    parametro.descrizione?.let { b.C0(it) } ?: ""
                }
                descrizioneParametroTextView.text = descrizioneParametro

                parametriLayout.addView(parametroLayout)
            }
        } else {
            parametriTextView.visibility = View.GONE
        }
    }

    override fun onResume() {
        super.onResume()
        showInterstitial()
    }
}
