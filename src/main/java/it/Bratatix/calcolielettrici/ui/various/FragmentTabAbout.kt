/*
 * Supplies the three tabs of the about screen to the shared tab container. Each position maps to a
 * title string and a new fragment instance, and both mappings must stay in step with the count.
 */
package it.Bratatix.calcolielettrici.ui.various

import androidx.fragment.app.Fragment
import it.Bratatix.calcoliinformatici.ui.various.FragmentAbout
import it.lannono.calcoliinformatici.huawei.R

internal class FragmentTabAbout : GeneralFragmentTab() {

    override fun getTabCount(): Int {
        // Must match the branches handled below; any position outside 0..2 throws.
        return 3
    }

    override fun getTabTitle(position: Int): String {
        return when (position) {
            0 -> getString(R.string.about)
            1 -> getString(R.string.crediti)
            2 -> getString(R.string.traduzioni)
            else -> throw IllegalArgumentException("Posizione tab non valida: $position")
        }
    }

    override fun getTabFragment(position: Int): Fragment {
        return when (position) {
            0 -> FragmentAbout()
            1 -> FragmentCrediti()
            2 -> FragmentTraduzioni()
            else -> throw IllegalArgumentException("Posizione tab non valida: $position")
        }
    }

}
