/*
 * Mutable holder for an optional guide description and an optional parameter list.
 */
package app.guide

import it.lannono.androidutilsx.guida.DescrizioneGuida
import it.lannono.androidutilsx.guida.ParametroGuida

class GuideData {
    var description: DescrizioneGuida? = null
    var parameters: ArrayList<ParametroGuida>? = null

    companion object
}
