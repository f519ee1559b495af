/*
 * Supplies the two tabs of the Base64 screen to GeneralFragmentTab. Position 0 opens
 * FragmentBase64Encoder under the codifica title, and position 1 opens FragmentBase64Decoder under
 * decodifica. getTabCount returns 2 to match the positions handled; any other position makes both
 * getters throw IllegalArgumentException.
 */
package it.Bratatix.calcoliinformatici.ui.main

import androidx.fragment.app.Fragment
import it.Bratatix.calcolielettrici.ui.various.GeneralFragmentTab
import it.lannono.calcoliinformatici.huawei.R

class FragmentTabBase64 : GeneralFragmentTab() {

    override fun getTabFragment(position: Int): Fragment {
        return when (position) {
            1 -> newTabFragment(FragmentBase64Decoder::class.java)
            0 -> newTabFragment(FragmentBase64Encoder::class.java)
            else -> throw IllegalArgumentException("Posizione fragment non gestita: $position")
        }
    }

    override fun getTabTitle(position: Int): String {
        return when (position) {
            1 -> getString(R.string.decodifica)
            0 -> getString(R.string.codifica)
            else -> throw IllegalArgumentException("Posizione fragment non gestita: $position")
        }
    }

    override fun getTabCount(): Int {
        return 2
    }

}
