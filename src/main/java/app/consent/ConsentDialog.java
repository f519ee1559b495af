/*
 * Dialog that walks the user through ads consent. onCreate inflates the frame and three page
 * views, and one container inside the frame shows one page at a time. The intro page's link opens
 * the more-info page, whose link opens the partner list, and back buttons return one step. The two
 * intro buttons dismiss the dialog and store a personalized or non-personalized status. Views are
 * shared through fields, so showInit and showMoreInfo work only after onCreate has set rootView
 * and the page views.
 */
package app.consent;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.method.ScrollingMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.callbacks.FailureListenerWrapper;

import com.huawei.hms.ads.consent.bean.AdProvider;
import com.huawei.hms.ads.consent.constant.ConsentStatus;
import com.huawei.hms.ads.consent.inter.Consent;

import it.lannono.calcoliinformatici.huawei.R;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;

public final class ConsentDialog extends Dialog {

    public Context context;

    /**
     * Ad providers listed on the partners page. May be null, in which case that page shows a fixed
     * message instead.
     */
    public List<AdProvider> adProviders;
    public View moreInfoView;

    /**
     * Must be a FailureListenerWrapper when set, because applyConsentStatus casts it. When left
     * null, no callback runs.
     */
    public ConsentListener listener;
    public View partnersView;
    public TextView initText;
    public TextView moreInfoText;
    public TextView partnersText;
    public LinearLayout contentLayout;
    public View contentView;

    public LayoutInflater inflater;

    public View rootView;

    // Saves the chosen status in the SDK and in the preferences, then passes it on to the listener
    public static void applyConsentStatus(ConsentDialog consentDialog, ConsentStatus consentStatus) {
        Consent.getInstance(consentDialog.context).setConsentStatus(consentStatus);
        // commit writes synchronously, so the stored integer is on disk before the listener runs.
        consentDialog.context.getSharedPreferences("HuaweiAdsSdkSharedPreferences", Context.MODE_PRIVATE).edit().putInt("consent", consentStatus.getValue()).commit();
        ConsentListener consentListener = consentDialog.listener;
        if (consentListener != null) {
            int value = consentStatus.getValue();
            // The wrapper's target and argument are cast to ConsentManager and its status
            // callback. A listener of any other shape throws ClassCastException here.
            FailureListenerWrapper wrapper = (FailureListenerWrapper) consentListener;
            ConsentManager manager = (ConsentManager) wrapper.target;
            ConsentManager.ConsentStatusCallback callback = (ConsentManager.ConsentStatusCallback) wrapper.argument;
            Intrinsics.checkNotNullParameter(manager, "this$0");
            ConsentManager.Companion.applyConsentStatus(value, callback);
        }
    }

    public final void showInit() {
        // The page must be in the container first: the button and text lookups below search
        // rootView and find the page's views only once it is attached.
        setContainerView(this.contentView);
        View findViewById = this.rootView.findViewById(R.id.btn_consent_init_yes);
        ((Button) findViewById).setOnClickListener(new AcceptPersonalizedClickListener(this));
        View findViewById2 = this.rootView.findViewById(R.id.btn_consent_init_skip);
        ((Button) findViewById2).setOnClickListener(new NonPersonalizedClickListener(this));
        View findViewById3 = this.rootView.findViewById(R.id.consent_center_init_content);
        TextView textView = (TextView) findViewById3;
        this.initText = textView;
        textView.setMovementMethod(ScrollingMovementMethod.getInstance());
        String string = this.context.getString(R.string.consent_init_text);
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(string);
        ShowMoreInfoSpan showMoreInfoSpan = new ShowMoreInfoSpan(this);
        ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(Color.parseColor("#0000FF"));
        // The link range comes from integer resources and must lie within the text. An end past
        // the text's length makes setSpan throw.
        int integer = this.context.getResources().getInteger(R.integer.init_here_start);
        int integer2 = this.context.getResources().getInteger(R.integer.init_here_end);
        spannableStringBuilder.setSpan(showMoreInfoSpan, integer, integer2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableStringBuilder.setSpan(foregroundColorSpan, integer, integer2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        this.initText.setText(spannableStringBuilder);
        // Replaces the scrolling method set above with one that also dispatches taps to the
        // clickable span. Without it the link does nothing.
        this.initText.setMovementMethod(LinkMovementMethod.getInstance());
    }

    public ConsentDialog(Context context, List<AdProvider> list) {
        super(context, R.style.consentDialog);
        this.context = context;
        this.adProviders = list;
    }

    /**
     * Shows the more-info page, set up the same way as showInit: its back button returns to the
     * intro and its link span opens the partners page.
     */
    public static void showMoreInfo(ConsentDialog consentDialog) {
        consentDialog.setContainerView(consentDialog.moreInfoView);
        View view = consentDialog.rootView;
        View findViewById = view.findViewById(R.id.btn_consent_more_info_back);
        ((Button) findViewById).setOnClickListener(new InitContentClickListener(consentDialog));
        View findViewById2 = view.findViewById(R.id.consent_center_more_info_content);
        TextView textView = (TextView) findViewById2;
        consentDialog.moreInfoText = textView;
        textView.setMovementMethod(ScrollingMovementMethod.getInstance());
        String string = consentDialog.context.getString(R.string.consent_more_info_text);
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(string);
        PartnersListSpan partnersListSpan = new PartnersListSpan(consentDialog);
        ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(Color.parseColor("#0000FF"));
        int integer = consentDialog.context.getResources().getInteger(R.integer.more_info_here_start);
        int integer2 = consentDialog.context.getResources().getInteger(R.integer.more_info_here_end);
        spannableStringBuilder.setSpan(partnersListSpan, integer, integer2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableStringBuilder.setSpan(foregroundColorSpan, integer, integer2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        consentDialog.moreInfoText.setText(spannableStringBuilder);
        consentDialog.moreInfoText.setMovementMethod(LinkMovementMethod.getInstance());
    }

    /**
     * Looks the container up again on each call, clears it and adds the page. Clearing detaches
     * the previous page, so a page can be shown again without the already-has-a-parent error.
     */
    public final void setContainerView(View view) {
        LinearLayout linearLayout = (LinearLayout) findViewById(R.id.consent_center_layout);
        this.contentLayout = linearLayout;
        linearLayout.removeAllViews();
        this.contentLayout.addView(view);
    }

    @Override // android.app.Dialog
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Must come before setContentView, which is why it precedes the inflation and content
        // setup.
        getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        LayoutInflater from = LayoutInflater.from(this.context);
        this.inflater = from;
        this.rootView = from.inflate(R.layout.dialog_consent, null);
        setContentView(this.rootView);
        View findViewById = findViewById(R.id.consent_dialog_title_text);
        ((TextView) findViewById).setText(this.context.getString(R.string.consent_title));
        // Pages are inflated without a parent and kept in fields so setContainerView can swap them
        // in later.
        this.contentView = this.inflater.inflate(R.layout.dialog_consent_content, null);
        this.moreInfoView = this.inflater.inflate(R.layout.dialog_consent_moreinfo, null);
        this.partnersView = this.inflater.inflate(R.layout.dialog_consent_partner_list, null);
        showInit();
    }

    /**
     * Marker type with no methods; applyConsentStatus relies on the cast described there.
     */
    public interface ConsentListener {}
}
