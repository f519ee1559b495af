/*
 * Lays out the About header in code: a vertical column of the app icon, a name set later through
 * setAppName, and the package's versionName. A click listener on the icon counts taps. On each 7th
 * tap it resets the count and calls the registered listener, so 14 taps call it twice.
 */
package it.lannono.androidutilsx.ui.view

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

/** The head of the About screen: the app's icon, name and version; the 7th tap on the icon calls a listener. */
class TopAboutView(context: Context, attrs: AttributeSet?) : LinearLayout(context, attrs) {

    private val logo = ImageView(context)
    private val appName = TextView(context)
    private var touches = 0
    private var on7thTouch: (() -> Unit)? = null

    init {
        orientation = VERTICAL
        gravity = Gravity.CENTER_HORIZONTAL
        // Converts 96 dp to pixels; at density 2.0 the icon is 192 × 192 px.
        val size = (96 * resources.displayMetrics.density).toInt()
        logo.setImageDrawable(context.applicationInfo.loadIcon(context.packageManager))
        addView(logo, LayoutParams(size, size))
        appName.textSize = 22f
        addView(appName)
        val version = TextView(context)
        // Reads versionName from the app's own package info.
        version.text = context.packageManager.getPackageInfo(context.packageName, 0).versionName
        addView(version)
        logo.setOnClickListener {
            // The pre-increment counts the tap before the check, so the 7th tap is the one that
            // matches.
            if (++touches == 7) {
                touches = 0
                // With no listener set, the count still resets and nothing is called.
                on7thTouch?.invoke()
            }
        }
    }

    fun setAppName(name: String) {
        appName.text = name
    }

    /**
     * A new listener replaces any earlier one; the tap count is not reset.
     */
    fun setOn7thTouchLogoListener(listener: () -> Unit) {
        on7thTouch = listener
    }
}
