/*
 * Clickable span that, when tapped, passes its stored text to the handler's openStoreListing.
 */
package app.faq

import android.text.style.ClickableSpan
import android.view.View
import app.playstore.PackagePermissionRevoker

class TextActionSpan(
    private val handler: PackagePermissionRevoker,
    private val text: String
) : ClickableSpan() {

    override fun onClick(view: View) {
        handler.openStoreListing(text)
    }
}
