package fragments

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import it.lannono.calcoliinformatici.huawei.R

/**
 * Shows a calculator's fragment in the detail container (the detail pane of the main screen, or
 * the whole of ActivityDetail).
 */
class FragmentAdapter(@JvmField val fragmentManager: FragmentManager) {

    /**
     * @param addToBackStack Back returns to the fragment shown before
     * @param putInHistory the fragment is tagged with its class name, so that it can be found again
     */
    fun showFragment(fragment: Fragment, addToBackStack: Boolean, putInHistory: Boolean) {
        val transaction = fragmentManager.beginTransaction()
            .replace(R.id.detail_fragment_container, fragment, if (putInHistory) fragment.javaClass.name else null)
        if (addToBackStack) transaction.addToBackStack(null)
        transaction.commit()
    }
}
