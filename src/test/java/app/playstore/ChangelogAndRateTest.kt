/*
 * Checks two prompts that the main screen can show at start. The "what's new" changelog appears
 * once per app version, unless a preference switches it off. The rate prompt is driven by counters
 * in a preferences file of its own, named appirater_prefs. Each prompt is found among
 * Robolectric's shown dialogs, by title or by the rateLater button, after ShadowDialog is reset.
 * The tests then change the stored values to move through every branch.
 */
package app.playstore

import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.widget.Button
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.preference.PreferenceManager
import androidx.test.core.app.ApplicationProvider
import app.license.StoreProvider
import it.Bratatix.calcoliinformatici.ui.activity.ActivityMain
import it.Bratatix.calcoliinformatici.ui.activity.idle
import it.Bratatix.calcoliinformatici.ui.activity.start
import it.lannono.calcoliinformatici.huawei.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class ChangelogAndRateTest {
    private val context: Context = ApplicationProvider.getApplicationContext()
    private val prefs = PreferenceManager.getDefaultSharedPreferences(context)
    /**
     * The rate prompt keeps its counters and flags here, separate from the default preferences
     * that hold the changelog state.
     */
    private val rater = context.getSharedPreferences("appirater_prefs", Context.MODE_PRIVATE)
    /**
     * 24 × 60 × 60 × 1000 milliseconds.
     */
    private val day = 86_400_000L

    /** Starts the main screen as the launcher does; returns the "what's new" dialog it showed, if any. */
    private fun startMain(): AlertDialog? {
        // The reset drops dialogs from earlier starts, so only this start's changelog can match.
        ShadowDialog.reset()
        start(ActivityMain::class.java)
        return ShadowDialog.getShownDialogs().filterIsInstance<AlertDialog>()
            .firstOrNull { it.findViewById<TextView>(R.id.alertTitle)?.text == context.getString(R.string.changelog_title) }
    }

    @Test
    fun changelogAtStartOncePerVersionUnlessSwitchedOff() {
        // On first start no version is stored, so the changelog must show.
        val whatsNew = startMain()!!
        whatsNew.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        idle()
        // Confirming stores the current version, 1.0, so the next start shows nothing.
        assertEquals("1.0", prefs.getString("changelog_last_version", null))
        assertNull(startMain())
        // A stored version older than 1.0 makes the changelog show again.
        prefs.edit().putString("changelog_last_version", "0.9").commit()
        assertTrue(startMain() != null)
        // With the switch off, the changelog stays hidden even though the stored version is old.
        prefs.edit().putBoolean("mostra_changelog_all_avvio", false).commit()
        assertNull(startMain())
    }

    /** One launch counted by the rate prompt of a main screen; returns the rate dialog if it opened. */
    private fun launch(main: ActivityMain): Dialog? {
        ShadowDialog.reset()
        // A new helper is built and enabled on each call, then initRateMyApp counts one launch and
        // may open the prompt.
        InAppReviewHelper(main, StoreProvider(main)).apply { enabled = true }.initRateMyApp()
        idle()
        return ShadowDialog.getShownDialogs().firstOrNull { it.findViewById<Button>(R.id.rateLater) != null }
    }

    @Test
    fun mainStartsWithTheRatePromptOffAsItsMakerSetIt() {
        // Both counters are set well past the thresholds, so only a disabled prompt can explain
        // that no dialog appears.
        rater.edit().putLong("launch_count", 100).putLong("date_firstlaunch", 1).commit()
        prefs.edit().putBoolean("mostra_changelog_all_avvio", false).commit()
        ShadowDialog.reset()
        start(ActivityMain::class.java)
        assertTrue(ShadowDialog.getShownDialogs().none { it.findViewById<Button>(R.id.rateLater) != null })
        // The count stays at 100, so starting the main screen did not count a launch.
        assertEquals(100, rater.getLong("launch_count", 0))
    }

    @Test
    fun ratePromptAfterTwentyLaunchesAndThirtyDaysThenRateLaterNever() {
        val main = start(ActivityMain::class.java)
        val now = System.currentTimeMillis()
        // 30 launches are not enough while the first launch is only 29 days old.
        rater.edit().putLong("date_firstlaunch", now - 29 * day).putLong("launch_count", 30).commit()
        assertNull(launch(main))
        // At 31 days the count is 18: the next launch makes 19 and shows nothing, and the one
        // after makes 20 and opens the prompt.
        rater.edit().putLong("date_firstlaunch", now - 31 * day).putLong("launch_count", 18).commit()
        assertNull(launch(main))
        launch(main)!!.findViewById<Button>(R.id.rateLater).performClick()
        // After "rate later", the prompt stays hidden until the reminder date is old enough.
        assertNull(launch(main))

        // Moving the reminder 31 days back brings the prompt back.
        rater.edit().putLong("date_reminder_pressed", now - 31 * day).commit()
        launch(main)!!.findViewById<Button>(R.id.rate).performClick()
        // The rate button opens the store page and sets rateclicked, which keeps the prompt away
        // from then on.
        assertTrue(shadowOf(main).nextStartedActivity.dataString!!.startsWith("https://appgallery.huawei.com/"))
        assertTrue(rater.getBoolean("rateclicked", false))
        assertNull(launch(main))

        rater.edit().putBoolean("rateclicked", false).commit()
        // With rateclicked cleared, the cancel button sets dontshow instead, which also ends the
        // prompts without setting rateclicked.
        launch(main)!!.findViewById<Button>(R.id.cancel).performClick()
        assertTrue(rater.getBoolean("dontshow", false))
        assertNull(launch(main))
        assertFalse(rater.getBoolean("rateclicked", false))
    }
}
