package it.Bratatix.calcoliinformatici.ui.main

import android.widget.EditText
import android.widget.TextView
import app.guide.GuideData
import input.parseDecimal
import input.parseInt
import it.Bratatix.calcoliinformatici.calcoli.BinSignedNumber
import it.lannono.androidutilsx.exceptions.NessunParametroException
import it.lannono.androidutilsx.exceptions.ParametroNonValidoException
import it.lannono.androidutilsx.guida.DescrizioneGuida
import it.lannono.androidutilsx.guida.ParametroGuida
import it.lannono.calcoliinformatici.huawei.R
import utils.AppUtils
import java.math.BigInteger

class FragmentDecimalToSignedMagnitude : FragmentDecimalToBinaryBase() {
    override fun createHelper() = GuideData().apply {
        description = DescrizioneGuida(
            R.string.guida_rappresentazione_binari_negativi,
            0,
            R.string.guida_modulo_e_segno
        )
        parameters = listOf(
            ParametroGuida(
                R.string.guida_decimale,
                nomeParametro = R.string.numero_decimale
            ),
            ParametroGuida(
                R.string.guida_numero_di_bits,
                nomeParametro = R.string.numero_di_bits
            )
        )
    }

    override fun azioneCalcola() {
        AppUtils.hideKeyboard(this)
        refresh()

        try {
            val valoreDecimale = (binding.firstView as EditText).parseDecimal()
            val numeroBits = binding.input.parseInt()

            (binding.fourthView as TextView).text = BinSignedNumber.toSignMagnitude(valoreDecimale, numeroBits)
            (binding.thirdView as TextView).text = BinSignedNumber.toBinaryInRange(valoreDecimale, numeroBits, 1)

            BinSignedNumber.BitRange(
                numeroBits,
                2
            ).apply {
                (binding.secondView as TextView).text =
                    format(defaultValues.punteggiatura, defaultValues.decimaleTroncamento)
                (binding.fifthView as TextView).text =
                    if (defaultValues.decimaleTroncamento && count > BigInteger.valueOf(1_000_000))
                        AppUtils.formatLargeNumber(count, defaultValues.punteggiatura)
                    else
                        AppUtils.formatter.formatBigInteger(count, defaultValues.punteggiatura)
            }

            val minimumBits =
                BinSignedNumber.minimumBits(valoreDecimale, 2)
            binding.label.text = AppUtils.formatter.formatInt(minimumBits, defaultValues.punteggiatura)
            animationRisultati.showAndScroll(binding.scrollView)
        } catch (e: NessunParametroException) {
            showMissingParamsError()
            animationRisultati.hide()
        } catch (e: ParametroNonValidoException) {
            showInvalidParamError(e)
            animationRisultati.hide()
        } catch (e: BinSignedNumber.OverflowException) {
            AppUtils.showMessage(this, R.string.overflow_errore)
        }
    }
}
