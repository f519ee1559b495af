/*
 * Scrollable page for preference rows: callers add rows to container, which is the scroll view's
 * single child, and not to the screen itself.
 */
package it.lannono.materialpreferencesx

import android.content.Context
import android.widget.LinearLayout
import android.widget.ScrollView
import utils.dpToPx

/**
 * ScrollView requires one and only one direct child in the view hierarchy, so PreferenceScreen
 * extends ScrollView and adds its container as the only scroll view direct child.
 */
class PreferenceScreen(context: Context) : ScrollView(context)
{
	val container: LinearLayout = LinearLayout(context)

	init
	{
		container.orientation = LinearLayout.VERTICAL
		// Only bottom padding is set: 20dp converted to pixels, which leaves space below the last
		// row.
		container.setPadding(0, 0, 0, context.dpToPx(20f).toInt())
		addView(container)
	}
}
