/*
 * Click handler for the consent dialog's accept button: it closes the dialog, then records the
 * personalized consent status through ConsentDialog.applyConsentStatus.
 */
package app.consent;

import android.view.View;

import com.huawei.hms.ads.consent.constant.ConsentStatus;

public final class AcceptPersonalizedClickListener implements View.OnClickListener {
    public final ConsentDialog dialog;

    public AcceptPersonalizedClickListener(ConsentDialog consentDialog) {
        this.dialog = consentDialog;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        this.dialog.dismiss();
        ConsentStatus consentStatus = ConsentStatus.PERSONALIZED;
        ConsentDialog.applyConsentStatus(this.dialog, consentStatus);
    }
}
