/*
 * Lists language names, native names and codes, and narrows the list from a search box. filter and
 * onIconifiedChanged replace visibleItems, which getCount, getItem and getView read, while
 * allItems keeps the full list given to the constructor. getView restyles every row on each bind:
 * bold in the accent colour for enabled items, and normal in the secondary text colour for the
 * others.
 */
package ui.adapters

import android.content.Context
import android.graphics.Typeface
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.ContextCompat
import app.convert.CodeType
import app.license.ItemAdapter
import utils.AppUtils
import app.playstore.SearchViewController
import it.lannono.calcoliinformatici.huawei.R
import java.util.Locale

class LanguageCodeAdapter(
    context: Context,
    codeType: CodeType,
    elements: ArrayList<LanguageCodeItem>
) : ItemAdapter<LanguageCodeItem>(context, elements), SearchViewController.Filterable {

    /**
     * Both fields start as the same list object that was passed in; filtering builds new lists and
     * never changes that one.
     */
    private val allItems: List<LanguageCodeItem> = elements
    private var visibleItems: List<LanguageCodeItem> = elements

    override fun filter(query: String?) {
        visibleItems = if (query.isNullOrEmpty()) {
            allItems
        } else {
            // The query is lowercased once with the default locale. languageName is lowercased
            // with English rules, nativeName with the default locale, and code is compared as
            // given. For example, "It" becomes "it", which matches a languageName "Italian" but
            // not a code written "IT".
            val searchQuery = query.lowercase(Locale.getDefault())
            allItems.filter { item ->
                !item.enabled &&  // Non mostrare item già abilitati quando si sta filtrando
                        ((item.languageName.lowercase(Locale.ENGLISH).contains(searchQuery)) ||
                                (item.nativeName.lowercase(Locale.getDefault()).contains(searchQuery)) ||
                                (item.code.contains(searchQuery)))
            }
        }
        notifyDataSetChanged()
    }

    override fun onIconifiedChanged(iconified: Boolean) {
        // Only collapsing resets the list; expanding keeps whatever filter last set until a new
        // query is typed.
        if (iconified) {
            // Se disabilitiamo il filtro, mostriamo tutti gli item
            visibleItems = allItems
            notifyDataSetChanged()
        }
    }

    override fun getCount(): Int = visibleItems.size

    override fun getItem(position: Int): LanguageCodeItem = visibleItems[position]

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        val view: View
        val holder: ViewHolder

        if (convertView == null) {
            view = LayoutInflater.from(context).inflate(R.layout.riga_language_code, parent, false)
            holder = ViewHolder(
                view.findViewById(R.id.language_name_textview),
                view.findViewById(R.id.native_name_textview),
                view.findViewById(R.id.code_textview)
            )
            view.tag = holder
        } else {
            view = convertView
            // Every view is inflated here with a ViewHolder tag, so the tag of a recycled view can
            // be cast directly.
            holder = convertView.tag as ViewHolder
        }

        val item = visibleItems[position]
        holder.languageNameTextView.text = item.languageName
        holder.nativeNameTextView.text = item.nativeName
        holder.codeTextView.text = item.code

        // Stile diverso per item abilitati/disabilitati
        val textViews = listOf(
            holder.languageNameTextView,
            holder.nativeNameTextView,
            holder.codeTextView
        )

        // Both branches set typeface and colour, because a recycled row may still carry the other
        // style.
        if (getItem(position).enabled) {
            textViews.forEach { textView ->
                textView.setTypeface(null, Typeface.BOLD)
                textView.setTextColor(ContextCompat.getColor(context, R.color.colorAccent))
            }
        } else {
            textViews.forEach { textView ->
                textView.setTypeface(null, Typeface.NORMAL)
                textView.setTextColor(
                    AppUtils.getThemeColor(
                        context,
                        android.R.attr.textColorSecondary
                    )
                )
            }
        }

        return view
    }

    class ViewHolder(
        val languageNameTextView: TextView,
        val nativeNameTextView: TextView,
        val codeTextView: TextView
    )
}
