/*
 * Provides the shared base for screens hosted in a GeneralActivity. onAttach stores the host
 * activity and builds a FeedbackEmailHelper. onViewCreated registers a menu provider that handles
 * Up navigation, screenshot sharing and printing. Screenshots and printing both start from
 * getContentView, which prefers the first child of the detail container in ActivityMain and
 * otherwise uses this fragment's root view. Printing narrows that further to the visible
 * ViewPager2 page when there is one. Helper methods turn missing or invalid parameter errors into
 * messages for the user.
 */
package it.Bratatix.calcoliinformatici.ui.various

import android.content.Context
import android.os.Bundle
import android.print.PrintManager
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.core.view.MenuProvider
import androidx.core.view.children
import androidx.core.view.get
import androidx.fragment.app.FragmentContainerView
import androidx.lifecycle.Lifecycle
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.google.firebase.crashlytics.FirebaseCrashlytics
import app.forms.FeedbackEmailHelper
import it.Bratatix.calcoliinformatici.ui.activity.ActivityMain
import it.Bratatix.calcoliinformatici.ui.activity.GeneralActivity
import it.lannono.androidutilsx.exceptions.ParametroNonValidoException
import it.lannono.androidutilsx.ui.MyFragment
import it.lannono.calcoliinformatici.huawei.R
import app.license.ProManager
import app.print.PdfPrintAdapter
import utils.AppUtils

/**
 * Questo è il Fragment generico da cui devono estendere tutti i Fragment
 */
abstract class GeneralFragment : MyFragment() {

    /**
     * Set in onAttach; because it is lateinit, reading it before attach throws.
     */
    private lateinit var generalActivity: GeneralActivity
    lateinit var screenshotManager: FeedbackEmailHelper
        private set

    /**
     * onCreateMenu inflates nothing, so this provider only reacts to items that the activity or
     * other providers put in the menu.
     */
    private val screenshotMenuProvider = object : MenuProvider {

        override fun onCreateMenu(menu: Menu, menuInflater: MenuInflater) {
        }

        override fun onMenuItemSelected(menuItem: MenuItem): Boolean {
            when (menuItem.itemId) {
                // Up pops this fragment manager's back stack when it has entries; otherwise it
                // closes the activity.
                android.R.id.home -> {
                    if (parentFragmentManager.backStackEntryCount > 0) {
                        parentFragmentManager.popBackStack()
                    } else {
                        activity?.finish()
                    }
                }

                R.id.condividi_screenshot -> {
                    screenshotManager.prepareScreenshotSharing(getContentView() as? ViewGroup)

                }

                // If the system service lookup or the cast yields null, the safe call below skips
                // printing with no message.
                R.id.stampa -> {
                    val printManager =
                        generalActivity.context?.getSystemService(Context.PRINT_SERVICE) as? PrintManager
                    val jobName = "${getString(R.string.app_name)} Document"

                    // Print attributes are passed as null. An IllegalStateException from print is
                    // only logged, and the item still counts as handled.
                    try {
                        printManager?.print(jobName, createPrintAdapter(), null)
                    } catch (e: IllegalStateException) {
                        e.printStackTrace()
                    }
                }

                else -> return false
            }

            return true
        }
    }

    /**
     * Inside ActivityMain with a detail container, returns that container's first child, and
     * get(0) throws if the container has no children. In any other case it returns this fragment's
     * root view, which exists only after onCreateView.
     */
    fun getContentView(): View {
        return (generalActivity as? ActivityMain)
            ?.findViewById<FragmentContainerView>(R.id.detail_fragment_container)
            ?.get(0) ?: requireView()
    }

    fun getGeneralActivity() = generalActivity

    fun isPremium() = ProManager.getInstance(requireActivity()).isPro

    override fun onAttach(context: Context) {
        super.onAttach(context)

        FirebaseCrashlytics.getInstance().log("Fragment: ${javaClass.simpleName}")

        // Throws ClassCastException when the host is not a GeneralActivity, so every subclass must
        // be hosted by one.
        this.generalActivity = context as GeneralActivity
        screenshotManager = FeedbackEmailHelper(requireActivity())
    }

    override fun onDestroy() {
        // Stops pending screenshot work before the fragment goes away; onAttach has always set
        // screenshotManager by this point.
        screenshotManager.cancelTask()
        super.onDestroy()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Binding the provider to viewLifecycleOwner removes it when the view is destroyed, and
        // RESUMED keeps its items active only while this fragment is resumed.
        super.onViewCreated(view, savedInstanceState)

        // Menu globale
        requireActivity().addMenuProvider(
            screenshotMenuProvider,
            viewLifecycleOwner,
            Lifecycle.State.RESUMED
        )
    }

    /* Stampa */

    private fun createPrintAdapter(): PdfPrintAdapter {
        // Example: if the content view contains a ViewPager2 showing page 2, the RecyclerView
        // inside the pager returns the view at position 2, and that view's first child is printed.
        // If any step yields null (no pager, page not laid out, page not a ViewGroup or an empty
        // page), the whole content view is printed instead.
        val viewToPrint = (getContentView() as? ViewGroup)
            ?.children
            ?.firstOrNull { it is ViewPager2 }
            ?.let { viewPager ->
                val pagerChild = (viewPager as ViewPager2).getChildAt(0) as? RecyclerView
                val currentPosition = viewPager.currentItem
                val currentView = pagerChild?.layoutManager?.findViewByPosition(currentPosition)
                (currentView as? ViewGroup)?.children?.firstOrNull()
            } ?: getContentView()

		return PdfPrintAdapter(requireContext(), viewToPrint).apply {
			// When the action bar or its title is missing, toString turns the null title into the
			// text "null".
			jobName = generalActivity.supportActionBar?.title.toString()
		}
	}

    /* Gestione ActionBar */

    protected fun hideActionBarElevation() {
        (this.activity as? GeneralActivity)?.let { generalActivity ->
            if (generalActivity !is ActivityMain || !generalActivity.hasDetailPane)
                // Elevation is cleared unless the host is an ActivityMain showing a detail pane,
                // so the two-pane layout keeps its shadow.
                generalActivity.supportActionBar?.elevation = 0f
        }
    }

    /* Messaggi errore parametri */

    fun showMissingParamsError() {
        AppUtils.showMessage(this, R.string.inserisci_tutti_parametri)
    }

    fun showInvalidParamError(e: ParametroNonValidoException) {
        val context = requireContext()
        // The message is chosen in this order: the exception's own messaggio, then the
        // resIdMessage string when it is non-zero, then text built from the parameter value, and
        // finally the capitalized generic text.
        val errorMessage = e.messaggio ?: run {
            e.resIdMessage.takeIf { it != 0 }?.let { context.getString(it) }  // Risorsa stringa
                ?: e.getValoreParametro()?.let {
                    // With the value 5 and a label, the result is the generic text, a newline,
                    // then the capitalized label, " = 5". The label resource is used only when no
                    // label string is set. With neither, the value follows the generic text on the
                    // same line.
                    when {
                        e.etichettaParametro != null -> {
                            "${context.getString(R.string.parametro_non_valido)}\n" +
                                    "${AppUtils.capitalize(e.etichettaParametro!!)} = $it"
                        }
                        e.resIdEtichettaParametro != 0 -> {
                            "${context.getString(R.string.parametro_non_valido)}\n" +
                                    "${AppUtils.capitalize(context.getString(e.resIdEtichettaParametro))} = $it"
                        }
                        else -> {
                            "${context.getString(R.string.parametro_non_valido)} $it"
                        }
                    }
                }
                ?: AppUtils.capitalize(context.getString(R.string.parametro_non_valido))
        }

        AppUtils.showMessage(this, errorMessage)
    }
}
