/*
 * Lists languages with their name, native name and one code. The code standard is picked by
 * indexing CodeType.values() with the "CODE_TYPE_INDEX" argument. The list is a header row from
 * string resources followed by one row per Language.LANGUAGES entry. The header is the only item
 * created with isCurrentLanguage = true. onCreateView builds the ListView and a
 * LanguageCodeAdapter that is given both the code type and the items. A search menu, registered in
 * onViewCreated for the RESUMED state of the view lifecycle, attaches that adapter to a
 * SearchViewController.
 */
package it.Bratatix.calcoliinformatici.ui.resources

import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.ListView
import androidx.appcompat.widget.SearchView
import androidx.core.view.MenuProvider
import androidx.lifecycle.Lifecycle
import app.convert.CodeType
import app.convert.Language
import app.guide.GuideData
import ui.adapters.LanguageCodeAdapter
import ui.adapters.LanguageCodeItem
import app.playstore.SearchViewController
import utils.AppUtils
import it.Bratatix.calcoliinformatici.ui.various.GeneralFragmentCalcolo
import it.lannono.androidutilsx.guida.DescrizioneGuida
import it.lannono.androidutilsx.guida.ParametroGuida
import it.lannono.calcoliinformatici.huawei.R
import java.util.ArrayList

class FragmentLanguageCodes : GeneralFragmentCalcolo() {

    private lateinit var listView: ListView

    private lateinit var listAdapter: LanguageCodeAdapter

    private val menuProvider = object : MenuProvider {
        override fun onCreateMenu(menu: Menu, menuInflater: MenuInflater) {
            menuInflater.inflate(R.menu.menu_cerca, menu)
            val item = menu.findItem(R.id.cerca)
            // If the inflated menu has no cerca item, no search controller is attached and the
            // list stays unfiltered.
            item?.let {
                val searchView = it.actionView as SearchView
                SearchViewController(searchView, it).attach(listAdapter)
            }
        }

        override fun onMenuItemSelected(menuItem: MenuItem): Boolean =
            menuItem.itemId == R.id.cerca
    }

    override fun createHelper(): GuideData {
        return GuideData().apply {
            description = DescrizioneGuida(R.string.guida_codici_lingue)
            // The three guide parameters label the ISO 639 code types with the strings that
            // explain them.
            parameters = AppUtils.listOf(
                ParametroGuida("ISO 639-1", R.string.guida_iso_639_1),
                ParametroGuida("ISO 639-2/T", R.string.guida_iso_639_2t),
                ParametroGuida("ISO 639-2/B", R.string.guida_iso_639_2b),
            )
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        listView = ListView(context)

        val codeTypeIndex = requireArguments().getInt("CODE_TYPE_INDEX")
        // A missing key makes getInt return 0, so the first CodeType is used. An index beyond the
        // enum's size throws ArrayIndexOutOfBoundsException.
        val codeType = CodeType.values()[codeTypeIndex]

        val items = ArrayList<LanguageCodeItem>()
        // Header row
        items.add(
            LanguageCodeItem(
                getString(R.string.language_name),
                getString(R.string.native_name),
                getString(R.string.code),
                isCurrentLanguage = true
            )
        )
        items.addAll(
            Language.LANGUAGES.map {
                LanguageCodeItem(
                    it.name,
                    it.nativeName,
                    it.codeByType(codeType),
                    isCurrentLanguage = false
                )
            }
        )

        listAdapter = LanguageCodeAdapter(requireContext(), codeType, items)

        return listView
    }

    override fun onResume() {
        super.onResume()
        refresh()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Registering with the view lifecycle owner and the RESUMED state adds the search item
        // only while the fragment is resumed. It is removed when the view is destroyed.
        requireActivity().addMenuProvider(
            menuProvider,
            viewLifecycleOwner,
            Lifecycle.State.RESUMED
        )

        listView.run {
            setSelector(android.R.color.transparent)
            AppUtils.setupListView(this)
            adapter = listAdapter
        }
    }

}
