/*
 * Supplies the two tabs of the ones' complement screen. Position 0 opens
 * FragmentDecimalToOnesComplement under the da_decimale_a_binario title, and position 1 opens
 * FragmentOnesComplementToDecimal under da_binario_a_decimale. getTabCount returns 2 to match; any
 * other position makes both getters throw IllegalArgumentException.
 */
package it.Bratatix.calcoliinformatici.ui.main

import androidx.fragment.app.Fragment
import it.Bratatix.calcolielettrici.ui.various.GeneralFragmentTab
import it.lannono.calcoliinformatici.huawei.R

class FragmentTabOnesComplement : GeneralFragmentTab() {
    override fun getTabCount(): Int {
        return 2
    }

    override fun getTabFragment(position: Int): Fragment {
        return when (position) {
            0 -> newTabFragment(FragmentDecimalToOnesComplement::class.java)
            1 -> newTabFragment(FragmentOnesComplementToDecimal::class.java)
            else -> throw IllegalArgumentException("Posizione fragment non gestita: $position")
        }
    }

    override fun getTabTitle(position: Int): String {
        return when (position) {
            0 -> getString(R.string.da_decimale_a_binario)
            1 -> getString(R.string.da_binario_a_decimale)
            else -> throw IllegalArgumentException("Posizione fragment non gestita: $position")
        }
    }

}
