/*
 * Clickable span on the more-info page that fills the partners page with one link per ad provider
 * and shows it in the dialog's container. Each click clears the text, rebuilds it from the
 * dialog's provider list, then wires the back button to return to more-info.
 */
package app.consent;

import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.text.method.ScrollingMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import app.billing2.StringUtils;

import com.huawei.hms.ads.consent.bean.AdProvider;

import it.lannono.calcoliinformatici.huawei.R;

import java.util.List;

public final class PartnersListSpan extends ClickableSpan {
    public final ConsentDialog dialog;

    public PartnersListSpan(ConsentDialog consentDialog) {
        this.dialog = consentDialog;
    }

    @Override // android.text.style.ClickableSpan
    public final void onClick(View view) {
        ConsentDialog consentDialog = this.dialog;
        View findViewById = consentDialog.partnersView.findViewById(R.id.partners_list_content);
        TextView textView = (TextView) findViewById;
        consentDialog.partnersText = textView;
        textView.setMovementMethod(ScrollingMovementMethod.getInstance());
        // Clearing first keeps repeated clicks from appending the list twice.
        consentDialog.partnersText.setText("");
        List<AdProvider> list = consentDialog.adProviders;
        if (list != null) {
            for (AdProvider adProvider : list) {
                // For a provider named N with policy URL U, this yields markup for a blue link "N"
                // to U, which Html.fromHtml turns into styled text. Entries are separated by two
                // spaces.
                StringBuilder builder = StringUtils.startBuilder("<font color='#0000FF'><a href=");
                builder.append(adProvider.getPrivacyPolicyUrl());
                builder.append(">");
                builder.append(adProvider.getName());
                builder.append("</a>");
                String sb = builder.toString();
                consentDialog.partnersText.append(Html.fromHtml(sb));
                consentDialog.partnersText.append("  ");
            }
        } else {
            // Only a null list gets this message; an empty list leaves the text blank.
            consentDialog.partnersText.append(" 3rd party’s full list of advertisers is empty");
        }
        consentDialog.partnersText.setMovementMethod(LinkMovementMethod.getInstance());
        // Attaching the page first lets the back-button lookup through rootView find it.
        consentDialog.setContainerView(consentDialog.partnersView);
        ((Button) consentDialog.rootView.findViewById(R.id.btn_partners_list_back)).setOnClickListener(new PartnersBackClickListener(consentDialog));
    }
}
