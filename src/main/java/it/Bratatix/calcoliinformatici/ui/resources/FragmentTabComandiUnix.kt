/*
 * Tabbed screen with one FragmentComandiUnix tab per entry of UnixCommandGroup.groups; tab count
 * and titles both read that one list, so they stay in step, and the tabs scroll horizontally.
 */
package it.Bratatix.calcoliinformatici.ui.resources

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import app.convert.UnixCommandGroup
import com.google.android.material.tabs.TabLayout
import it.Bratatix.calcolielettrici.ui.various.GeneralFragmentTab

class FragmentTabComandiUnix : GeneralFragmentTab() {

    private val gruppiComandi = UnixCommandGroup.groups

    override fun getTabFragment(position: Int): Fragment {
        // The position is passed as GRUPPO_COMANDI_INDEX, so tab 2 shows group 2; if the fragment
        // has no arguments bundle, nothing is stored.
        return newTabFragment(FragmentComandiUnix::class.java).apply {
            arguments?.putInt("GRUPPO_COMANDI_INDEX", position)
        }
    }

    override fun getTabCount() = gruppiComandi.size

    override fun getTabTitle(position: Int): String =
        getString(gruppiComandi[position].titleResId)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        (binding!!.group as TabLayout).tabMode = TabLayout.MODE_SCROLLABLE
    }
}
