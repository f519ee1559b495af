/*
 * A clickable span that opens the auto-renewal terms page in the given ConsentLinkDialog when
 * tapped; it is the third entry in the consent dialog's spans array.
 */
package app.consent

import android.text.style.ClickableSpan
import android.view.View
import app.web.ConsentLinkDialog

class AutoRenewalTermsSpan(
    private val consentDialog: ConsentLinkDialog
) : ClickableSpan() {
    override fun onClick(widget: View) {
        consentDialog.openUrl("https://www.appdeveloper.example/autorenewal_terms_of_service_huawei/")
    }
}
