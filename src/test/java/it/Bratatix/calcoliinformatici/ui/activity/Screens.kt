package it.Bratatix.calcoliinformatici.ui.activity

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import com.google.android.material.navigation.NavigationView
import it.lannono.calcoliinformatici.huawei.R
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

// What the screen tests share: start an activity as Android does, tap a drawer item, read dialogs and views.
fun idle() = shadowOf(Looper.getMainLooper()).idle()

fun <T : Activity> start(cls: Class<T>, intent: Intent? = null): T =
    Robolectric.buildActivity(cls, intent).setup().get().also { idle() }

fun views(v: View): List<View> =
    if (v is ViewGroup) listOf(v) + (0 until v.childCount).flatMap { views(v.getChildAt(it)) } else listOf(v)

/** Starts the main screen, taps [item] in its drawer and returns the main screen and the intent that tap started. */
fun fromDrawer(item: Int): Pair<ActivityMain, Intent?> {
    val main = start(ActivityMain::class.java)
    main.findViewById<NavigationView>(R.id.navigation_view).menu.performIdentifierAction(item, 0)
    idle()
    return main to shadowOf(main).nextStartedActivity
}

fun latestAlert(): AlertDialog = ShadowDialog.getLatestDialog() as AlertDialog

fun AlertDialog.message(): CharSequence? = findViewById<TextView>(android.R.id.message)?.text

fun AlertDialog.press(which: Int) {
    getButton(which).performClick()
    idle()
}

/** Taps the entry [text] of a list dialog. */
fun AlertDialog.pick(text: String) {
    val i = (0 until listView.adapter.count).first { listView.adapter.getItem(it).toString() == text }
    listView.performItemClick(listView.adapter.getView(i, null, listView), i, i.toLong())
    idle()
}
