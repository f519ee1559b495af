package it.Bratatix.calcoliinformatici

import android.os.Looper
import android.view.View
import android.widget.ListView
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.SearchView
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.tabs.TabLayout
import it.Bratatix.calcoliinformatici.ui.activity.ActivityDetail
import it.Bratatix.calcoliinformatici.ui.activity.ActivityMain
import it.lannono.calcoliinformatici.huawei.R
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowDialog
import ui.tabs.BaseElementAdapter

/** A user's way through the app in tests: the calculator list, a tap on an element, its screen, its search. */
object UserPath {
    fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /** Opens the calculator list, picks the tab named [tab] and taps the row titled [title]; returns the screen it opens. */
    fun open(tab: Int, title: Int): ActivityDetail {
        val main = Robolectric.buildActivity(ActivityMain::class.java).setup().get()
        idle()
        val tabs = main.findViewById<TabLayout>(R.id.tab_layout)
        (0 until tabs.tabCount).map { tabs.getTabAt(it)!! }.first { it.text == main.getString(tab) }.select()
        idle()
        return tapRow(main, title).get()
    }

    /** Taps the row titled [title] in the main screen's selected tab; returns the screen the tap starts. */
    fun tapRow(main: ActivityMain, title: Int): ActivityController<ActivityDetail> {
        val list = views(main.findViewById(R.id.pager)).filterIsInstance<RecyclerView>()
            .first { (it.adapter as BaseElementAdapter).elementiVisibili.any { e -> e.resIdTitolo == title } }
        val row = (list.adapter as BaseElementAdapter).elementiVisibili.indexOfFirst { it.resIdTitolo == title }
        list.scrollToPosition(row)
        idle()
        list.findViewHolderForAdapterPosition(row)!!.itemView.performClick()
        val intent = shadowOf(main).nextStartedActivity
        return Robolectric.buildActivity(ActivityDetail::class.java, intent).setup().also { idle() }
    }

    /** Selects the tab at [position] of a tabbed screen; returns the view of its page. */
    fun ActivityDetail.page(position: Int): View {
        findViewById<TabLayout>(R.id.tab_layout).getTabAt(position)!!.select()
        idle()
        return supportFragmentManager.fragments.first().childFragmentManager.findFragmentByTag("f$position")!!.requireView()
    }

    /** Types [input] into the screen's text field, presses its button and returns what the result shows. */
    fun View.press(input: String): String {
        findViewById<TextView>(R.id.input_edittext).text = input
        findViewById<View>(R.id.calcola_button).performClick()
        idle()
        return findViewById<TextView>(R.id.risultato_textview).text.toString()
    }

    /** The message of the dialog shown last, which is then closed (null if none is showing). */
    fun message(): String? = (ShadowDialog.getLatestDialog() as? AlertDialog)?.takeIf { it.isShowing }?.let {
        it.dismiss()
        it.findViewById<TextView>(android.R.id.message)!!.text.toString()
    }

    fun ActivityDetail.actionBarMenu(): android.view.Menu = findViewById<Toolbar>(androidx.appcompat.R.id.action_bar).menu

    /** Taps the action bar's menu item [id], as a user does. */
    fun ActivityDetail.tapMenu(id: Int) = actionBarMenu().performIdentifierAction(id, 0)

    /** Opens the search of the action bar and types [query]; a null query closes the search. */
    fun ActivityDetail.search(query: String?) {
        val item = actionBarMenu().findItem(R.id.cerca)
        if (query == null) item.collapseActionView() else {
            item.expandActionView()
            (item.actionView as SearchView).setQuery(query, false)
        }
        idle()
    }

    /** The text of view [id] in each row the list shows. */
    fun ListView.column(id: Int): List<String> =
        (0 until adapter.count).map { adapter.getView(it, null, this).findViewById<TextView>(id).text.toString() }

    fun views(v: View): List<View> =
        listOf(v) + if (v is android.view.ViewGroup) (0 until v.childCount).flatMap { views(v.getChildAt(it)) } else emptyList()
}
