/*
 * Shows the password-strength screen. onCreateView inflates the layout and gathers its required
 * child views into a PasswordFormViews binding. onViewCreated then hides the result area and one
 * more view, and wires the button to an ActionClickListener. The binding exists only between
 * onCreateView and onDestroyView, so every binding!! access must happen in that window.
 */
package it.Bratatix.calcoliinformatici.ui.main

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TextView
import androidx.viewbinding.ViewBindings
import animation.ResultAnimation
import app.forms.PasswordFormViews
import app.guide.GuideData
import it.Bratatix.calcoliinformatici.ui.various.GeneralFragmentCalcolo
import it.Bratatix.calcoliinformatici.ui.view.RobustezzaPasswordView
import it.lannono.androidutilsx.guida.DescrizioneGuida
import it.lannono.androidutilsx.guida.ParametroGuida
import it.lannono.calcoliinformatici.huawei.R
import app.listeners.ActionClickListener
import utils.AppUtils

class FragmentRobustezzaPassword : GeneralFragmentCalcolo() {

    companion object {
        const val ZERO_ = 0
    }

    @JvmField var binding: PasswordFormViews? = null
    @JvmField var animationRisultati: ResultAnimation? = null

    /**
     * Guide content for this screen: a description built from two string resources and one
     * parameter entry for the password field.
     */
    override fun createHelper() = GuideData().apply {
        description = DescrizioneGuida(
            R.string.guida_robustezza_password,
            R.string.guida_consigli_password
        )
        parameters = AppUtils.listOf(
            ParametroGuida(intArrayOf(R.string.guida_password_da_verificare), R.string.password)
        )
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                              savedInstanceState: Bundle?): View {
        // attachToRoot is false because the fragment returns the view for the framework to attach;
        // the cast throws ClassCastException if the layout's root is not a ScrollView.
        val layout = inflater.inflate(
            R.layout.fragment_robustezza_password,
            container,
            false
        ) as ScrollView

        // Looks up a child view, failing with the resource name when it is missing
        fun <T : View> findRequired(id: Int): T =
            ViewBindings.findChildViewById<T>(layout, id)
                ?: throw NullPointerException("Missing required view with ID: " + layout.resources.getResourceName(id))

        // Every lookup goes through findRequired, so a layout missing any of these ids fails here
        // with the resource name rather than later with a null view; the inflated root fills two
        // argument slots.
        binding = PasswordFormViews(
            layout,
            findRequired<ImageView>(R.id.caratteri_maiuscoli_imageview),
            findRequired<ImageView>(R.id.caratteri_minuscoli_imageview),
            findRequired<Button>(R.id.genera_button),
            findRequired<ImageView>(R.id.numeri_imageview),
            findRequired<EditText>(R.id.password_edittext),
            findRequired<LinearLayout>(R.id.risultati_view),
            findRequired<TextView>(R.id.risultato_textview),
            findRequired<RobustezzaPasswordView>(R.id.robustezza_view),
            layout,
            findRequired<ImageView>(R.id.simboli_imageview)
        )

        return layout
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropping the binding after the view is gone keeps this fragment from holding destroyed
        // views; any later binding!! throws.
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Relies on onCreateView having set binding; the animation starts hidden so no result
        // shows before the first action.
        animationRisultati = ResultAnimation(binding!!.fourthView).apply {
            hide()
        }

        binding!!.fifthView.visibility = View.GONE
        binding!!.button.setOnClickListener(ActionClickListener(this, 13))
    }

}
