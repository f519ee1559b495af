package it.Bratatix.calcoliinformatici.ui.main

import android.app.Dialog
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.google.android.material.tabs.TabLayout
import it.Bratatix.calcoliinformatici.UserPath
import it.Bratatix.calcoliinformatici.ui.activity.ActivityMain
import it.lannono.calcoliinformatici.huawei.R
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

fun idle() = shadowOf(Looper.getMainLooper()).idle()

/** As a user: the calculator list's "calcoli" tab, a tap on the row titled [title], then the screen the tap starts. */
fun openCalculator(title: Int): Fragment {
    val main = Robolectric.buildActivity(ActivityMain::class.java).setup().get()
    main.findViewById<TabLayout>(R.id.tab_layout).getTabAt(1)!!.select()
    idle()
    return UserPath.tapRow(main, title).get().supportFragmentManager.fragments.first()
}

/** The page of a tab screen (its tab tapped) whose class is [T]. */
inline fun <reified T : Fragment> Fragment.page(tab: Int): T {
    requireView().findViewById<TabLayout>(R.id.tab_layout).getTabAt(tab)!!.select()
    idle()
    return childFragmentManager.fragments.filterIsInstance<T>().first()
}

fun views(v: View): List<View> = listOf(v) + ((v as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { views(g.getChildAt(it)) } } ?: emptyList())

fun Fragment.type(id: Int, text: String) { requireView().findViewById<TextView>(id).text = text; idle() }
fun Fragment.click(id: Int) { requireView().findViewById<View>(id).performClick(); idle() }
fun Fragment.text(id: Int): String = requireView().findViewById<TextView>(id).text.toString()

/** The message of the dialog last shown, or null. */
fun lastMessage(): String? = (ShadowDialog.getLatestDialog() as Dialog?)?.findViewById<TextView>(android.R.id.message)?.text?.toString()
