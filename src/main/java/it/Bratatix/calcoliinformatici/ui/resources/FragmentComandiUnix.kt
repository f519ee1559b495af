/*
 * Shows the commands of one Unix command group in a list. The group is picked by the
 * "GRUPPO_COMANDI_INDEX" fragment argument. onCreateView inflates the layout and builds the view
 * binding by hand. onViewCreated then reads that binding to attach a UnixCommandAdapter over the
 * group's commands. The binding is set to null again in onDestroyView, so it can only be used
 * between those two callbacks. createHelper supplies the guide description for this screen.
 */
package it.Bratatix.calcoliinformatici.ui.resources

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ListView
import androidx.viewbinding.ViewBindings
import ui.adapters.UnixCommandAdapter
import it.lannono.calcoliinformatici.huawei.databinding.FragmentComandiUnixBinding
import app.guide.GuideData
import app.convert.UnixCommandGroup
import it.Bratatix.calcoliinformatici.ui.various.GeneralFragmentCalcolo
import it.lannono.androidutilsx.guida.DescrizioneGuida
import it.lannono.calcoliinformatici.huawei.R

class FragmentComandiUnix : GeneralFragmentCalcolo() {

    private var binding: FragmentComandiUnixBinding? = null
    private lateinit var listAdapter: UnixCommandAdapter

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view = inflater.inflate(R.layout.fragment_comandi_unix, container, false)
        // findChildViewById returns null when the inflated layout has no ListView with this id. In
        // that case an exception is thrown that names the missing resource, rather than failing
        // later with a bare null.
        val listView = ViewBindings.findChildViewById<ListView>(view, R.id.listView)
            ?: throw NullPointerException(
                "Missing required view with ID: " + view.resources.getResourceName(R.id.listView)
            )
        // The cast throws ClassCastException if the root of fragment_comandi_unix is not a
        // FrameLayout, because the binding constructor takes a FrameLayout root.
        val root = view as FrameLayout
        binding = FragmentComandiUnixBinding(root, listView)
        return root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropping the binding keeps the destroyed view tree from being held by the fragment. Any
        // later use of binding!! throws.
        binding = null
    }

    override fun onResume() {
        super.onResume()
        refresh()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        hideActionBarElevation()

        // requireArguments throws if the fragment has no arguments. A missing key makes getInt
        // return 0, which is the first group. An index outside groups throws
        // IndexOutOfBoundsException.
        val unixCommands = UnixCommandGroup.groups[requireArguments().getInt("GRUPPO_COMANDI_INDEX")].commands
        listAdapter = UnixCommandAdapter(requireContext(), unixCommands)
        with (binding!!.listView) {
            // The transparent selector means tapping a row draws no highlight.
            setSelector(android.R.color.transparent)
            adapter = listAdapter
        }
    }

    override fun createHelper(): GuideData {
        return GuideData().apply {
            description = DescrizioneGuida(R.string.guida_comandi_unix)
        }
    }

    companion object

}
