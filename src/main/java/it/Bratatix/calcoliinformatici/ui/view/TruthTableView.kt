/*
 * popola clears the table and rebuilds it from an EntryList: a header row, then one row per item.
 * addRow turns each non-null cell into a centred TextView, bold in the header.
 */
package it.Bratatix.calcoliinformatici.ui.view

import android.content.Context
import android.graphics.Typeface
import android.util.AttributeSet
import android.view.Gravity
import android.widget.TableLayout
import android.widget.TableRow
import android.widget.TextView
import app.convert.EntryList

/** Truth table of a logic gate: a header row (inputs, output) and one row per EntryList item. */
class TruthTableView(context: Context, attrs: AttributeSet? = null) : TableLayout(context, attrs) {

    fun popola(entryList: EntryList) {
        // Clearing first lets popola run again without stacking a second table below the first.
        removeAllViews()
        addRow(true, entryList.prefix, entryList.inputBName, entryList.description)
        for (item in entryList) {
            // A null inputB yields null here, which addRow drops.
            addRow(false, item.inputA.toString(), item.inputB?.toString(), item.output.toString())
        }
    }

    private fun addRow(header: Boolean, vararg cells: String?) {
        val row = TableRow(context)
        // Null cells are skipped, not shown as empty. When inputBName is null, the header has two
        // cells instead of three.
        for (cell in cells.filterNotNull()) {
            row.addView(TextView(context).apply {
                text = cell
                gravity = Gravity.CENTER
                // setPadding takes raw pixels, so the gaps do not scale with screen density.
                setPadding(16, 4, 16, 4)
                if (header) setTypeface(null, Typeface.BOLD)
            })
        }
        addView(row)
    }
}
