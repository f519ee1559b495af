/*
 * Clickable span on the consent intro text that switches the dialog to its more-info page through
 * ConsentDialog.showMoreInfo.
 */
package app.consent;

import android.text.style.ClickableSpan;
import android.view.View;

public final class ShowMoreInfoSpan extends ClickableSpan {
    public final ConsentDialog dialog;

    public ShowMoreInfoSpan(ConsentDialog consentDialog) {
        this.dialog = consentDialog;
    }

    @Override // android.text.style.ClickableSpan
    public final void onClick(View view) {
        ConsentDialog.showMoreInfo(this.dialog);
    }
}
