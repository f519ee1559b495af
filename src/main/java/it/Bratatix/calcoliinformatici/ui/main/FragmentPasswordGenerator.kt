/*
 * Generates a random password from the character sets ticked by the user and shows it. It also
 * shows a strength view and the number of possible passwords of that length. onViewCreated labels
 * each checkbox with its characters and hides the results. It then wires the button to
 * generaPassword, which checks the inputs, draws each character with SecureRandom and fills the
 * outputs. Any input error hides both result animations, so old output never stays next to an
 * error. Screenshot builds also fill in a length, generate once and then mask the result.
 */
package it.Bratatix.calcoliinformatici.ui.main

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.Toast
import animation.ResultAnimation
import app.convert.CaratteriSet
import defaults.DefaultValues
import app.guide.GuideData
import app.input.getRequiredText
import it.Bratatix.calcoliinformatici.ui.various.GeneralFragmentCalcolo
import it.lannono.androidutilsx.exceptions.NessunParametroException
import it.lannono.androidutilsx.exceptions.ParametroNonValidoException
import it.lannono.androidutilsx.guida.DescrizioneGuida
import it.lannono.androidutilsx.guida.ParametroGuida
import it.lannono.calcoliinformatici.huawei.BuildConfig
import it.lannono.calcoliinformatici.huawei.R
import it.lannono.calcoliinformatici.huawei.databinding.FragmentPasswordGeneratorBinding
import java.math.BigInteger
import java.security.SecureRandom
import utils.AppUtils

class FragmentPasswordGenerator : GeneralFragmentCalcolo() {

    companion object {
        const val DEFAULT_VALUE = 0
    }

    @JvmField var binding: FragmentPasswordGeneratorBinding? = null
    @JvmField var animationRisultatiPassword: ResultAnimation? = null
    @JvmField var animationRisultatiCombinazioni: ResultAnimation? = null

    @JvmField var defaultValues: DefaultValues? = null

    override fun createHelper() = GuideData().also {
        it.description = DescrizioneGuida(
            R.string.guida_generazione_password,
            R.string.guida_consigli_password
        )
        it.parameters = AppUtils.listOf(
            ParametroGuida(intArrayOf(R.string.guida_lunghezza_password), R.string.lunghezza)
        )
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(R.layout.fragment_password_generator, container, false).run {
            binding = FragmentPasswordGeneratorBinding.bind(this)
            binding!!.root
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        defaultValues = DefaultValues(requireContext())
        // Hidden until the first password exists, since it has nothing to rate before then.
        binding!!.robustezzaView.visibility = View.GONE
        animationRisultatiPassword = ResultAnimation(binding!!.risultatoTextview).also { it.hide() }
        animationRisultatiCombinazioni = ResultAnimation(binding!!.combinazioniPossibiliTextview).also { it.hide() }

        binding!!.apply {
            setCharSetLabel(minuscoliCheckbox, R.string.caratteri_minuscoli, CaratteriSet.MINUSCOLI)
            setCharSetLabel(maiuscoliCheckbox, R.string.caratteri_maiuscoli, CaratteriSet.MAIUSCOLI)
            setCharSetLabel(numeriCheckbox, R.string.numeri, CaratteriSet.NUMERI)
            setCharSetLabel(simboliCheckbox, R.string.simboli, CaratteriSet.SIMBOLI)
            setCharSetLabel(specialiCheckbox, R.string.speciali, CaratteriSet.SPECIALI)
        }

        binding!!.generaButton.setOnClickListener { generaPassword() }

        if (BuildConfig.BUILD_TYPE == "screenshots") {
            // Genera la password al volo per gli screenshot
            binding!!.lunghezzaEdittext.setText("16")
            binding!!.generaButton.performClick()
            // After one second the generated text is masked: every character matched by \w becomes
            // '*', while other characters stay visible.
            Handler(Looper.getMainLooper()).postDelayed({
                binding!!.risultatoTextview.text =
                    binding!!.risultatoTextview.text.toString().replace("\\w".toRegex(), "*")
            }, 1000)
        }
    }

    /**
     * Builds a checkbox label of the form "label:   c c c ", where each character is followed by a
     * space; chars a and b give "label:   a b ".
     */
    private fun setCharSetLabel(box: CheckBox, id: Int, chars: CharArray) {
        val builder = StringBuilder(getString(id)).apply {
            append(":   ")
            for (ch in chars) {
                append(ch).append(' ')
            }
        }

        box.text = builder.toString()
    }

    private fun generaPassword() {
        AppUtils.hideKeyboard(this)

        try {
            // The space option adds only the single space character, and its checkbox gets no
            // generated label.
            val caratteri = StringBuilder()
            binding!!.apply {
                if (minuscoliCheckbox.isChecked) caratteri.append(CaratteriSet.MINUSCOLI)
                if (maiuscoliCheckbox.isChecked) caratteri.append(CaratteriSet.MAIUSCOLI)
                if (numeriCheckbox.isChecked) caratteri.append(CaratteriSet.NUMERI)
                if (simboliCheckbox.isChecked) caratteri.append(CaratteriSet.SIMBOLI)
                if (specialiCheckbox.isChecked) caratteri.append(CaratteriSet.SPECIALI)
                if (spazioCheckbox.isChecked) caratteri.append(' ')
            }

            val strLunghezza = binding!!.lunghezzaEdittext.getRequiredText()
            // The length must parse and lie in 1..2048, so "0", "5000" and "x" all raise
            // ParametroNonValidoException.
            val lunghezza = strLunghezza.toIntOrNull()?.takeIf { it in 1..2048 }
                ?: throw ParametroNonValidoException(strLunghezza)
            // Throws IllegalArgumentException when no set is ticked, which the last catch turns
            // into a toast; it runs after the length check, so a bad length is reported first.
            require(caratteri.isNotEmpty())

            val random = SecureRandom()
            // Each position is drawn independently and uniformly over the combined buffer, using
            // its length as the bound.
            val password = String(CharArray(lunghezza) { caratteri[random.nextInt(caratteri.length)] })

            binding!!.robustezzaView.let {
                it.visibility = View.VISIBLE
                it.password = password
            }

            // Count is setSize^length: 10 characters at length 4 give 10,000. BigInteger keeps
            // exact values even at length 2048.
            val combinazioni = BigInteger.valueOf(caratteri.length.toLong()).pow(lunghezza)
            binding!!.combinazioniPossibiliTextview.text =
                if (defaultValues!!.isScientificNotation() && combinazioni > BigInteger.valueOf(1000000))
                    AppUtils.formatScientific(combinazioni, defaultValues!!.decimalSeparator)
                else AppUtils.formatInt(combinazioni, defaultValues!!.decimalSeparator)
            animationRisultatiCombinazioni!!.show(binding!!.root)
            binding!!.risultatoTextview.text = password
            animationRisultatiPassword!!.show(binding!!.root)
        } catch (e: NessunParametroException) {
            showMissingParamsError()
            animationRisultatiCombinazioni!!.hide()
            animationRisultatiPassword!!.hide()
        } catch (e: ParametroNonValidoException) {
            showInvalidParamError(e)
            animationRisultatiCombinazioni!!.hide()
            animationRisultatiPassword!!.hide()
        } catch (e: IllegalArgumentException) {
            Toast.makeText(requireContext(), R.string.nessuna_opzione_selezionata, Toast.LENGTH_SHORT).show()
            animationRisultatiCombinazioni!!.hide()
            animationRisultatiPassword!!.hide()
        }

    }

}
