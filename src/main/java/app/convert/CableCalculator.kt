package app.convert

import it.lannono.androidutilsx.exceptions.ParametroNonValidoException
import it.lannono.calcoliinformatici.huawei.R

/**
 * Model ti permette di settare i singoli parametri del cavo e poi calcola i parametri.
 *
 * @property wireLengthValue lunghezza del cavo
 * @property gaugeSize La sezione del cavo
 * @property resistanceCoeffs è la lista delle costanti
 */
class CableCalculator {

    val resistanceCoeffs = mapOf(
            22 to .01614,
            23 to .02036,
            24 to .02567,
            25 to .03237,
            26 to .04081
    )

    /** Tensione di alimentazione in Volt */
    var voltageValue: Double = 0.0

    /** Potenza totale richiesta in Watt */
    var powerValue: Double = 0.0

    /** Corrente totale richiesta in Ampere */
    var currentValue: Double = 0.0

    /** Lunghezza cavo a senso unico */
    var wireLengthValue: Double = 0.0
        set(value) {
            val min = 0.0
            val max = 328.0
            if (value <= min || value > max)
                throw ParametroNonValidoException(value, R.string.lunghezza_cavo)
            field = value
        }

    /** Numero di cavi in parallelo */
    var parallelWires = 1

    /** Dimensione cavo in Gauge (American Wire Gauge) */
    var gaugeSize = 24
        set(value) {
            if (!resistanceCoeffs.containsKey(value))
                throw ParametroNonValidoException(value, R.string.dimensione_cavo)
            field = value
        }

    /** Numero di fasi */
    var phases = 1

    class Result {
        var current = 0.0
        var voltageDrop = 0.0
        var voltageDropPercentage = 0.0
        var lowValue = 0.0
        var highValue = 0.0

        var powerLoss = 0.0
        var powerLossPerPhase = 0.0

        var apparentPower = 0.0
        var apparentPowerPerPhase = 0.0

        var activePower = 0.0
        var activePowerPerPhase = 0.0
    }

    fun calculate(): Result {
        val r: Double
        val rPerWire: Double
        val I: Double
        val I_1fase: Double
        val deltaV: Double
        val deltaVperc: Double
        val lowV: Double
        val highV: Double
        val Pd: Double
        val PdPerfase: Double
        val S: Double
        val SperFase: Double
        val P: Double
        val PperFase: Double

        if (voltageValue == 0.0)
            throw IllegalArgumentException("Tensione di alimentazione non impostata!")
        if (wireLengthValue == 0.0)
            throw IllegalArgumentException("Lunghezza cavo non impostata!")

        r = resistanceCoeffs[gaugeSize]!!
        rPerWire = r / parallelWires

        if (currentValue != 0.0)
            I = currentValue
        else if (powerValue != 0.0)
            I = powerValue / voltageValue
        else
            throw IllegalArgumentException("Potenza totale richiesta o Corrente totale richiesta non impostati!")

        I_1fase = I

        deltaV = 2 * I_1fase * rPerWire * wireLengthValue
        deltaVperc = 100 * deltaV / voltageValue
        lowV = voltageValue - deltaV
        highV = voltageValue + deltaV

        Pd = deltaV * I_1fase
        PdPerfase = Pd / phases
        S = voltageValue * I_1fase
        SperFase = S / phases
        P = S - Pd
        PperFase = P / phases

        val result = Result()

        result.current = I_1fase

        result.voltageDrop = deltaV
        result.voltageDropPercentage = deltaVperc
        result.lowValue = lowV
        result.highValue = highV

        result.powerLoss = Pd
        result.powerLossPerPhase = PdPerfase

        result.apparentPower = S
        result.apparentPowerPerPhase = SperFase

        result.activePower = P
        result.activePowerPerPhase = PperFase

        return result
    }
}
