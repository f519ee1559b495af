/*
 * Shows colour shades as rows. Each row is painted with the shade's own colour and labelled with
 * its level and hex string. ArrayAdapter holds the list, and getView only inflates or reuses a row
 * and binds one shade to it.
 */
package ui.adapters

import android.content.Context
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.LinearLayout
import android.widget.TextView
import app.convert.ColorShade
import it.lannono.calcoliinformatici.huawei.R

class MaterialColorAdapter(
    context: Context,
    elements: List<ColorShade>
) : ArrayAdapter<ColorShade>(context, R.layout.riga_material_color, elements) {

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        val view: View
        val holder: ViewHolder

        if (convertView == null) {
            view = LayoutInflater.from(context).inflate(R.layout.riga_material_color, parent, false)
            holder = ViewHolder(
                view.findViewById(R.id.level_textview),
                view.findViewById(R.id.hex_textview),
                view.findViewById(R.id.color_layout)
            )
            view.tag = holder
        } else {
            view = convertView
            holder = convertView.tag as ViewHolder
        }

        val shade = getItem(position)!!

        holder.levelTextView.text = shade.level
        holder.hexTextView.text = shade.hex

        // Imposta il colore di sfondo
        val color = Color.parseColor(shade.hex)
        // Color.parseColor accepts forms such as #RRGGBB or #AARRGGBB and throws
        // IllegalArgumentException for anything else, so hex must use one of those forms.
        holder.colorLayout.setBackgroundColor(color)

        // Adatta il colore del testo in base alla luminosità
        val textColor = if (shade.isLightBackground) {
            Color.BLACK
        } else {
            Color.WHITE
        }

        // Black on shades flagged as light and white on the others. Both labels are set on every
        // bind, since a recycled row may keep the colour chosen for a different shade.
        holder.levelTextView.setTextColor(textColor)
        holder.hexTextView.setTextColor(textColor)

        return view
    }

    class ViewHolder(
        val levelTextView: TextView,
        val hexTextView: TextView,
        val colorLayout: LinearLayout
    )
}
