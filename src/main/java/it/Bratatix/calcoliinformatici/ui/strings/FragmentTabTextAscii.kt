/*
 * Two-tab screen: FragmentStringToAscii at position 0 and FragmentAsciiToString at position 1,
 * titled from string resources.
 */
package it.Bratatix.calcoliinformatici.ui.strings

import androidx.fragment.app.Fragment
import it.Bratatix.calcolielettrici.ui.various.GeneralFragmentTab
import it.lannono.calcoliinformatici.huawei.R

class FragmentTabTextAscii : GeneralFragmentTab() {
    override fun getTabFragment(position: Int): Fragment = when (position) {
        0 -> newTabFragment(FragmentStringToAscii::class.java)
        1 -> newTabFragment(FragmentAsciiToString::class.java)
        else -> throw IllegalArgumentException("Posizione fragment non gestita: $position")
    }

    override fun getTabTitle(position: Int): String = when (position) {
        0 -> getString(R.string.string_to_ascii)
        1 -> getString(R.string.ascii_to_string)
        else -> throw IllegalArgumentException("Posizione fragment non gestita: $position")
    }

    /**
     * Must match the two when branches above; any position past 1 throws IllegalArgumentException
     * in both getTabFragment and getTabTitle.
     */
    override fun getTabCount(): Int = 2
}
