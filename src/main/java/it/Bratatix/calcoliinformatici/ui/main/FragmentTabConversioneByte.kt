/*
 * Supplies the three tabs of the byte conversion screen. Positions 0, 1 and 2 open
 * FragmentConversioneByte1024, FragmentConversioneByte1000 and FragmentConversioneByteTutti,
 * titled multipli_di_1024, multipli_di_1000 and tutti. getTabCount returns 3, which must stay
 * equal to the positions handled in both when blocks, because any other position throws
 * IllegalArgumentException.
 */
package it.Bratatix.calcoliinformatici.ui.main

import androidx.fragment.app.Fragment
import it.Bratatix.calcolielettrici.ui.various.GeneralFragmentTab
import it.lannono.calcoliinformatici.huawei.R

class FragmentTabConversioneByte : GeneralFragmentTab() {

    override fun getTabFragment(position: Int): Fragment {
        return when (position) {
            0 -> newTabFragment(FragmentConversioneByte1024::class.java)
            1 -> newTabFragment(FragmentConversioneByte1000::class.java)
            2 -> newTabFragment(FragmentConversioneByteTutti::class.java)
            else -> throw IllegalArgumentException("Posizione fragment non gestita: $position")
        }
    }

    override fun getTabTitle(position: Int): String {
        return when (position) {
            0 -> getString(R.string.multipli_di_1024)
            1 -> getString(R.string.multipli_di_1000)
            2 -> getString(R.string.tutti)
            else -> throw IllegalArgumentException("Posizione fragment non gestita: $position")
        }
    }

    override fun getTabCount(): Int {
        return 3
    }
}
