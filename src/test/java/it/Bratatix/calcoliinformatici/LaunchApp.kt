package it.Bratatix.calcoliinformatici

import android.app.Activity
import android.app.Application
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.test.core.app.ApplicationProvider
import com.google.android.material.navigation.NavigationView
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import java.io.File

/**
 * Not a test: the host's part of starting the app. Starts the manifest's launcher activity with its launcher intent,
 * follows each activity started as Android would, does the user's actions, writes a PNG of the screen and prints the
 * view tree. Its name doesn't match surefire's default includes, so `mvn test` skips it.
 *   mvn test -Dtest=LaunchApp [-Dstart=<activity class>] [-Dactions="click:impostazioni;type:input_edittext:42;click:calcola_button"] [-Dout=file.png]
 * click:<id> clicks a view, an options-menu item or a drawer item with that id; type:<id>:<text> types into a view.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class LaunchApp {
    private lateinit var activity: Activity

    @Test
    fun launch() {
        val ctx = ApplicationProvider.getApplicationContext<Context>()
        shadowOf(ctx as Application).checkActivities(true) // starting an app that isn't installed fails, as on a device
        // -Dstart=<activity class> starts that activity by its intent instead of the launcher
        start(System.getProperty("start")?.let { Intent().setClassName(ctx, it) } ?: ctx.packageManager.getLaunchIntentForPackage(ctx.packageName)!!)
        System.getProperty("actions")?.split(";")?.filter { it.isNotBlank() }?.forEach { action ->
            val parts = action.split(":", limit = 3)
            val id = activity.resources.getIdentifier(parts[1], "id", ctx.packageName)
            when (parts[0]) {
                "type" -> activity.findViewById<TextView>(id)!!.text = parts[2]
                "click" -> click(id)
            }
            follow()
        }
        val root = activity.window.decorView
        val bmp = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bmp))
        val out = File(System.getProperty("out", "target/screenshots/launch.png")).apply { parentFile!!.mkdirs() }
        out.outputStream().use { bmp.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("Showing ${activity.javaClass.name}; screenshot: ${out.absolutePath}")
        dump(root, 0)
    }

    private fun start(intent: Intent) {
        @Suppress("UNCHECKED_CAST")
        val cls = Class.forName(intent.component!!.className) as Class<Activity>
        activity = Robolectric.buildActivity(cls, intent).setup().get()
        follow()
    }

    /** Starts the activity the current one started, as Android would, until none is left. */
    private fun follow() {
        shadowOf(Looper.getMainLooper()).idle()
        val next = shadowOf(activity).nextStartedActivity
        if (next?.component != null && next.component!!.packageName == activity.packageName) start(next)
    }

    private fun click(id: Int) {
        activity.findViewById<View>(id)?.let { if (it.isShown) return run { it.performClick() } }
        if (shadowOf(activity).clickMenuItem(id)) return
        views(activity.window.decorView).filterIsInstance<NavigationView>().first { it.menu.findItem(id) != null }
            .menu.performIdentifierAction(id, 0)
    }

    private fun views(v: View): List<View> =
        listOf(v) + if (v is ViewGroup) (0 until v.childCount).flatMap { views(v.getChildAt(it)) } else emptyList()

    private fun dump(v: View, depth: Int) {
        if (v.visibility != View.VISIBLE) return
        val name = if (v.id != View.NO_ID) runCatching { v.resources.getResourceEntryName(v.id) }.getOrNull() else null
        val text = (v as? TextView)?.text?.takeIf { it.isNotEmpty() }?.let { " \"$it\"" } ?: ""
        println("  ".repeat(depth) + v.javaClass.simpleName + (name?.let { " #$it" } ?: "") + text)
        if (v is ViewGroup) for (i in 0 until v.childCount) dump(v.getChildAt(i), depth + 1)
    }
}
