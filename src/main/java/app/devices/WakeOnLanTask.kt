/*
 * Sends a wake-on-LAN packet for one device on a background thread, then shows a long toast on the
 * main thread saying whether it was sent. doInBackground passes the device's port, broadcast
 * address and MAC address to WakeOnLanSender, and its Boolean result flows into onPostExecute,
 * which picks the message.
 */
package app.devices

import android.content.Context
import android.os.AsyncTask
import android.widget.Toast
import it.lannono.calcoliinformatici.huawei.R
import ui.ToastHelper
import java.lang.ref.WeakReference
import wol.Dispositivo

class WakeOnLanTask(context: Context, val params: Dispositivo) : AsyncTask<Any?, Any?, Any?>() {
    /**
     * Held weakly so the task does not keep the context alive; if the context has been collected,
     * no toast is shown.
     */
    val contextRef: WeakReference<Context> = WeakReference(context)

    override fun doInBackground(vararg params: Any?): Any? {
        return try {
            WakeOnLanSender.sendWakeOnLan(this@WakeOnLanTask.params.porta, this@WakeOnLanTask.params.ip, this@WakeOnLanTask.params.mac)
        } catch (e: IllegalArgumentException) {
            e.printStackTrace()
            false
        }
    }

    override fun onPostExecute(result: Any?) {
        val success = result as Boolean
        if (this@WakeOnLanTask.contextRef.get() != null) {
            val ctx = contextRef.get()!!
            val message: String = if (success) {
                ctx.getString(R.string.wake_on_lan_inviato, this@WakeOnLanTask.params.nome)
            } else {
                ctx.getString(R.string.wake_on_lan_non_inviato)
            }

            ToastHelper.makeText(ctx, message, Toast.LENGTH_LONG).show()
        }

        super.onPostExecute(success)
    }
}
