/*
 * Clickable span that opens one fixed web address in whatever app handles ACTION_VIEW. If the
 * launch fails, it shows a short toast instead of letting the tap crash the screen.
 */
package app.faq

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.text.style.ClickableSpan
import android.view.View
import android.widget.Toast
import ui.ToastHelper

class BrowserLinkSpan : ClickableSpan() {
    override fun onClick(view: View) {
        val context = view.context
        val intent = Intent(
            Intent.ACTION_VIEW,
            Uri.parse("https://consumer.huawei.com/en/mobileservices/appgallery/")
        )
        try {
            context.startActivity(intent)
        } catch (e: ActivityNotFoundException) {
            ToastHelper.makeText(context, "Browser not found", Toast.LENGTH_SHORT).show()
        } catch (e: Exception) {
            ToastHelper.makeText(context, "Browser error", Toast.LENGTH_SHORT).show()
        }
    }
}
