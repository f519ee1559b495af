/*
 * Fires an ACTION_VIEW intent for the parsed URL from the held context. When no installed app can
 * handle it, a short toast is shown instead of letting the exception escape.
 */
package links

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.widget.Toast
import ui.ToastHelper

// Opens a web page in the browser.
class PageOpener(val context: Context) {
    fun openPage(url: String) {
        try {
            context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
        } catch (e: ActivityNotFoundException) {
            ToastHelper.makeText(context, "Browser not found", Toast.LENGTH_SHORT).show()
        }
    }
}
