/*
 * Clickable text span that, when tapped, asks its FeedbackEmailHelper to send an email.
 */
package app.faq

import android.text.style.ClickableSpan
import android.view.View
import app.forms.FeedbackEmailHelper

class ActionSpan(
    private val target: FeedbackEmailHelper
) : ClickableSpan() {

    override fun onClick(view: View) {
        target.sendEmail()
    }
}
