/*
 * Hosts a FixedViewPager with a TabLayout: one page and one tab per Scheda from ElementRepository,
 * each tab showing that Scheda's icon. onCreateView binds the two views by hand, and onViewCreated
 * connects them through SectionsPagerAdapter. On the first onStart, the fragment may switch to the
 * preferiti tab when the mostra_preferiti_all_avvio preference is set. Results that child
 * fragments send under REQUEST_KEY_SHOW_TAB_BAR go to a SuccessListenerWrapper.
 */
package it.Bratatix.calcoliinformatici.ui.various

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.preference.PreferenceManager
import androidx.viewbinding.ViewBindings
import com.google.android.material.tabs.TabLayout
import app.forms.LayoutHolder
import app.callbacks.SuccessListenerWrapper
import ui.tabs.Scheda
import elements.ElementRepository
import ui.tabs.SectionsPagerAdapter
import it.lannono.calcoliinformatici.huawei.R
import it.lannono.schedecalcolix.FixedViewPager

class FragmentPagerCalcoli : GeneralFragment() {
    private val tabs: List<Scheda> = ElementRepository().getSchede()

    private lateinit var pagerAdapter: SectionsPagerAdapter

    /**
     * Becomes true after the first onStart, so the startup tab choice is made once per fragment
     * instance and not on every return to the screen.
     */
    private var preferitiTabSelected = false

    @JvmField
    var binding: LayoutHolder? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Registered with this fragment as lifecycle owner, so results are delivered only while
        // the fragment is at least started.
        childFragmentManager.setFragmentResultListener(
            "REQUEST_KEY_SHOW_TAB_BAR",
            this,
            SuccessListenerWrapper(this, 10),
        )
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        val view = inflater.inflate(R.layout.fragment_pager_calcoli, container, false)
        // id follows the view being looked up, so the exception reports the first one missing.
        var id = R.id.pager
        val viewPager = ViewBindings.findChildViewById<FixedViewPager>(view, R.id.pager)
        if (viewPager != null) {
            id = R.id.tab_layout
            val tabs = ViewBindings.findChildViewById<TabLayout>(view, R.id.tab_layout)
            if (tabs != null) {
                this.binding = LayoutHolder(view as LinearLayout, viewPager, tabs, 1)

                return this.binding!!.getLayout()
            }
        }

        // a required child view is missing from the layout
        val resourceName = view.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    override fun onDestroyView() {
        super.onDestroyView()

        binding = null
    }

    override fun onStart() {
        super.onStart()

        if (!preferitiTabSelected) {
            val preferences = PreferenceManager.getDefaultSharedPreferences(requireContext())
            if (preferences.getBoolean("mostra_preferiti_all_avvio", false)) {
                // pagerAdapter is assigned in onViewCreated, which runs before onStart.
                val favouritesTabIndex = pagerAdapter.items.indexOfFirst {
                    it.id == "preferiti"
                }
                val tab = (binding!!.group as TabLayout).getTabAt(favouritesTabIndex)
                tab!!.select()
            }

            // Set even when the preference is off, so turning it on later does not switch tabs in
            // this instance.
            preferitiTabSelected = true
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        pagerAdapter = SectionsPagerAdapter(requireContext(), tabs, childFragmentManager)

        (binding!!.view as FixedViewPager).adapter = pagerAdapter

        (binding!!.group as TabLayout).setupWithViewPager(binding!!.view as FixedViewPager)

        // setupWithViewPager rebuilds the tabs from the adapter, so icons must be set after it; an
        // index with no tab gives null from getTabAt and is skipped.
        for (i in tabs.indices) {
            (binding!!.group as TabLayout).getTabAt(i)?.setIcon(tabs[i].resIdIcona)
        }
    }

    companion object
}
