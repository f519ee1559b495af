package it.Bratatix.calcoliinformatici.ui.main

import android.app.Dialog
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.Spinner
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.google.android.material.tabs.TabLayout
import it.Bratatix.calcoliinformatici.UserPath
import it.Bratatix.calcoliinformatici.ui.activity.ActivityDetail
import it.Bratatix.calcoliinformatici.ui.activity.ActivityMain
import it.lannono.calcoliinformatici.huawei.R
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowDialog
import java.time.Duration

/** What the calculator screen tests share: open a calculator from the list as a user does, type, pick, tap, read. */
abstract class CalculatorScreen {
    lateinit var detail: ActivityController<ActivityDetail>

    fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /** The list's "calcoli" tab, a tap on the row titled [title], then the screen that tap starts. */
    fun open(title: Int): Fragment {
        val main = Robolectric.buildActivity(ActivityMain::class.java).setup().get()
        main.findViewById<TabLayout>(R.id.tab_layout).getTabAt(1)!!.select()
        idle()
        detail = UserPath.tapRow(main, title)
        return shown()
    }

    fun shown(): Fragment = detail.get().supportFragmentManager.findFragmentById(R.id.detail_fragment_container)!!

    /** As on a rotation: the activity is made again from its saved state (and the restores it posts have run). */
    fun recreate(): Fragment {
        detail.recreate()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        return shown()
    }

    /** The page of a tab screen (its tab tapped) whose class is [T]. */
    inline fun <reified T : Fragment> Fragment.page(tab: Int): T {
        requireView().findViewById<TabLayout>(R.id.tab_layout).getTabAt(tab)!!.select()
        idle()
        return childFragmentManager.fragments.filterIsInstance<T>().first()
    }

    fun views(v: View): List<View> =
        listOf(v) + ((v as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { views(g.getChildAt(it)) } } ?: emptyList())

    fun Fragment.type(id: Int, text: String) { requireView().findViewById<TextView>(id).text = text; idle() }
    fun Fragment.pick(id: Int, position: Int) { requireView().findViewById<Spinner>(id).setSelection(position); idle() }
    fun Fragment.click(id: Int) { requireView().findViewById<View>(id).performClick(); idle() }
    fun Fragment.text(id: Int): String = requireView().findViewById<TextView>(id).text.toString()
    fun Fragment.shows(id: Int): Boolean = requireView().findViewById<View>(id).isShown

    /** The message of the dialog last shown, or null. */
    fun lastMessage(): String? =
        (ShadowDialog.getLatestDialog() as Dialog?)?.findViewById<TextView>(android.R.id.message)?.text?.toString()

    fun s(id: Int, vararg args: Any): String = detail.get().getString(id, *args)
}
