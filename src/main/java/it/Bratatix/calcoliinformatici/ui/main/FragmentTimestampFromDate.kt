package it.Bratatix.calcoliinformatici.ui.main

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.a_2
import app.animation.ResultAnimation
import app.forms.ScrollFormViews
import app.guide.GuideData
import app.listeners.ActionClickListener
import app.utils.AppUtils
import it.Bratatix.calcoliinformatici.ui.various.GeneralFragmentCalcolo
import it.lannono.androidutilsx.guida.DescrizioneGuida
import it.lannono.androidutilsx.guida.ParametroGuida
import it.lannono.calcoliinformatici.huawei.R

class FragmentTimestampFromDate : GeneralFragmentCalcolo() {

    var binding: ScrollFormViews? = null

    lateinit var resultDisplay: ResultAnimation

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        binding = ScrollFormViews.inflate(inflater, container, false)
        return binding!!.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        resultDisplay = ResultAnimation(binding!!.risultatoTextview)
        resultDisplay.start()

        val dateInputs = arrayOf(
            binding!!.giornoEdittext,
            binding!!.meseEdittext,
            binding!!.annoEdittext,
            binding!!.oreEdittext,
            binding!!.minutiEdittext,
            binding!!.secondiEdittext
        )
        AppUtils.setupDateInputs(this, dateInputs)

        binding!!.convertiButton.setOnClickListener(ActionClickListener(this, 16))
    }

    override fun onResume() {
        super.onResume()

        Handler(Looper.getMainLooper()).post(a_2(this, 9))
    }

    override fun createHelper(): GuideData {
        val guide = GuideData()
        guide.description = DescrizioneGuida(intArrayOf(R.string.guida_timestamp))
        guide.parameters = AppUtils.toList(
            ParametroGuida(intArrayOf(R.string.guida_secondi_1970), R.string.timestamp),
            ParametroGuida(intArrayOf(R.string.guida_ora_locale), R.string.ora_locale),
            ParametroGuida(intArrayOf(R.string.guida_ora_gmt), R.string.gmt)
        )
        return guide
    }

    companion object {
        const val defaultPosition = 0
    }
}
