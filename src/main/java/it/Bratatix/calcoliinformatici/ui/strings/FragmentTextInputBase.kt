/*
 * Base for fragments that share one inflated layout holding an input field, a button and a result
 * text view. onCreateView inflates and stores the binding. onViewCreated builds the result
 * animation on the result view and hides it. onDestroyView clears the binding. Subclasses may
 * therefore use binding and animation only between view creation and view destruction.
 */
package it.Bratatix.calcoliinformatici.ui.strings

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import animation.ResultAnimation
import defaults.DefaultValues
import it.lannono.calcoliinformatici.huawei.databinding.FragmentInputStringBinding
import it.Bratatix.calcoliinformatici.ui.various.GeneralFragmentCalcolo

abstract class FragmentTextInputBase : GeneralFragmentCalcolo() {

    @JvmField var defaultValues: DefaultValues? = null
    @JvmField var binding: FragmentInputStringBinding? = null
    lateinit var animation: ResultAnimation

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
        defaultValues = DefaultValues(requireContext(), 0)

        // Not null here, because onCreateView stores the binding before the fragment calls
        // onViewCreated.
        val binding = this.binding!!
        animation = ResultAnimation(binding.risultatoTextview)
        animation.hide()
    }

}
