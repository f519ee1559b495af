package it.lannono.androidutilsx.exceptions

import androidx.annotation.StringRes

/**
 * A parameter the user typed is not valid: its message is a resource, or the value with the
 * parameter's name (a text or a resource).
 */
class ParametroNonValidoException : Exception {
    var messaggio: String? = null
    var resIdMessage = 0
    var etichettaParametro: String? = null
    var resIdEtichettaParametro = 0
    private var valoreParametro: Any? = null

    constructor(@StringRes resIdMessage: Int) : super() {
        this.resIdMessage = resIdMessage
    }

    constructor(valoreParametro: Any?, @StringRes resIdEtichettaParametro: Int) : super() {
        this.valoreParametro = valoreParametro
        this.resIdEtichettaParametro = resIdEtichettaParametro
    }

    constructor(valoreParametro: String?) : super() {
        this.valoreParametro = valoreParametro
    }

    fun getValoreParametro(): String? = valoreParametro?.toString()
}
