package it.Bratatix.calcoliinformatici.ui.strings

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import animations.ResultAnimation
import databinding.FragmentInputStringBinding
import helpers.DefaultValues
import it.Bratatix.calcoliinformatici.ui.various.GeneralFragmentCalcolo

abstract class FragmentTextInputBase : GeneralFragmentCalcolo() {

    var dialog: DefaultValues? = null
    var binding: FragmentInputStringBinding? = null
    lateinit var animationRisultati: ResultAnimation

    final override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?,
    ): View {
        val binding = FragmentInputStringBinding.inflate(inflater, container, false)
        this.binding = binding
        return binding.root
    }

    final override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        dialog = DefaultValues(requireContext(), 0)

        val binding = this.binding!!
        animationRisultati = ResultAnimation(binding.risultatoTextview)
        animationRisultati.start()
    }

}
