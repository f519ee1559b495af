/*
 * Robolectric tests walk the main screen end to end: the tabbed calculator list, opening a
 * calculator in its own screen or beside the list, search, drag reordering, favourites, the guide,
 * the drawer, sharing and printing. Helpers start the main activity and select a tab. They dig
 * that tab's list page out of the nested pager fragment, bind and click a row by hand, and then
 * start whatever activity the click recorded. Every test resets the ProManager singleton first.
 * Saved state such as row order and favourites is checked by starting a fresh main activity after
 * the change.
 */
package it.Bratatix.calcoliinformatici.ui.activity

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.CancellationSignal
import android.os.Looper
import android.print.PrintAttributes
import android.print.PrintDocumentAdapter
import android.view.Menu
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.ListView
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.SearchView
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import app.license.ProManager
import app.print.PdfPrintAdapter
import com.google.android.material.navigation.NavigationView
import com.google.android.material.tabs.TabLayout
import elements.ElementRepository
import it.Bratatix.calcoliinformatici.ui.main.FragmentConversioneBase
import it.Bratatix.calcoliinformatici.ui.main.FragmentSubnetCalculations
import it.Bratatix.calcoliinformatici.ui.various.FragmentListaCalcoli
import it.Bratatix.calcoliinformatici.ui.various.FragmentPagerCalcoli
import it.lannono.allapplicationx.ActivityAllApps
import it.lannono.calcoliinformatici.huawei.R
import it.lannono.translatortoolx.activity.ActivityTranslatorMain
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import screenshot.ScreenshotCapturer
import screenshot.ScrollCaptureTask
import ui.tabs.ElementAdapter
import ui.tabs.ElementoTouchCallback
import ui.tabs.FavoritesAdapter
import utils.AppUtils
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class ActivityMainTest {
    private val context: Context = ApplicationProvider.getApplicationContext()

    @Before
    fun freshLicence() {
        ProManager.instance = null
    }

    /**
     * Runs main-looper tasks due within the next 100 ms, enough for work posted after a click;
     * anything scheduled further out stays queued.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))

    /**
     * Full lifecycle through resume, then an idle so the posted list setup has run before the test
     * reads it.
     */
    private fun startMain(): ActivityMain = Robolectric.buildActivity(ActivityMain::class.java).setup().get().also { idle() }

    /** Starts the activity [from] started, as Android would. */
    @Suppress("UNCHECKED_CAST")
    private fun startNext(from: Activity): AppCompatActivity {
        // Consumes the last recorded start; a click that started nothing leaves null, and the !!
        // below throws.
        val intent = shadowOf(from).nextStartedActivity
        // The class comes from the intent's component, so only explicit intents can be followed
        // this way.
        val cls = Class.forName(intent.component!!.className) as Class<AppCompatActivity>
        return Robolectric.buildActivity(cls, intent).setup().get().also { idle() }
    }

    /** Selects tab [tab] of the main screen and returns its page. */
    private fun page(main: ActivityMain, tab: Int): FragmentListaCalcoli {
        // getTabAt gives null for an index past the tab count, which fails at the !!.
        main.findViewById<TabLayout>(R.id.tab_layout).getTabAt(tab)!!.select()
        idle()
        // Several list pages can be attached under the pager fragment at once; the TAB_POSITION
        // argument picks the one for this tab.
        return main.supportFragmentManager.fragments.filterIsInstance<FragmentPagerCalcoli>().first()
            .childFragmentManager.fragments.filterIsInstance<FragmentListaCalcoli>()
            .first { it.requireArguments().getInt("TAB_POSITION") == tab }
    }

    private fun list(main: ActivityMain, tab: Int): RecyclerView = page(main, tab).requireView().findViewById(R.id.recicler_view)

    /**
     * Titles come from the adapter's visible elements, so filtering and reordering show up here
     * without laying out the list.
     */
    private fun titles(list: RecyclerView) = (list.adapter as ElementAdapter).elementiVisibili.map { context.getString(it.resIdTitolo) }

    /**
     * Action bar titles pass through AppUtils.formatTitle, so expected titles are formatted the
     * same way.
     */
    private fun title(resId: Int) = AppUtils.formatTitle(context.getString(resId))

    /** Taps the row titled [titleRes], as the list binds it. */
    private fun tapRow(list: RecyclerView, titleRes: Int) {
        val adapter = list.adapter as ElementAdapter
        // A holder is created and bound directly, so the row's click listener is attached even
        // though the list was never laid out.
        val holder = adapter.createViewHolder(list, 0)
        // The position is the row's index among the visible elements, the same indexing the
        // adapter binds by.
        adapter.bindViewHolder(holder, adapter.elementiVisibili.indexOfFirst { it.resIdTitolo == titleRes })
        holder.itemView.performClick()
        idle()
    }

    private fun openCalculator(tab: Int, titleRes: Int): AppCompatActivity {
        val main = startMain()
        tapRow(list(main, tab), titleRes)
        return startNext(main)
    }

    /**
     * The menu is read from the toolbar installed as action bar, found by appcompat's action_bar
     * id.
     */
    private fun actionBarMenu(activity: Activity): Menu = activity.findViewById<Toolbar>(androidx.appcompat.R.id.action_bar).menu

    @Test
    fun tapOnARowOpensTheCalculatorTitledWithItsNameAndTabElementsOpenTheirPages() {
        // On a normal-size screen the tap starts ActivityDetail, which hosts the calculator's
        // fragment in its detail container.
        val detail = openCalculator(1, R.string.conversione_base)
        assertTrue(detail is ActivityDetail)
        assertTrue(detail.supportFragmentManager.findFragmentById(R.id.detail_fragment_container) is FragmentConversioneBase)
        assertEquals(title(R.string.conversione_base), detail.supportActionBar!!.title)

        // A calculator with several modes gets one tab per mode, here encode then decode.
        val tabs = openCalculator(1, R.string.base64).findViewById<TabLayout>(R.id.tab_layout)
        assertEquals(listOf(R.string.codifica, R.string.decodifica).map { context.getString(it) },
            (0 until tabs.tabCount).map { tabs.getTabAt(it)!!.text.toString() })
    }

    @Test
    @Config(qualifiers = "w900dp-h600dp-land")
    fun onAWideScreenTheCalculatorOpensBesideTheList() {
        val main = startMain()
        // the first calculator of the list is shown at once
        assertTrue(main.supportFragmentManager.findFragmentById(R.id.detail_fragment_container) is FragmentConversioneBase)
        tapRow(list(main, 1), R.string.calcolo_subnet)
        // No activity was started: the tapped calculator replaced the fragment in the side
        // container instead.
        assertNull(shadowOf(main).nextStartedActivity)
        assertTrue(main.supportFragmentManager.findFragmentById(R.id.detail_fragment_container) is FragmentSubnetCalculations)
        assertEquals(title(R.string.calcolo_subnet), main.supportActionBar!!.title)
    }

    @Test
    fun searchFiltersTheRowsOfAllTabsByTitleAndHidesTheTabBarUntilClosed() {
        val main = startMain()
        val list = list(main, 1)
        val tab = titles(list)
        val tabBar = main.findViewById<TabLayout>(R.id.tab_layout)
        val search = actionBarMenu(main).findItem(R.id.cerca).actionView as SearchView

        // Clicking the search icon expands the SearchView, and expanding it hides the tab bar.
        search.findViewById<View>(androidx.appcompat.R.id.search_button).performClick()
        idle()
        assertEquals(View.GONE, tabBar.visibility)
        // setQuery with submit false only updates the filter; the list of tab 1 is left with both
        // ASCII rows.
        search.setQuery("ascii", false)
        assertEquals(listOf(R.string.testo_ascii, R.string.tabella_ascii).map { context.getString(it) }, titles(list))

        // X clears the text, then closes the search
        repeat(2) { search.findViewById<View>(androidx.appcompat.R.id.search_close_btn).performClick() }
        idle()
        assertEquals(View.VISIBLE, tabBar.visibility)
        // Closing search brings back the unfiltered rows in their original order.
        assertEquals(tab, titles(list))
    }

    @Test
    fun dragReordersTheRowsTheOrderSurvivesARestartAndDragIsRefusedWhileSearching() {
        // The controller is kept so this activity can be torn down explicitly before the restart.
        val controller = Robolectric.buildActivity(ActivityMain::class.java).setup()
        idle()
        val list = list(controller.get(), 1)
        val drag = ElementoTouchCallback(list.adapter as ElementAdapter)
        val before = titles(list)
        // Measuring and laying out at 1000 x 2000 px creates real view holders, which
        // findViewHolderForAdapterPosition needs for onMove.
        list.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1000, 2000)
        assertTrue(drag.isLongPressDragEnabled)
        // Moving position 2 onto position 0: rows A, B, C, D become C, A, B, D, as built in moved.
        drag.onMove(list, list.findViewHolderForAdapterPosition(2)!!, list.findViewHolderForAdapterPosition(0)!!)
        val moved = listOf(before[2], before[0], before[1]) + before.drop(3)
        assertEquals(moved, titles(list))
        // Destroying the first activity before starting another shows the order was persisted, not
        // just held in memory.
        controller.pause().stop().destroy()

        val main = startMain()
        assertEquals(moved, titles(list(main, 1)))
        (actionBarMenu(main).findItem(R.id.cerca).actionView as SearchView)
            .findViewById<View>(androidx.appcompat.R.id.search_button).performClick()
        // While the search view is expanded, the callback turns long-press drag off, so filtered
        // rows can't be reordered.
        assertFalse(ElementoTouchCallback(list(main, 1).adapter as ElementAdapter).isLongPressDragEnabled)
    }

    @Test
    fun favouritesAreAddedAndRemovedFromTheCalculatorMenuAndListedInTheirTab() {
        val main = startMain()
        val favourites = page(main, 0).requireView()
        // With no favourites saved, the favourites page shows its empty view.
        assertEquals(View.VISIBLE, favourites.findViewById<View>(R.id.empty_view).visibility)

        val detail = openCalculator(1, R.string.md5)
        // performIdentifierAction is true only if the menu holds an item with this id and
        // performed it.
        assertTrue(actionBarMenu(detail).performIdentifierAction(7697425, 0))
        assertEquals(context.getString(R.string.preferito_aggiunto), ShadowToast.getTextOfLatestToast())
        idle()
        // After adding, the item under the second id carries the remove title, so the menu swapped
        // its toggle.
        assertEquals(context.getString(R.string.rimuovi_preferito), actionBarMenu(detail).findItem(7697426).title)

        val again = startMain()
        // A new main activity reads the saved favourites and lists md5 in tab 0.
        assertEquals(listOf(context.getString(R.string.md5)), titles(list(again, 0)))
        val page = page(again, 0).requireView()
        assertEquals(View.GONE, page.findViewById<View>(R.id.empty_view).visibility)
        // The floating button on the favourites page starts the favourites editor.
        page.findViewById<View>(R.id.fab).performClick()
        assertEquals(ActivityModificaPreferiti::class.java.name, shadowOf(again).nextStartedActivity.component!!.className)

        // The earlier detail activity is still alive and removes the favourite through the second
        // id.
        assertTrue(actionBarMenu(detail).performIdentifierAction(7697426, 0))
        assertEquals(context.getString(R.string.preferito_rimosso), ShadowToast.getTextOfLatestToast())
        assertEquals(emptyList<String>(), titles(list(startMain(), 0)))
    }

    private fun editFavourites(): Pair<AppCompatActivity, FavoritesAdapter> {
        val main = startMain()
        page(main, 0).requireView().findViewById<View>(R.id.fab).performClick()
        val edit = startNext(main)
        // The editor's content is a single ListView whose adapter is the FavoritesAdapter.
        return edit to (edit.findViewById<ViewGroup>(android.R.id.content).getChildAt(0) as ListView).adapter as FavoritesAdapter
    }

    /**
     * Inflates the row for the item with this title into a throwaway parent and clicks its root
     * layout, toggling its star; first throws if the current filter hides the title.
     */
    private fun star(adapter: FavoritesAdapter, titleRes: Int) = adapter.getView(
        (0 until adapter.count).first { adapter.getItem(it).resIdTitolo == titleRes }, null, FrameLayout(context)
    ).findViewById<View>(R.id.root_layout).performClick()

    @Test
    fun editFavouritesStarsRowsSearchesAndSavesTheStarredOnesWithFine() {
        val (edit, adapter) = editFavourites()
        val search = actionBarMenu(edit).findItem(R.id.cerca_elemento)
        search.expandActionView()
        (search.actionView as SearchView).setQuery("sha", false)
        // The query "sha" leaves exactly one item.
        assertEquals(listOf(R.string.sha), (0 until adapter.count).map { adapter.getItem(it).resIdTitolo })
        star(adapter, R.string.sha)
        // Collapsing the search restores the full item list, so md5 and crc32 can be starred.
        search.collapseActionView()
        star(adapter, R.string.md5)
        star(adapter, R.string.crc32)
        // A second click on crc32 toggles it off again, so only sha and md5 stay starred.
        star(adapter, R.string.crc32)
        assertTrue(actionBarMenu(edit).performIdentifierAction(R.id.fine, 0))
        assertTrue(edit.isFinishing)
        // The saved favourites come back in starring order, sha before md5.
        assertEquals(listOf(R.string.sha, R.string.md5).map { context.getString(it) }, titles(list(startMain(), 0)))
    }

    @Test
    fun upWithoutSavingAsksBeforeLeavingAndSavesNothing() {
        val (edit, adapter) = editFavourites()
        star(adapter, R.string.md5)
        // Up is delivered as the home menu item; with unsaved stars the editor asks before
        // leaving.
        shadowOf(edit).clickMenuItem(android.R.id.home)
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        assertEquals(context.getString(R.string.uscire_senza_salvare), dialog.findViewById<TextView>(android.R.id.message)!!.text.toString())
        // The positive button confirms leaving without saving.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        idle()
        assertTrue(edit.isFinishing)
        // Nothing was saved, so the favourites tab is still empty.
        assertEquals(emptyList<String>(), titles(list(startMain(), 0)))
    }

    @Test
    fun guideOpensWithTheElementsDescriptionAndParameters() {
        val detail = openCalculator(2, R.string.sostituisci_testo)
        // The guide item is visible for this calculator.
        assertTrue(actionBarMenu(detail).findItem(R.id.guida).isVisible)
        actionBarMenu(detail).performIdentifierAction(R.id.guida, 0)
        val guide = startNext(detail)
        assertEquals(title(R.string.sostituisci_testo), guide.supportActionBar!!.title)
        assertEquals(context.getString(R.string.guida_sostituisci), guide.findViewById<TextView>(R.id.descrizione_textview).text.toString())
        val parameters = guide.findViewById<LinearLayout>(R.id.parametri_layout)
        // The guide lists each parameter by its formatted name, find first and then replace with.
        assertEquals(listOf(R.string.trova, R.string.sostituisci_con).map { title(it) },
            (0 until parameters.childCount).map { parameters.getChildAt(it).findViewById<TextView>(R.id.nome_parametro_textview).text.toString() })
    }

    @Test
    fun drawerItemsOpenTheirScreens() {
        val main = startMain()
        val menu = main.findViewById<NavigationView>(R.id.navigation_view).menu
        // Each drawer item is mapped to the activity it must start, compared by class name.
        val screens = mapOf(
            R.id.pro to ActivityBilling::class.java, R.id.impostazioni to ActivityImpostazioni::class.java,
            R.id.license to ActivityLicenza::class.java, R.id.translator_tool to ActivityTranslatorMain::class.java,
            R.id.faq to ActivityFaq::class.java, R.id.about to ActivityAbout::class.java, R.id.altre_apps to ActivityAllApps::class.java,
        )
        for ((id, screen) in screens) {
            menu.performIdentifierAction(id, 0)
            assertEquals(screen.name, shadowOf(main).nextStartedActivity.component!!.className)
        }
        menu.performIdentifierAction(R.id.invia_feedback, 0)
        // Feedback is wrapped in a chooser; the mail intent itself travels in EXTRA_INTENT.
        val mail = shadowOf(main).nextStartedActivity.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals("mailto", mail.data!!.scheme)
        // every item shown is one of these; the book and the medals have none
        assertEquals(screens.size + 1, (0 until menu.size()).count { menu.getItem(it).isVisible })
        assertNull(menu.findItem(R.id.libro))
        assertNull(menu.findItem(R.id.medals))
    }

    @Test
    @Config(shadows = [TestShadows.RecordingPrintManager::class])
    fun aCalculatorIsSharedAsAScreenshotAndPrinted() {
        val detail = openCalculator(1, R.string.md5)
        actionBarMenu(detail).performIdentifierAction(R.id.condividi_screenshot, 0)
        var chooser: Intent? = null
        // The screenshot share arrives asynchronously; the loop polls up to 100 times, sleeping 20
        // ms and idling between tries, about two seconds in all.
        for (i in 0 until 100) {
            chooser = shadowOf(detail).nextStartedActivity ?: run { Thread.sleep(20); idle(); null }
            if (chooser != null) break
        }
        val share = chooser!!.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals(Intent.ACTION_SEND, share.action)
        assertEquals("image/png", share.type)
        val png = share.getParcelableExtra<Uri>(Intent.EXTRA_STREAM)!!
        // The PNG is shared through the FileProvider authority made of the package name plus
        // .fileprovider.
        assertEquals("content://${context.packageName}.fileprovider", "${png.scheme}://${png.authority}")
        assertTrue(png.path!!.endsWith(".png"))

        TestShadows.RecordingPrintManager.jobs.clear()
        actionBarMenu(detail).performIdentifierAction(R.id.stampa, 0)
        val job = TestShadows.RecordingPrintManager.jobs.single() as PdfPrintAdapter
        assertEquals(title(R.string.md5), job.jobName)
        // an A4 page (8.27 x 11.69 in) is 595 x 841 points
        val a4 = PrintAttributes.Builder().setMediaSize(PrintAttributes.MediaSize.ISO_A4).setMinMargins(PrintAttributes.Margins.NO_MARGINS).build()
        // onStart and then onLayout with A4 attributes set the page size the adapter will draw at.
        job.onStart()
        job.onLayout(null, a4, CancellationSignal(), object : PrintDocumentAdapter.LayoutResultCallback() {}, null)
        // A4 is 8270 x 11690 mils; at 72 points an inch that is 595.44 x 841.68, kept as whole
        // points 595 x 841.
        assertEquals(595 to 841, job.pageWidth to job.pageHeight)

        // a scroll capture over a list with no rows ends and delivers the screen
        var delivered = false
        // isCapturing is set by hand so the capturer takes the task's result as if a capture were
        // under way.
        val capturer = ScreenshotCapturer(detail) { delivered = true }.apply { isCapturing = true }
        val empty = ListView(detail).apply { adapter = ArrayAdapter<String>(detail, 0); layout(0, 0, 100, 100) }
        // run() is called directly, so the task completes on the test thread before the assert.
        ScrollCaptureTask(capturer, empty, 0, MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, 0f, 0f, 0)).run()
        assertTrue(delivered)
    }

    @Test
    fun aCalculatorHandedToTheListOpensOnceAndNotAgainWhenTheListIsRecreated() {
        // The md5 element is looked up by its id across every tab of the repository.
        val md5 = ElementRepository().getSchede().flatMap { it.getElementi() }.first { it.idElemento == "md5" }
        // Handing the element in under BUNDLE_KEY_ELEMENT makes the main activity open that
        // calculator at once.
        val main = Robolectric.buildActivity(ActivityMain::class.java, Intent(context, ActivityMain::class.java).putExtra("BUNDLE_KEY_ELEMENT", md5)).setup()
        idle()
        assertEquals(ActivityDetail::class.java.name, shadowOf(main.get()).nextStartedActivity.component!!.className)
        main.recreate()
        idle()
        // After recreation the same intent is still in place, yet no second start is recorded.
        assertNull(shadowOf(main.get()).nextStartedActivity)
    }
}
