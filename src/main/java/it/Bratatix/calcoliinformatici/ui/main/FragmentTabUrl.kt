/*
 * Supplies the two tabs of the URL screen. Position 0 opens FragmentUrlEncoder under the codifica
 * title, and position 1 opens FragmentUrlDecoder under decodifica. getTabCount returns 2, matching
 * the positions handled; any other position throws IllegalArgumentException from both getters.
 */
package it.Bratatix.calcoliinformatici.ui.main

import androidx.fragment.app.Fragment
import it.Bratatix.calcolielettrici.ui.various.GeneralFragmentTab
import it.lannono.calcoliinformatici.huawei.R

class FragmentTabUrl : GeneralFragmentTab() {

    override fun getTabFragment(position: Int): Fragment {
        return when (position) {
            0 -> newTabFragment(FragmentUrlEncoder::class.java)
            1 -> newTabFragment(FragmentUrlDecoder::class.java)
            else -> throw IllegalArgumentException("Posizione fragment non gestita: $position")
        }
    }

    override fun getTabTitle(position: Int): String {
        return when (position) {
            0 -> getString(R.string.codifica)
            1 -> getString(R.string.decodifica)
            else -> throw IllegalArgumentException("Posizione fragment non gestita: $position")
        }
    }

    override fun getTabCount(): Int {
        return 2
    }
}
