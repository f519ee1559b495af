/*
 * Two-tab screen: FragmentStringToHex at position 0 and FragmentHexToString at position 1, titled
 * from string resources.
 */
package it.Bratatix.calcoliinformatici.ui.strings

import androidx.fragment.app.Fragment
import it.Bratatix.calcolielettrici.ui.various.GeneralFragmentTab
import it.lannono.calcoliinformatici.huawei.R

class FragmentTabTextHex : GeneralFragmentTab() {
    override fun getTabFragment(position: Int): Fragment = when (position) {
        0 -> newTabFragment(FragmentStringToHex::class.java)
        1 -> newTabFragment(FragmentHexToString::class.java)
        else -> throw IllegalArgumentException("Posizione fragment non gestita: $position")
    }

    override fun getTabTitle(position: Int): String = when (position) {
        0 -> getString(R.string.string_to_hex)
        1 -> getString(R.string.hex_to_string)
        else -> throw IllegalArgumentException("Posizione fragment non gestita: $position")
    }

    /**
     * Must match the two when branches; any other position throws IllegalArgumentException in
     * getTabFragment and getTabTitle.
     */
    override fun getTabCount(): Int = 2
}
