/*
 * Three-tab screen whose tabs all open FragmentLanguageCodes, each with a different
 * CODE_TYPE_INDEX, and whose titles are ISO 639-1, 639-2/T and 639-2/B.
 */
package it.Bratatix.calcoliinformatici.ui.resources

import androidx.fragment.app.Fragment
import it.Bratatix.calcolielettrici.ui.various.GeneralFragmentTab

/**
 * Fragment che tratta i codici delle lingue.
 */
class FragmentTabLanguageCodes : GeneralFragmentTab() {

    companion object {}

    override fun getTabFragment(position: Int): Fragment {
        // Positions 0, 1 and 2 become codeType 1, 2 and 3; any other position throws, so
        // getTabCount must stay 3 while only these three branches exist.
        return when (position) {
            0 -> createCodeTypeFragment(1)
            1 -> createCodeTypeFragment(2)
            2 -> createCodeTypeFragment(3)
            else -> throw IllegalArgumentException("Posizione fragment non gestita: $position")
        }
    }

    override fun getTabTitle(position: Int): String = when (position) {
        0 -> "ISO 639-1"
        1 -> "ISO 639-2/T"
        2 -> "ISO 639-2/B"
        else -> throw IllegalArgumentException("Posizione fragment non gestita: $position")
    }


    // codeType parte da 1: il valore 0 indica un tipo mancante
    private fun createCodeTypeFragment(codeType: Int): Fragment {
        return newTabFragment(FragmentLanguageCodes::class.java).apply {
            arguments?.let {
                if (codeType == 0) throw NullPointerException()
                // Subtracting 1 undoes the shift. For example, position 1 gives codeType 2 and
                // stores index 1, which matches the 639-2/T title. With null arguments, nothing is
                // stored.
                it.putInt("CODE_TYPE_INDEX", codeType - 1)
            }
        }
    }

    override fun getTabCount(): Int = 3

}
