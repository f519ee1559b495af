/*
 * Binds FaqItem entries to list rows, showing each question as plain text and each answer as
 * parsed HTML. After parsing, the answer's underline, typeface and background-colour spans are
 * looked up and the item's own clickable spans are laid over the same ranges, so marked words in
 * the HTML become tappable. LinkMovementMethod on the answer view lets those spans receive taps.
 * Rows are recycled through a ViewHolder stored in each view's tag.
 */
package app.faq

import android.content.Context
import android.text.SpannableStringBuilder
import android.text.method.LinkMovementMethod
import android.text.style.BackgroundColorSpan
import android.text.style.TypefaceSpan
import android.text.style.UnderlineSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import utils.AppUtils
import it.lannono.calcoliinformatici.huawei.R

class FaqAdapter(ctx: Context, list: ArrayList<FaqItem>) : ArrayAdapter<FaqItem>(ctx, R.layout.faq, list) {

    private val inflater: LayoutInflater = LayoutInflater.from(ctx)

    companion object {}

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        val view: View
        val holder: ViewHolder
        // A row is inflated only when no recycled view is offered; its TextViews are cached in the
        // tag so reuse skips findViewById.
        if (convertView == null) {
            view = inflater.inflate(R.layout.faq, parent, false)
            holder = ViewHolder()
            holder.questionView = view.findViewById(R.id.domandaTextView)
            holder.answerView = view.findViewById(R.id.rispostaTextView)
            view.tag = holder
        } else {
            view = convertView
            // The cast relies on every recycled view having been built by the branch above, which
            // always sets the tag.
            holder = convertView.tag as ViewHolder
        }

        val item = getItem(position)
        holder.questionView?.text = item?.question

        // A null item leaves both spanned and builder null, so the answer view is cleared below.
        val spanned = item?.let { AppUtils.fromHtml(it.answer) }
        val builder = spanned?.let { SpannableStringBuilder(it) }

        // Each formatted span is replaced by the item's clickable span at the same index when the counts match
        item?.let { faqItem ->
            builder?.run {
                val underlineSpans = getSpans(0, length, UnderlineSpan::class.java)
                underlineSpans.forEachIndexed { idx, span ->
                    val start = getSpanStart(span)
                    val end = getSpanEnd(span)
                    val flags = getSpanFlags(span)
                    // Spans are paired by the order getSpans returns them; with two underlines and
                    // two item spans both are applied, with three item spans none are. Setting a
                    // span that is already attached moves it, so a later kind whose count also
                    // matches reassigns the same spans to its own ranges.
                    if (faqItem.spans.size == underlineSpans.size)
                        setSpan(faqItem.spans[idx], start, end, flags)
                }
                val typefaceSpans = getSpans(0, length, TypefaceSpan::class.java)
                typefaceSpans.forEachIndexed { idx, span ->
                    val start = getSpanStart(span)
                    val end = getSpanEnd(span)
                    val flags = getSpanFlags(span)
                    if (faqItem.spans.size == typefaceSpans.size)
                        setSpan(faqItem.spans[idx], start, end, flags)
                }
                val backgroundSpans = getSpans(0, length, BackgroundColorSpan::class.java)
                backgroundSpans.forEachIndexed { idx, span ->
                    val start = getSpanStart(span)
                    val end = getSpanEnd(span)
                    val flags = getSpanFlags(span)
                    if (faqItem.spans.size == backgroundSpans.size)
                        setSpan(faqItem.spans[idx], start, end, flags)
                }
            }
        }

        // The formatting spans stay in place; the clickable spans are added on top of them.
        holder.answerView?.text = builder
        // Without this movement method the ClickableSpans would ignore taps.
        holder.answerView?.movementMethod = LinkMovementMethod.getInstance()

        return view
    }
}
