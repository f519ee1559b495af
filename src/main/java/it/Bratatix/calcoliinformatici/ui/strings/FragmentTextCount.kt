/*
 * Text input screen whose button reads conta and sends clicks to ActionClickListener with code 26,
 * showing guida_conta_caratteri as its guide.
 */
package it.Bratatix.calcoliinformatici.ui.strings

import android.os.Bundle
import android.view.View
import app.guide.GuideData
import app.listeners.ActionClickListener
import it.lannono.androidutilsx.guida.DescrizioneGuida
import it.lannono.calcoliinformatici.huawei.R

/**
 * Fragment che conta i caratteri di una stringa in input.
 */
class FragmentTextCount : FragmentTextInputBase() {
    
    companion object {
        const val defaultIndex = 0
    }
    
    override fun createHelper() = GuideData().apply {
        description = DescrizioneGuida(R.string.guida_conta_caratteri)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding!!.calcolaButton.setText(R.string.conta)
        // As in the other string fragments, label and listener are set only after
        // super.onViewCreated, because binding is read with !!.
        binding!!.calcolaButton.setOnClickListener(ActionClickListener(this, 26))
    }
    
}
