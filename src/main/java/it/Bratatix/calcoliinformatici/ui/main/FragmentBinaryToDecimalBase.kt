/*
 * Abstract base for fragments that read a binary number and show a result. onCreateView inflates
 * the layout and wraps its three required views in a FragmentBinaryBinding. onViewCreated then
 * builds the result animation and wires the button, and onDestroyView drops the binding.
 * Subclasses supply calculate. binding is non-null only between onCreateView and onDestroyView, so
 * every !! use is valid only inside that window.
 */
package it.Bratatix.calcoliinformatici.ui.main

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.ScrollView
import android.widget.TextView
import androidx.viewbinding.ViewBindings
import animation.ResultAnimation
import bindings.FragmentBinaryBinding
import defaults.DefaultValues
import it.Bratatix.calcoliinformatici.ui.various.GeneralFragmentCalcolo
import it.lannono.calcoliinformatici.huawei.R
import app.listeners.ActionClickListener

abstract class FragmentBinaryToDecimalBase : GeneralFragmentCalcolo() {
    lateinit var defaultValues: DefaultValues
    var binding: FragmentBinaryBinding? = null
    lateinit var animationRisultati: ResultAnimation

    override fun onCreateView(inflater: LayoutInflater,
                              container: ViewGroup?,
                              savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.fragment_binary_to_decimal, container, false)
        // Id of the view being looked up, reported if it is missing
        var missingId = R.id.binario_edittext
        val binarioEditText = ViewBindings.findChildViewById<EditText>(view, R.id.binario_edittext)
        if (binarioEditText != null) {
            missingId = R.id.calcola_button
            val calcolaButton = ViewBindings.findChildViewById<Button>(view, R.id.calcola_button)
            if (calcolaButton != null) {
                missingId = R.id.risultato_textview
                val risultatoTextView = ViewBindings.findChildViewById<TextView>(view, R.id.risultato_textview)
                if (risultatoTextView != null) {
                    // The inflated root itself must be a ScrollView, and it fills two constructor
                    // slots of the binding.
                    val scrollView = view as ScrollView

                    binding = FragmentBinaryBinding(scrollView, binarioEditText, calcolaButton, risultatoTextView, scrollView)
                    return binding!!.root
                }
            }
        }
        // This is reached only when a lookup failed, and missingId still holds that view's id, so
        // the message names the first view not found.
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        defaultValues = DefaultValues(requireContext(), 0)

        animationRisultati = ResultAnimation(binding!!.risultatoTextview)
        // The result starts as GONE, so it takes no layout space until it is shown.
        animationRisultati.view.visibility = View.GONE

        binding!!.calcolaButton.setOnClickListener(ActionClickListener(this, 2))
    }

    abstract fun calculate()

}
