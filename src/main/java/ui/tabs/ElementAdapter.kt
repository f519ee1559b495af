/*
 * Binds each visible row of the element list: icon, formatted title with an optional special
 * label, a highlighted background for the selected position in selection mode, right alignment for
 * right-to-left layouts, and a click listener. Rows come from the base adapter's elementiVisibili
 * list, so this class only decides how each row looks.
 */
package ui.tabs

import android.annotation.SuppressLint
import android.content.Context
import android.view.Gravity
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import utils.AppUtils
import it.lannono.calcoliinformatici.huawei.R

class ElementAdapter(
    context: Context,
    elementi: ArrayList<ElementItem>,
    touchListener: BaseElementAdapter.OnElementClickListener
) : BaseElementAdapter(context, elementi, touchListener) {

    /**
     * Both values are read only while binding, so after changing them the caller must notify the
     * adapter before rows redraw.
     */
    var selectionMode = false
    var selectedPosition = RecyclerView.NO_POSITION

    @SuppressLint("RtlHardcoded")
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val elemento = elementiVisibili[position]

        holder.itemView.findViewById<ImageView>(R.id.icona_imageview).apply {
            setImageResource(elemento.resIdIcona)
        }
        holder.itemView.findViewById<TextView>(R.id.nome_textview).apply {
            val nomeElemento = AppUtils.formatTitle(this@ElementAdapter.context.getString(elemento.resIdTitolo))
            text = if (useSpecialLabels && elemento.hasSpecialLabel)
                AppUtils.withSpecialLabel(this@ElementAdapter.context, nomeElemento)
            else
                nomeElemento
        }

        // The highlight needs both selection mode and a matching position, so NO_POSITION never
        // highlights a row.
        if (selectionMode && selectedPosition == position) {
            holder.itemView.setBackgroundColor(ContextCompat.getColor(context, R.color.schedecalcoli_selected_item_color))
        } else {
            // Otherwise the row gets the theme's selectableItemBackground resource, with 0 as the
            // fallback id; the typed array is recycled as soon as the id is read.
            val obtainStyledAttributes = context.obtainStyledAttributes(intArrayOf(android.R.attr.selectableItemBackground))
            val resourceId = obtainStyledAttributes.getResourceId(0, 0)
            obtainStyledAttributes.recycle()

            holder.itemView.setBackgroundResource(resourceId)
        }

        if (AppUtils.isRightToLeft(holder.itemView.context)) {
            holder.itemView.findViewById<TextView>(R.id.nome_textview).gravity = Gravity.RIGHT
        }

        // A new listener is made on every bind, holding this adapter, the bound element and its
        // position.
        holder.itemView.setOnClickListener(ElementClickListener(this, elemento, position))
    }

}
