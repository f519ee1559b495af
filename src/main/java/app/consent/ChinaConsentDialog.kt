/*
 * Shows a consent dialog with three tappable document links and reports the user's choice through
 * a Boolean callback. A flag in the default shared preferences decides whether the dialog is
 * needed. If the flag is true, the callback gets true at once and no dialog is built. Otherwise
 * the message is filled with three HTML anchors and parsed to styled text. The link styling is
 * then covered with clickable spans that open the documents in a ConsentLinkDialog. Both buttons
 * receive the adapter that wraps the caller's lambda.
 */
package app.consent

import android.content.Context
import android.text.SpannableStringBuilder
import android.text.method.LinkMovementMethod
import android.text.style.BackgroundColorSpan
import android.text.style.TypefaceSpan
import android.text.style.URLSpan
import android.text.style.UnderlineSpan
import android.view.LayoutInflater
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.core.text.HtmlCompat
import androidx.preference.PreferenceManager
import app.listeners.GenericDialogListener
import app.listeners2.DialogActionListener
import app.web.ConsentLinkDialog
import it.lannono.calcoliinformatici.huawei.R

/**
 * Manages consent dialogs specific to China regulations.
 *
 * @property context The context used to get preferences and create dialogs.
 */
class ChinaConsentDialog(val context: Context) {

    /**
     * Default shared preferences; the china_consent_accepted flag read from here decides whether
     * the dialog is needed.
     */
    val prefs = PreferenceManager.getDefaultSharedPreferences(context)

    /**
     * Callback interface for when the user responds to the consent dialog.
     */
    fun interface ConsentCallback {
        /**
         * Called when the user responds to the consent dialog.
         *
         * @param consented True if the user agrees; false otherwise.
         */
        fun onConsentResult(consented: Boolean)
    }

    /**
     * Wraps the lambda so it can be passed where a ConsentCallback is expected, as with the two
     * button listeners.
     */
    class ConsentCallbackAdapter(
        private val callback: (Boolean) -> Unit,
    ): ConsentCallback {
        override fun onConsentResult(consented: Boolean) {
            callback(consented)
        }
    }

    /**
     * Shows the China-specific consent dialog if not already accepted.
     *
     * @param onResult A lambda callback that receives the result of the user's consent choice.
     */
    fun showChinaConsentDialog(onResult: (Boolean) -> Unit) {
        val callback = ConsentCallbackAdapter(onResult)
        // Defaults to false, so when no value is stored yet the dialog is shown.
        val consented = prefs.getBoolean("china_consent_accepted", false)
        if (consented.not()) {
            val builder = AlertDialog.Builder(context).apply {
                setTitle(R.string.china_consent_terms_of_service)
                val layout = LayoutInflater.from(context).inflate(R.layout.dialog_consent_china, null, false)
                val textView = layout.findViewById<TextView>(R.id.message_textview)
                val consentDialog = ConsentLinkDialog(context)
                // Costruisci i link con i tag HTML
                val pp = context.getString(R.string.china_consent_privacy_policy)
                val arst = context.getString(R.string.china_consent_autorenewal_terms_of_service)
                val tos = context.getString(R.string.china_consent_terms_of_service)

                // spans[e] is matched to the e-th styled run found below, so the links must appear
                // in the text in the same order as the spans array: privacy, terms, auto-renewal.
                val consent = context.getString(
                    R.string.china_consent_message,
                    "<a href=\"https://www.appdeveloper.example/privacy_policy_huawei/\">$pp</a>",
                    "<a href=\"https://www.appdeveloper.example/terms_of_service_app_huawei/\">$tos</a>",
                    "<a href=\"https://www.appdeveloper.example/autorenewal_terms_of_service_huawei/\">$arst</a>"
                )
                val privacy = PrivacyPolicySpan(consentDialog)
                val terms = TermsOfServiceSpan(consentDialog)
                val autorenewalTerms = AutoRenewalTermsSpan(consentDialog)

                // Without LinkMovementMethod the TextView would not pass taps to the clickable
                // spans.
                textView.movementMethod = LinkMovementMethod.getInstance()
                val spans = arrayOf(privacy, terms, autorenewalTerms)
                val html = consent
                    .replace("\n", "<br/>")
                val text = HtmlCompat.fromHtml(
                    html, HtmlCompat.FROM_HTML_MODE_LEGACY
                )
                // The parsed text is typed as Spanned, so it is copied into a builder that accepts
                // setSpan.
                val spannable = SpannableStringBuilder(text)

                // Replace the link styles with the clickable spans, in the order of the links
                val spans1 = spannable.getSpans(0, spannable.length, URLSpan::class.java)
                var e = 0
                while (e < spans1.size) {
                    val span = spans1[e]
                    val start = spannable.getSpanStart(span)
                    val end = spannable.getSpanEnd(span)
                    val flags = spannable.getSpanFlags(span)
                    // Spans are set only when exactly three links are found; with any other
                    // count this pass adds nothing. The link is replaced by the clickable span.
                    if (3 == spans1.size) spannable.removeSpan(span)
                    if (3 == spans1.size) spannable.setSpan(spans[e], start, end, flags)
                    ++e
                }

                // The same matching is repeated for TypefaceSpan. Setting a span object that is
                // already attached moves it, so a later pass that also finds three runs decides
                // where each link ends up.
                val spans2 = spannable.getSpans(0, spannable.length, TypefaceSpan::class.java)
                e = 0
                while (e < spans2.size) {
                    val span = spans2[e]
                    val start = spannable.getSpanStart(span)
                    val end = spannable.getSpanEnd(span)
                    val flags = spannable.getSpanFlags(span)
                    if (3 == spans2.size) spannable.setSpan(spans[e], start, end, flags)
                    ++e
                }

                // The last pass, over background color runs, follows the same three-run rule.
                val spans3 = spannable.getSpans(0, spannable.length, BackgroundColorSpan::class.java)
                e = 0
                while (e < spans3.size) {
                    val span = spans3[e]
                    val start = spannable.getSpanStart(span)
                    val end = spannable.getSpanEnd(span)
                    val flags = spannable.getSpanFlags(span)
                    if (3 == spans3.size) spannable.setSpan(spans[e], start, end, flags)
                    ++e
                }

                textView.text = spannable

                setView(layout)
                setPositiveButton(
                    R.string.china_consent_agree,
                    DialogActionListener(this@ChinaConsentDialog, callback, 3)
                )
                setNegativeButton(R.string.china_consent_cancel, GenericDialogListener(callback, 4))
            }
            // The result comes later from the button listeners, not from this method.
            builder.create().show()
        } else {
            // Already accepted: the result is true at once, with no dialog.
            callback.onConsentResult(true)
            return
        }
    }

    companion object
}
