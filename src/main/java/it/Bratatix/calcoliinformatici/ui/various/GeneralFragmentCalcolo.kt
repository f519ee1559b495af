/*
 * Extends the base screen for calculation screens that receive an ElementItem in their arguments
 * under "BUNDLE_KEY_ELEMENT", as createFragment sets up. onCreate wraps that element in a
 * SchedaLoader. onViewCreated sets the action bar title and registers two view-scoped menu
 * providers: one adds the screenshot and print menu plus an add or remove favourite item, the
 * other serves the guide built from createHelper. Picking a favourite item toggles it through the
 * loader, shows a toast and invalidates the menu so the opposite item appears. onStart asks the
 * host to load ads.
 */
package it.Bratatix.calcoliinformatici.ui.various

import android.os.Bundle
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.widget.Toast
import androidx.core.os.bundleOf
import androidx.core.view.MenuProvider
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import app.guide.GuideData
import app.license.GuideMenuProvider
import elements.ElementRepository
import it.lannono.calcoliinformatici.huawei.R
import ui.tabs.AddElementoAction as AddFavorite
import ui.tabs.ElementItem
import ui.tabs.SchedaLoader as FavoriteMenuUtils
import ui.tabs.RemoveElementoAction as RemoveFavorite
import ui.ToastHelper
import utils.AppUtils

open class GeneralFragmentCalcolo : GeneralFragment() {

    private lateinit var favoriteMenuUtils: FavoriteMenuUtils

    companion object {
        /**
         * newInstance calls the no-argument constructor of activityClass. A null element, or a
         * class that is not a Fragment, returns null. The element is stored under the same key
         * that getElement reads.
         */
        fun createFragment(element: ElementItem?): Fragment? =
            (element?.activityClass?.newInstance() as? Fragment)?.apply {
                arguments = bundleOf("BUNDLE_KEY_ELEMENT" to element)
            }
    }

    private val favoriteMenuProvider = object : MenuProvider {
        override fun onCreateMenu(menu: Menu, menuInflater: MenuInflater) {
            // The inflated screenshot and print items are the ones handled by the base class's
            // provider.
            menuInflater.inflate(R.menu.menu_screenshot_stampa, menu)

            if (favoriteMenuUtils.element != null) {

                val scheda = favoriteMenuUtils.scheda
                val element = favoriteMenuUtils.element

                // Membership in scheda.elementi decides which of the two ids is added, so at most
                // one favourite item is shown, placed using the loader's order.
                if (element in scheda.elementi) {
                    menu.add(
                        0,
                        7697426,
                        favoriteMenuUtils.order,
                        R.string.rimuovi_preferito
                    )
                } else {
                    menu.add(
                        0,
                        7697425,
                        favoriteMenuUtils.order,
                        R.string.aggiungi_preferito
                    )
                }
            }
        }

        override fun onMenuItemSelected(menuItem: MenuItem): Boolean {
            when (menuItem.itemId) {
                7697425 -> {
                    favoriteMenuUtils.toggle(AddFavorite)

                    ToastHelper.makeText(
                        this@GeneralFragmentCalcolo.requireContext(),
                        this@GeneralFragmentCalcolo.getString(R.string.preferito_aggiunto),
                        Toast.LENGTH_LONG,
                    ).show()
                }
                7697426 -> {
                    favoriteMenuUtils.toggle(RemoveFavorite)

                    ToastHelper.makeText(
                        this@GeneralFragmentCalcolo.requireContext(),
                        this@GeneralFragmentCalcolo.getString(R.string.preferito_rimosso),
                        Toast.LENGTH_LONG,
                    ).show()
                }

                else -> return false
            }
            // Rebuilds the menu so onCreateMenu checks membership again and swaps the add item for
            // the remove item, or the reverse.
            requireActivity().invalidateOptionsMenu()

            return true
        }
    }

    /**
     * Throws when no arguments are set, and the cast fails when the stored value is not an
     * ElementItem.
     */
    protected fun getElement(): ElementItem =
        requireArguments().getSerializable("BUNDLE_KEY_ELEMENT") as ElementItem

    fun refresh() {
        // Only asks the host activity to show an interstitial; this method does not recompute
        // anything itself.
        getGeneralActivity().showInterstitial()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val context = requireContext()

        // Built in onCreate, before onViewCreated registers the provider that reads it, so the
        // lateinit is always set when the menu is created.
        favoriteMenuUtils = FavoriteMenuUtils(
            context = context,
            repository = ElementRepository(),
            element = getElement(),
        )
    }

    override fun onStart() {
        super.onStart()
        getGeneralActivity().loadAds()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        getGeneralActivity().supportActionBar?.title =
            AppUtils.getElementTitle(this, getElement().resIdTitolo)
        requireActivity().addMenuProvider(
            favoriteMenuProvider,
            viewLifecycleOwner,
            Lifecycle.State.RESUMED
        )

        // This provider shares the view lifecycle binding and the RESUMED limit with the favourite
        // provider. It gets the same title that is set on the action bar.
        requireActivity().addMenuProvider(
            GuideMenuProvider(
                requireContext(),
                createHelper(),
                AppUtils.getElementTitle(this, getElement().resIdTitolo),
            ),
            viewLifecycleOwner,
            Lifecycle.State.RESUMED,
        )
    }

    /**
     * Subclasses override this to supply guide data; the default null is passed unchanged to
     * GuideMenuProvider.
     */
    protected open fun createHelper(): GuideData? = null
}
