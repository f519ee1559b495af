/*
 * Click handler for the consent dialog's skip button: it closes the dialog, then records the
 * non-personalized status through ConsentDialog.applyConsentStatus, which saves it and informs the
 * listener.
 */
package app.consent;

import android.view.View;

import com.huawei.hms.ads.consent.constant.ConsentStatus;

public final class NonPersonalizedClickListener implements View.OnClickListener {
    public final ConsentDialog dialog;

    public NonPersonalizedClickListener(ConsentDialog consentDialog) {
        this.dialog = consentDialog;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        this.dialog.dismiss();
        ConsentStatus consentStatus = ConsentStatus.NON_PERSONALIZED;
        ConsentDialog.applyConsentStatus(this.dialog, consentStatus);
    }
}
