/*
 * Shows Unix commands as rows, with the command followed by its argument in italics and a
 * description below.
 */
package ui.adapters

import android.content.Context
import android.graphics.Typeface
import android.text.SpannableString
import android.text.style.StyleSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.TextView
import app.convert.UnixCommand
import it.lannono.calcoliinformatici.huawei.R

class UnixCommandAdapter(context: Context, elements: List<UnixCommand>) :
    ArrayAdapter<UnixCommand>(context, R.layout.riga_comando_unix, elements) {

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        val view: View
        val holder: ViewHolder

        if (convertView == null) {
            view = LayoutInflater.from(context).inflate(R.layout.riga_comando_unix, parent, false)
            holder = ViewHolder(
                view.findViewById(R.id.comando_textview),
                view.findViewById(R.id.descrizione_textview)
            )
            // The holder is kept in the tag, so a recycled view reuses its lookups.
            view.tag = holder
        } else {
            view = convertView
            holder = convertView.tag as ViewHolder
        }

        val item = getItem(position)!!

        // A null argument still leaves a trailing space, so the text is always at least
        // command.length + 1 long and the span start below never passes its end.
        val fullText = "${item.command} ${item.argument ?: ""}"
        val spannable = SpannableString(fullText)
        // Italics run from just after the space to the end. Command "ls" with argument "-l" gives
        // "ls -l", italic from index 3 to 5, that is "-l"; with no argument the span is empty,
        // from 3 to 3.
        spannable.setSpan(
            StyleSpan(Typeface.ITALIC),
            item.command.length + 1,
            fullText.length,
            0
        )

        holder.commandTextView.text = spannable
        holder.descriptionTextView.setText(item.description)

        return view
    }

    class ViewHolder(
        val commandTextView: TextView,
        val descriptionTextView: TextView
    )
}
