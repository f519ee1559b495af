/*
 * Serves as the base for screens that have a tab strip over a swipeable pager, with subclasses
 * supplying the tab count, titles and fragments. onCreateView inflates the shared layout and
 * stores its views in binding. onViewCreated then wires up the pager adapter and the tab mediator,
 * and onDestroyView clears binding. binding is non-null only between onCreateView and
 * onDestroyView, so the force unwraps in onViewCreated rely on that order.
 */
package it.Bratatix.calcolielettrici.ui.various

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.viewbinding.ViewBindings
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import app.forms.LayoutHolder
import ui.tabs.ElementItem
import it.Bratatix.calcoliinformatici.ui.various.GeneralFragment
import it.lannono.calcoliinformatici.huawei.R

abstract class GeneralFragmentTab : GeneralFragment() {
    protected var binding: LayoutHolder? = null

    abstract fun getTabCount(): Int
    abstract fun getTabTitle(position: Int): String
    abstract fun getTabFragment(position: Int): Fragment

    /**
     * Crea un fragment a partire da una delle schede
     */
    fun newTabFragment(fragmentClass: Class<out Fragment>): Fragment {
        // Ottiene l'elemento dai dati del fragment tab
        val element = arguments?.getSerializable("BUNDLE_KEY_ELEMENT") as? ElementItem
            ?: throw IllegalArgumentException("Nessun elemento è stato passato come argomento del fragment tab")

        // Crea il fragment in base al tipo da creare
        val fragment = fragmentClass.newInstance()

        // Inserisce l'elemento
        fragment.arguments = bundleOf(
            "BUNDLE_KEY_ELEMENT" to element
        )

        // The new fragment carries only the ElementItem taken from this fragment's arguments,
        // under the same key; newInstance needs a public no-argument constructor.
        return fragment
    }

    final override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view = inflater.inflate(R.layout.fragment_tab, container, false)
        // id tracks the view currently being looked up, so the error below names whichever view
        // was missing.
        var id = R.id.pager
        val pager = ViewBindings.findChildViewById<ViewPager2>(view, id)
        if (pager != null) {
            id = R.id.tab_layout
            val tabLayout = ViewBindings.findChildViewById<TabLayout>(view, id)
            if (tabLayout != null) {
                val binding = LayoutHolder(view as LinearLayout, pager, tabLayout, 2)
                this.binding = binding
                return binding.layout
            }
        }
        // Una delle viste richieste manca nel layout
        val resourceName = view.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        hideActionBarElevation()

        // Configura le schede
        (binding!!.view as ViewPager2).run {
            adapter = TabPagerAdapter(this@GeneralFragmentTab)
            // Keeps two pages on each side of the current one alive, so neighbouring tabs are not
            // recreated while swiping.
            offscreenPageLimit = 2
        }

        // The mediator asks getTabTitle for every position the adapter reports, so the count and
        // the titles must agree.
        TabLayoutMediator(
            binding!!.group as TabLayout,
            binding!!.view as ViewPager2,
        ) { tab, position ->
            tab.text = getTabTitle(position)
        }.attach()
    }

    class TabPagerAdapter(
        val fragmentTab: GeneralFragmentTab,
    ) : FragmentStateAdapter(fragmentTab) {

        /**
         * The page count and each page's fragment come from the subclass at the moment the adapter
         * asks for them.
         */
        override fun getItemCount() = fragmentTab.getTabCount()

        override fun createFragment(position: Int): Fragment {
            return fragmentTab.getTabFragment(position)
        }
    }

    final override fun onDestroyView() {
        super.onDestroyView()
        // Released here because the view hierarchy is gone while the fragment itself may live on.
        binding = null
    }

    companion object {
        const val defaultTab = 0
    }
}
