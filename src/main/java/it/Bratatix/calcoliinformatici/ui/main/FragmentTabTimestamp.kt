/*
 * Supplies the three tabs of the timestamp screen. Position 0 opens FragmentTimestampToDate under
 * timestamp_to_date, position 1 opens FragmentTimestampFromDate under date_to_timestamp, and
 * position 2 opens FragmentTimestampNow under now. getTabCount returns 3, equal to the positions
 * handled in both when blocks, because any other position throws IllegalArgumentException.
 */
package it.Bratatix.calcoliinformatici.ui.main

import androidx.fragment.app.Fragment
import it.Bratatix.calcolielettrici.ui.various.GeneralFragmentTab
import it.lannono.calcoliinformatici.huawei.R

class FragmentTabTimestamp : GeneralFragmentTab() {

    override fun getTabFragment(position: Int): Fragment {
        return when (position) {
            0 -> newTabFragment(FragmentTimestampToDate::class.java)
            1 -> newTabFragment(FragmentTimestampFromDate::class.java)
            2 -> newTabFragment(FragmentTimestampNow::class.java)
            else -> throw IllegalArgumentException("Posizione fragment non gestita: $position")
        }
    }

    override fun getTabTitle(position: Int): String {
        return when (position) {
            0 -> getString(R.string.timestamp_to_date)
            1 -> getString(R.string.date_to_timestamp)
            2 -> getString(R.string.now)
            else -> throw IllegalArgumentException("Posizione fragment non gestita: $position")
        }
    }

    override fun getTabCount(): Int {
        return 3
    }
}
