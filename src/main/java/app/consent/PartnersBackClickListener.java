/*
 * Click handler for the partners page's back button that shows the more-info page again through
 * ConsentDialog.showMoreInfo.
 */
package app.consent;

import android.view.View;

public final class PartnersBackClickListener implements View.OnClickListener {
    public final ConsentDialog dialog;

    public PartnersBackClickListener(ConsentDialog consentDialog) {
        this.dialog = consentDialog;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        ConsentDialog.showMoreInfo(this.dialog);
    }
}
