/*
 * Lists saved Wake-on-LAN devices, lets the user add or edit one on
 * FragmentModificaDispositivoWol, and wakes a device through WakeOnLanTask. The DeviceManager and
 * the list adapter are created in onCreate, so they outlive each view. onViewCreated attaches the
 * adapter to the new RecyclerView, reloads the device list from the manager and sets the empty
 * view. Row actions come back through the DispositivoListener methods, and swipes go through
 * ItemTouchEliminaListener on the same adapter.
 */
package it.Bratatix.calcoliinformatici.ui.main

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import it.lannono.calcoliinformatici.huawei.databinding.FragmentWakeOnLanBinding
import app.guide.GuideData
import it.Bratatix.calcoliinformatici.ui.various.GeneralFragmentCalcolo
import it.lannono.androidutilsx.guida.DescrizioneGuida
import it.lannono.calcoliinformatici.huawei.R
import app.listeners2.ScrollFabListener
import wol.Dispositivo
import wol.DeviceManager
import wol.ItemTouchEliminaListener
import wol.ListaDispositiviAdapter
import app.devices.WakeOnLanTask

class FragmentWakeOnLan : GeneralFragmentCalcolo(), ListaDispositiviAdapter.DispositivoListener {

    private var _binding: FragmentWakeOnLanBinding? = null
    val binding get() = _binding!!

    private lateinit var gestoreDispositivi: DeviceManager
    private lateinit var listaDispositiviAdapter: ListaDispositiviAdapter

    /**
     * Opens the edit screen with the chosen device placed in its arguments under the key
     * DISPOSITIVO.
     */
    override fun modificaDispositivo(dispositivo: Dispositivo) {
        val navigation = getGeneralActivity().navigation
        val fragment = FragmentModificaDispositivoWol()
        fragment.arguments = bundleOf("DISPOSITIVO" to dispositivo)
        navigation.showFragment(fragment, true, true)
    }

    /**
     * Starts a WakeOnLanTask for the device with the fragment's context; requireContext throws if
     * the fragment is not attached.
     */
    override fun svegliaDispositivo(dispositivo: Dispositivo) {
        WakeOnLanTask(requireContext(), dispositivo).execute()
    }

    override fun createHelper(): GuideData {
        return GuideData().apply {
            description = DescrizioneGuida(R.string.guida_wol)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        gestoreDispositivi = DeviceManager(requireContext())
        listaDispositiviAdapter = ListaDispositiviAdapter(this)
        // a swipe that deletes the last device shows the empty view again
        listaDispositiviAdapter.registerAdapterDataObserver(object : RecyclerView.AdapterDataObserver() {
            // The observer is registered once in onCreate, so it can fire while no view exists;
            // the ?. on _binding then skips the update.
            override fun onItemRangeRemoved(positionStart: Int, itemCount: Int) {
                if (listaDispositiviAdapter.itemCount == 0) _binding?.emptyView?.visibility = View.VISIBLE
            }
        })
    }

    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View {
        _binding = FragmentWakeOnLanBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    override fun onResume() {
        super.onResume()
        refresh()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val layoutManager = LinearLayoutManager(requireContext())
        layoutManager.orientation = LinearLayoutManager.VERTICAL
        layoutManager.scrollToPosition(0)

        val recyclerView = binding.dispositiviRecyclerview
        recyclerView.adapter = listaDispositiviAdapter
        recyclerView.layoutManager = layoutManager
        recyclerView.addOnScrollListener(ScrollFabListener(this))

        val itemTouchHelper = ItemTouchHelper(ItemTouchEliminaListener(listaDispositiviAdapter))
        itemTouchHelper.attachToRecyclerView(binding.dispositiviRecyclerview)

        // Replaces the adapter's list with a mutable copy from DeviceManager each time a view is
        // created, then redraws every row.
        listaDispositiviAdapter.dispositivi = gestoreDispositivi.getDevices().toMutableList()
        listaDispositiviAdapter.notifyDataSetChanged()

        // la vista vuota si vede solo se non ci sono dispositivi
        binding.emptyView.visibility = if (listaDispositiviAdapter.itemCount != 0) View.GONE else View.VISIBLE

        // bringToFront keeps the add button drawn above the list; tapping it opens the same edit
        // screen with no arguments.
        binding.aggiungiButton.bringToFront()
        binding.aggiungiButton.setOnClickListener {
            getGeneralActivity().navigation.showFragment(FragmentModificaDispositivoWol(), true, true)
        }
    }
}
