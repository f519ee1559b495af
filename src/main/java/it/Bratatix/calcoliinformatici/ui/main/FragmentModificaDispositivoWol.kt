/*
 * Shows a form for adding or editing a device entry made of a name, MAC address, IP address and
 * port, and saves it through a DeviceManager. onCreate reads an optional Dispositivo from the
 * "DISPOSITIVO" argument. Its presence chooses between edit mode and add mode: it sets the
 * action-bar title, decides whether the delete menu is inflated, pre-fills the fields and picks
 * update versus add. The OK button builds a new Dispositivo from the fields and hands it to the
 * manager, and the form closes by popping the back stack only when the manager returns null.
 * Deleting asks for confirmation first, then removes the entry and pops the back stack.
 */
package it.Bratatix.calcoliinformatici.ui.main

import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.MenuProvider
import androidx.lifecycle.Lifecycle
import app.guide.GuideData
import it.Bratatix.calcoliinformatici.ui.various.GeneralFragment
import it.lannono.androidutilsx.guida.ParametroGuida
import it.lannono.calcoliinformatici.huawei.R
import it.lannono.calcoliinformatici.huawei.databinding.FragmentDispositivoWolBinding
import app.license.GuideMenuProvider
import wol.DeviceManager
import wol.Dispositivo

class FragmentModificaDispositivoWol : GeneralFragment() {

    companion object

    /**
     * Device being edited, or null when adding a new one; it is set once in onCreate and read by
     * the menu, the title, the field pre-fill and the save path.
     */
    @JvmField var dispositivo: Dispositivo? = null
    /**
     * Created in onCreate; save and delete dereference it with !!, so they must only run after
     * onCreate.
     */
    @JvmField var gestoreDispositivi: DeviceManager? = null

    /**
     * Non-null only between onCreateView and onDestroyView; every access uses !!, so touching it
     * outside that window throws.
     */
    @JvmField var binding: FragmentDispositivoWolBinding? = null

    private val menuProvider = object : MenuProvider {
        override fun onCreateMenu(menu: Menu, menuInflater: MenuInflater) {
            if (dispositivo != null)
                menuInflater.inflate(R.menu.menu_dispositivo_wol, menu)
        }

        // Returns true only for the delete item, leaving other items, such as the guide entry, to
        // other menu providers.
        override fun onMenuItemSelected(menuItem: MenuItem) = when (menuItem.itemId) {
            R.id.elimina -> {
                dispositivo?.let {
                    AlertDialog.Builder(requireContext()).apply {
                        setTitle(R.string.attenzione)
                        setMessage(
                            context.getString(
                                R.string.domanda_cancellazione_dispositivo,
                                it.nome
                            )
                        )
                        // The captured device is removed only when the positive button is pressed;
                        // the negative button just dismisses the dialog.
                        setPositiveButton(R.string.elimina) { _, _ -> eliminaDispositivo(it) }
                        setNegativeButton(android.R.string.cancel, null)
                    }.create().show()
                }
                true
            }
            else -> false
        }
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        gestoreDispositivi = DeviceManager(requireContext())
        // The safe cast turns a missing or wrong-typed argument into null, which puts the form in
        // add mode.
        dispositivo = arguments?.getSerializable("DISPOSITIVO") as? Dispositivo
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View = inflater.inflate(R.layout.fragment_dispositivo_wol, container, false).run {
        binding = FragmentDispositivoWolBinding.bind(this)
        binding!!.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val titoloId =
            if (dispositivo == null) R.string.aggiungi_dispositivo else R.string.modifica_dispositivo
        (activity as? AppCompatActivity)?.supportActionBar?.setTitle(titoloId)

        // Bound to the view lifecycle at RESUMED, so the menu entries are removed automatically
        // once the view drops below that state or is destroyed.
        requireActivity().addMenuProvider(menuProvider, viewLifecycleOwner, Lifecycle.State.RESUMED)
        // Guide menu describing the four input fields; the port entry carries two help texts.
        val helperMenuProvider = GuideMenuProvider(requireContext(), GuideData().also {
            it.parameters = arrayListOf(
                ParametroGuida(intArrayOf(R.string.guida_nome_dispositivo), R.string.nome),
                ParametroGuida(intArrayOf(R.string.guida_mac_address), R.string.mac_address),
                ParametroGuida(intArrayOf(R.string.guida_indirizzo_ip), R.string.indirizzo_ip),
                ParametroGuida(
                    intArrayOf(R.string.guida_porta, R.string.guida_porta_wol),
                    R.string.porta
                )
            )
        }, null)
        requireActivity().addMenuProvider(helperMenuProvider, viewLifecycleOwner, Lifecycle.State.RESUMED)

        binding!!.okButton.setOnClickListener { aggiungiDispositivo() }
        binding!!.apply {
            nomeEdittext.setText(dispositivo?.nome)
            macEdittext.setText(dispositivo?.mac)
            ipEdittext.setText(dispositivo?.ip)
            // In add mode the port field starts at "9", the same value used as a fallback when
            // saving.
            portaEdittext.setText(dispositivo?.porta?.toString() ?: "9")
        }
    }

    private fun aggiungiDispositivo() {
        val strNome = binding!!.nomeEdittext.text.toString()
        val strMac = binding!!.macEdittext.text.toString()
        val strIp = binding!!.ipEdittext.text.toString()
        val strPorta = binding!!.portaEdittext.text.toString()

        // An unparsable or empty port falls back to 9, so "abc" saves port 9; the name, MAC and IP
        // are passed as typed, with no checks here.
        val nuovo = Dispositivo(
            strNome,
            strMac,
            strIp,
            strPorta.toIntOrNull() ?: 9
        )
        (if (dispositivo == null) gestoreDispositivi!!.add(nuovo) else gestoreDispositivi!!.update(dispositivo!!.nome, nuovo))?.let {
            AlertDialog.Builder(requireContext()).apply {
                setTitle(R.string.errore)
                setMessage(R.string.dispositivo_esistente)
                setPositiveButton(android.R.string.ok, null)
            }.create().show()
        } ?: parentFragmentManager.popBackStack()
    }

    /**
     * Called from the delete confirmation; removes the entry and then leaves the form.
     */
    fun eliminaDispositivo(dispositivo: Dispositivo) {
        gestoreDispositivi!!.remove(dispositivo)
        parentFragmentManager.popBackStack()
    }

}
