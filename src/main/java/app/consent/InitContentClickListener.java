/*
 * Click handler for the more-info back button that returns the dialog to its intro page. showInit
 * rewires that page's buttons and link on each call.
 */
package app.consent;

import android.view.View;

public final class InitContentClickListener implements View.OnClickListener {
    public final ConsentDialog dialog;

    public InitContentClickListener(ConsentDialog consentDialog) {
        this.dialog = consentDialog;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        this.dialog.showInit();
    }
}
