/*
 * Shows a table of the app's languages, one row per language with its name and its joined aliases,
 * ordered by the Language type's natural order.
 */
package it.Bratatix.calcolielettrici.ui.various

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TableLayout
import android.widget.TableRow
import android.widget.TextView
import it.Bratatix.calcoliinformatici.ui.various.GeneralFragment
import it.Bratatix.calcoliinformatici.utils.Lingue
import it.lannono.calcoliinformatici.huawei.R
import app.language.Language

internal class FragmentTraduzioni : GeneralFragment() {

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val layout = inflater.inflate(
            R.layout.fragment_traduzioni, container, false)

        // Copied into a new mutable list so the sort below does not reorder the shared
        // Lingue.lingue collection.
        val linguaTraduttori: MutableList<Language> =
            Lingue.lingue.toMutableList()

        // Sorting is skipped for zero or one language, where the order cannot change.
        if (linguaTraduttori.size > 1)
            linguaTraduttori.sort()

        val tableLayout = layout.findViewById<TableLayout>(R.id.layout_traduzioni)

        for (lingua in linguaTraduttori) {
            // Each row is inflated against the table to get its layout params, but it is attached
            // only by addView.
            val riga = inflater.inflate(R.layout.riga_traduttori, tableLayout, false) as TableRow

            riga.findViewById<TextView>(R.id.linguaTextView).text = lingua.name
            riga.findViewById<TextView>(R.id.traduttoreTextView).text = lingua.getJoinedAliases()

            tableLayout.addView(riga)
        }

        return layout
    }

}
