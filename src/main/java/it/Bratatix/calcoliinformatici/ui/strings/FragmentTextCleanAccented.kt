package it.Bratatix.calcoliinformatici.ui.strings

import android.os.Bundle
import android.view.View
import app.common.DefaultValues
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

        dialog = DefaultValues(requireContext(), 0)

        binding!!.recipient.setText(R.string.sostituisci)
        binding!!.recipient.setOnClickListener(ActionClickListener(this, 25))
    }
    
}
