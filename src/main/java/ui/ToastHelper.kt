/*
 * Builds a Toast through the platform's Toast.makeText without showing it, so callers must call
 * show() themselves.
 */
package ui

import android.content.Context
import android.widget.Toast

object ToastHelper {
    @JvmStatic
    fun makeText(context: Context, text: CharSequence, duration: Int): Toast =
        Toast.makeText(context, text, duration)
}
