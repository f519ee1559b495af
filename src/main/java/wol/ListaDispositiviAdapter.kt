/*
 * Shows each Dispositivo of the list dispositivi as a row with its name and a details line. Clicks
 * go to DeviceClickListener, which is given this adapter so it can reach listener. The list is
 * filled and changed from outside, for example by ItemTouchEliminaListener, and the code that
 * changes it also sends the change notifications.
 */
package wol

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.devices.DeviceClickListener
import it.lannono.calcoliinformatici.huawei.R

/** Rows of the saved devices: a tap wakes the device, the edit button opens it. */
class ListaDispositiviAdapter(@JvmField val listener: DispositivoListener) :
    RecyclerView.Adapter<ListaDispositiviAdapter.ViewHolder>() {

    /**
     * These two callbacks are the actions a row can lead to, and the activity or fragment that
     * owns the list implements them.
     */
    interface DispositivoListener {
        fun modificaDispositivo(dispositivo: Dispositivo)
        fun svegliaDispositivo(dispositivo: Dispositivo)
    }

    /**
     * The three views are looked up once per inflated row and then reused on every bind.
     */
    class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val nome: TextView = view.findViewById(R.id.nome_textview)
        val dettagli: TextView = view.findViewById(R.id.dettagli_textview)
        val modifica: View = view.findViewById(R.id.modifica_button)
    }

    /**
     * Assigning or changing this list does not notify the adapter, so whoever changes it must call
     * the notify methods.
     */
    var dispositivi: MutableList<Dispositivo> = mutableListOf()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = ViewHolder(
        LayoutInflater.from(parent.context).inflate(R.layout.riga_dispositivo_wol, parent, false)
    )

    /**
     * Listeners are set again on each bind, because a recycled holder may have been showing
     * another device.
     */
    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val dispositivo = dispositivi[position]
        holder.nome.text = dispositivo.nome
        // The details take two lines, the MAC first and then ip:porta, so a device on port 9 shows
        // a second line ending in ":9".
        holder.dettagli.text = "${dispositivo.mac}\n${dispositivo.ip}:${dispositivo.porta}"
        // The row and the edit button share one listener class and differ only in the last
        // argument: 0 for the row and 1 for the button.
        holder.itemView.setOnClickListener(DeviceClickListener(this, dispositivo, 0))
        holder.modifica.setOnClickListener(DeviceClickListener(this, dispositivo, 1))
    }

    override fun getItemCount() = dispositivi.size
}
