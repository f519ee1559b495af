/*
 * Tabbed screen with one FragmentMaterialColors tab per group in MaterialColor.all, each titled by
 * the group's titleRes, with the tabs set to scroll horizontally.
 */
package it.Bratatix.calcoliinformatici.ui.resources

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import app.convert.MaterialColor
import com.google.android.material.tabs.TabLayout
import it.Bratatix.calcolielettrici.ui.various.GeneralFragmentTab

/**
 * Fragment a schede che mostra i gruppi dei colori Material.
 */
class FragmentTabMaterialColors : GeneralFragmentTab() {

    private val materialColorsGroup = MaterialColor.all

    override fun getTabFragment(position: Int): Fragment {
        return newTabFragment(FragmentMaterialColors::class.java).apply {
            // The tab position becomes MATERIAL_COLOR_INDEX, so position 0 stands for
            // materialColorsGroup[0].
            arguments?.putInt("MATERIAL_COLOR_INDEX", position)
        }
    }

    override fun getTabCount() = materialColorsGroup.size

    override fun getTabTitle(position: Int): String {
        // Indexing by position requires position to be below getTabCount.
        return getString(materialColorsGroup[position].titleRes)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        (binding!!.group as TabLayout).tabMode = TabLayout.MODE_SCROLLABLE
    }
}
