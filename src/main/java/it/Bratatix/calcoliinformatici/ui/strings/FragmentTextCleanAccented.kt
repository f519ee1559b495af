/*
 * Text input screen that labels its button sostituisci, routes clicks to ActionClickListener with
 * code 25, and assigns defaultValues a new DefaultValues built with 0 each time the view is
 * created.
 */
package it.Bratatix.calcoliinformatici.ui.strings

import android.os.Bundle
import android.view.View
import defaults.DefaultValues
import app.guide.GuideData
import app.listeners.ActionClickListener
import it.lannono.androidutilsx.guida.DescrizioneGuida
import it.lannono.calcoliinformatici.huawei.R

class FragmentTextCleanAccented : FragmentTextInputBase() {
    
    companion object {
        const val defaultIndex = 0
    }
    
    override fun createHelper() = GuideData().apply {
        description = DescrizioneGuida(R.string.guida_rimuovi_caratteri_accentati)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Assigned after super.onViewCreated, so the base class's own onViewCreated runs before
        // this value is in place.
        defaultValues = DefaultValues(requireContext(), 0)

        binding!!.calcolaButton.setText(R.string.sostituisci)
        binding!!.calcolaButton.setOnClickListener(ActionClickListener(this, 25))
    }
    
}
