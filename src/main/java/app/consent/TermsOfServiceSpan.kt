/*
 * A clickable span that opens the terms of service page in the given ConsentLinkDialog; it is the
 * second entry in the consent dialog's spans array.
 */
package app.consent

import android.text.style.ClickableSpan
import android.view.View
import app.web.ConsentLinkDialog

class TermsOfServiceSpan(
    private val consentDialog: ConsentLinkDialog
) : ClickableSpan() {
    override fun onClick(widget: View) {
        consentDialog.openUrl("https://www.appdeveloper.example/terms_of_service_app_huawei/")
    }
}
