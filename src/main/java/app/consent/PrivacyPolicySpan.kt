/*
 * A clickable span that opens the privacy policy page in the given ConsentLinkDialog; it is the
 * first entry in the consent dialog's spans array.
 */
package app.consent

import android.text.style.ClickableSpan
import android.view.View
import app.web.ConsentLinkDialog

class PrivacyPolicySpan(
    private val consentDialog: ConsentLinkDialog
) : ClickableSpan() {
    override fun onClick(widget: View) {
        consentDialog.openUrl("https://www.appdeveloper.example/privacy_policy_huawei/")
    }
}
