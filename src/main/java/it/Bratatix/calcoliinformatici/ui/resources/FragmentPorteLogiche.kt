/*
 * Shows a scrolling list with one row per entry of LogicGate.all: the gate's symbol, its name, two
 * Boolean algebra images and its truth table. onCreateView builds the ListView and adapter in
 * code, with no layout file, and onViewCreated styles the list and attaches the adapter, so both
 * must exist before onViewCreated runs. The private adapter inflates riga_porte_logiche rows and
 * reuses them through a ViewHolder stored in each row's tag.
 */
package it.Bratatix.calcoliinformatici.ui.resources

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.ImageView
import android.widget.ListView
import android.widget.TextView
import app.convert.LogicGate
import app.guide.GuideData
import utils.AppUtils
import it.Bratatix.calcoliinformatici.ui.various.GeneralFragmentCalcolo
import it.Bratatix.calcoliinformatici.ui.view.TruthTableView
import it.lannono.androidutilsx.guida.DescrizioneGuida
import it.lannono.androidutilsx.guida.ParametroGuida
import it.lannono.calcoliinformatici.huawei.R

/**
 * Fragment che mostra le informazioni sulle porte logiche e il loro utilizzo.
 */
class FragmentPorteLogiche : GeneralFragmentCalcolo() {
    
    /**
     * Both are assigned in onCreateView; being lateinit, reading either before that call throws.
     */
    private lateinit var listView: ListView
    private lateinit var listAdapter: PorteLogicheAdapter

    /**
     * Guide text with seven parameters, one per gate name from AND to NOT, each tied to its own
     * string resource.
     */
    override fun createHelper() = GuideData().apply {
        description = DescrizioneGuida(R.string.guida_porte_logiche)
        parameters = AppUtils.listOf(
            ParametroGuida("AND", R.string.guida_and),
            ParametroGuida("OR", R.string.guida_or),
            ParametroGuida("XOR", R.string.guida_xor),
            ParametroGuida("NAND", R.string.guida_nand),
            ParametroGuida("NOR", R.string.guida_nor),
            ParametroGuida("XNOR", R.string.guida_xnor),
            ParametroGuida("NOT", R.string.guida_not)
        )
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        listView = ListView(context)
        listAdapter = PorteLogicheAdapter(requireContext())
        return listView
    }

    override fun onResume() {
        super.onResume()
        // Calls the inherited refresh every time the fragment returns to the foreground, after the
        // base onResume has run.
        refresh()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        hideActionBarElevation()

        // Transparent selector and zero divider remove the tap highlight and row separators; these
        // are set before AppUtils.setupListView, and the adapter is attached last.
        listView.setSelector(android.R.color.transparent)
        listView.divider = null
        listView.dividerHeight = 0
        AppUtils.setupListView(listView)
        listView.adapter = listAdapter
    }


    private class PorteLogicheAdapter(context: Context) : ArrayAdapter<LogicGate>(context, RESID_LAYOUT, LogicGate.all) {

        companion object {
            private const val RESID_LAYOUT = R.layout.riga_porte_logiche
        }

        private class ViewHolder(
            val symbolImageView: ImageView,
            val nameTextView: TextView,
            val boolAlgebra1ImageView: ImageView,
            val boolAlgebra2ImageView: ImageView,
            val truthTableView: TruthTableView
        )

        /**
         * Reuses convertView when the list offers one and reads its ViewHolder from the tag
         * instead of calling findViewById again; otherwise it inflates a new row without attaching
         * it to parent and stores the holder in the tag. The cast works because every recycled row
         * comes from this method.
         */
        override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
            var view: View? = convertView

            val holder: ViewHolder
            if (view == null) {
                view = LayoutInflater.from(context).inflate(RESID_LAYOUT, parent, false)

                holder = ViewHolder(
                    view.findViewById(R.id.simbolo_imageview),
                    view.findViewById(R.id.nome_textview),
                    view.findViewById(R.id.bool_algebra1_imageview),
                    view.findViewById(R.id.bool_algebra2_imageview),
                    view.findViewById(R.id.tabella_verita)
                )
                view.tag = holder
            } else {
                holder = view.tag as ViewHolder
            }

            /**
             * The !! throws if the item at this position is null.
             */
            val logicGate = getItem(position)!!
            holder.symbolImageView.setImageResource(logicGate.symbolRes)
            holder.nameTextView.text = logicGate.name
            holder.boolAlgebra1ImageView.setImageResource(logicGate.algebra1Res)
            holder.boolAlgebra2ImageView.setImageResource(logicGate.algebra2Res)

            /**
             * Every holder field is reset on each call, because a recycled row still shows the
             * previous gate until it is overwritten.
             */
            holder.truthTableView.popola(logicGate.truthTable)

            return view
        }
    }

}
