/*
 * Shows every shade of one material color in a list. The color is picked by the
 * "MATERIAL_COLOR_INDEX" fragment argument. onCreateView builds a bare ListView and a
 * MaterialColorAdapter over that color's shades. onViewCreated hides the action bar elevation and
 * then attaches the adapter. createHelper gives the guide only a description, with no parameters.
 */
package it.Bratatix.calcoliinformatici.ui.resources

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ListView
import app.convert.MaterialColor
import app.convert.ColorShade
import app.guide.GuideData
import ui.adapters.MaterialColorAdapter
import it.Bratatix.calcoliinformatici.ui.various.GeneralFragmentCalcolo
import it.lannono.androidutilsx.guida.DescrizioneGuida
import it.lannono.calcoliinformatici.huawei.R

class FragmentMaterialColors : GeneralFragmentCalcolo() {

    private lateinit var listView: ListView
    private lateinit var listAdapter: MaterialColorAdapter

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        listView = ListView(context)

        // A missing key makes getInt return 0, the first entry of MaterialColor.all. An index
        // outside that list throws IndexOutOfBoundsException.
        val colorShades: List<ColorShade> =
            MaterialColor.all[requireArguments().getInt("MATERIAL_COLOR_INDEX")].shades
        listAdapter = MaterialColorAdapter(
            requireContext(),
            colorShades
        )

        return listView
    }

    override fun onResume() {
        super.onResume()
        refresh()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        hideActionBarElevation()

        listView.run {
            // The transparent selector leaves the shade rows unhighlighted when tapped.
            setSelector(android.R.color.transparent)
            adapter = listAdapter
        }
    }

    override fun createHelper(): GuideData {
        return GuideData().apply {
            description = DescrizioneGuida(R.string.guida_material_colors)
        }
    }

    companion object

}
