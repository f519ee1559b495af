/*
 * Drives the subnet calculator and the Wake-on-LAN device list through their screens under
 * Robolectric, typing and tapping as a user would. Each test opens its screen, acts on views found
 * by id, then checks the text shown, the last dialog's message, or the devices DeviceManager has
 * stored. The device test runs one path in a fixed order: add, refuse a duplicate, edit, delete
 * from the editor's menu, then swipe the last one away. Each step there depends on the list the
 * step before left behind. The packet test reads the Wake-on-LAN datagram from a real loopback
 * socket.
 */
package it.Bratatix.calcoliinformatici.ui.main

import android.os.Looper
import android.widget.Spinner
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import com.google.android.material.floatingactionbutton.FloatingActionButton
import it.lannono.calcoliinformatici.huawei.R
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import wol.DeviceManager
import wol.Dispositivo
import wol.ItemTouchEliminaListener
import java.net.DatagramPacket
import java.net.DatagramSocket
import java.net.InetAddress

/** Issue 6: the subnet calculator and Wake-on-LAN opened from the list, used as a user does. */
@RunWith(RobolectricTestRunner::class)
class SubnetWakeOnLanScreenTest : CalculatorScreen() {

    @Test
    fun subnet() {
        var f = open(R.string.calcolo_subnet)
        f.pick(R.id.classi_spinner, 2) // C: its masks from /24
        f.type(R.id.ip_edittext, "192.168.1.10")
        f.click(R.id.calcola_button)
        assertEquals(
            listOf("192.168.1.0", "192.168.1.1", "192.168.1.254", "0.0.0.255", "254", s(R.string.ip_privato)),
            listOf(R.id.rete_textview, R.id.primo_host_textview, R.id.ultimo_host_textview, R.id.wildcard_textview,
                R.id.numero_host_textview, R.id.tipo_ip_textview).map { f.text(it) }
        )
        // Typing over the same field and calculating again reuses the screen, so only the address
        // type is checked here.
        f.type(R.id.ip_edittext, "127.0.0.1")
        f.click(R.id.calcola_button)
        assertEquals(s(R.string.localhost), f.text(R.id.tipo_ip_textview))

        f.pick(R.id.mask_spinner, 2) // /26
        // Recreating the screen after both spinners are set checks that the class and mask
        // selections survive a configuration change rather than falling back to the first item.
        f = recreate()
        assertEquals(2, f.requireView().findViewById<Spinner>(R.id.classi_spinner).selectedItemPosition)
        assertEquals(2, f.requireView().findViewById<Spinner>(R.id.mask_spinner).selectedItemPosition)

        // 300 is above the 255 an octet can hold. The error message must quote the rejected text
        // after the warning, and the results layout must stay hidden.
        f.type(R.id.ip_edittext, "192.168.1.300")
        f.click(R.id.calcola_button)
        assertEquals("${s(R.string.parametro_non_valido)} 192.168.1.300", lastMessage())
        assertFalse(f.shows(R.id.risultati_layout))
        // An empty field takes a different path: it gets the "fill in every parameter" warning,
        // not the invalid-parameter one.
        f.type(R.id.ip_edittext, "")
        f.click(R.id.calcola_button)
        assertEquals(s(R.string.inserisci_tutti_parametri), lastMessage())
    }

    @Test
    fun devicesAddedEditedAndSwipedAway() {
        val list = open(R.string.wake_on_lan)
        assertTrue(list.shows(R.id.empty_view))
        list.click(R.id.aggiungi_button)
        var editor = shown() as FragmentModificaDispositivoWol
        // A new device's editor starts with port 9 already filled in, so the OK below saves port 9
        // unless the field is changed.
        assertEquals("9", editor.text(R.id.porta_edittext))
        editor.type(R.id.nome_edittext, "PC")
        editor.type(R.id.mac_edittext, "00:11:22:33:44:55")
        editor.type(R.id.ip_edittext, "127.0.0.1")
        editor.click(R.id.ok_button)
        var rows = shown().requireView().findViewById<RecyclerView>(R.id.dispositivi_recyclerview)
        assertEquals(1, rows.adapter!!.itemCount)
        assertFalse(shown().shows(R.id.empty_view))

        // the same name again is refused
        shown().click(R.id.aggiungi_button)
        editor = shown() as FragmentModificaDispositivoWol
        editor.type(R.id.nome_edittext, "PC")
        editor.click(R.id.ok_button)
        assertEquals(s(R.string.dispositivo_esistente), lastMessage())
        // Back is pressed and the looper drained so the refused editor closes, and the list is
        // again the screen that shown() returns.
        detail.get().onBackPressedDispatcher.onBackPressed()
        idle()

        // edit: the row's edit button, the port changed
        rows = shown().requireView().findViewById(R.id.dispositivi_recyclerview)
        // The row's own edit button is clicked, not the row itself, because tapping the row sends
        // a packet, as the last test shows.
        rows.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<android.view.View>(R.id.modifica_button).performClick()
        idle()
        editor = shown() as FragmentModificaDispositivoWol
        assertEquals("00:11:22:33:44:55", editor.text(R.id.mac_edittext))
        editor.type(R.id.porta_edittext, "7")
        editor.click(R.id.ok_button)
        // Reading DeviceManager directly shows that the edit replaced the stored device instead of
        // adding a second entry with the new port.
        assertEquals(listOf(Dispositivo("PC", "00:11:22:33:44:55", "127.0.0.1", 7)), DeviceManager(detail.get()).getDevices())

        // a second device, deleted from its editor's menu once the question is answered
        shown().click(R.id.aggiungi_button)
        editor = shown() as FragmentModificaDispositivoWol
        editor.type(R.id.nome_edittext, "NAS")
        editor.click(R.id.ok_button)
        shown().requireView().findViewById<RecyclerView>(R.id.dispositivi_recyclerview)
            .findViewHolderForAdapterPosition(1)!!.itemView.findViewById<android.view.View>(R.id.modifica_button).performClick()
        idle()
        // The delete item in the activity's options menu only opens a question; nothing is removed
        // until the dialog's positive button is pressed.
        assertTrue(shadowOf(detail.get()).clickMenuItem(R.id.elimina))
        assertEquals(s(R.string.domanda_cancellazione_dispositivo, "NAS"), lastMessage())
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        idle()
        assertEquals(listOf("PC"), DeviceManager(detail.get()).getDevices().map { it.nome })

        // a swipe deletes the last one and the empty list says so
        val screen = shown()
        rows = screen.requireView().findViewById(R.id.dispositivi_recyclerview)
        // The swipe is simulated by calling the listener's onSwiped directly with LEFT. This skips
        // the touch gesture but still runs the same delete path on the adapter.
        ItemTouchEliminaListener(rows.adapter as wol.ListaDispositiviAdapter)
            .onSwiped(rows.findViewHolderForAdapterPosition(0)!!, ItemTouchHelper.LEFT)
        idle()
        assertTrue(DeviceManager(detail.get()).getDevices().isEmpty())
        assertTrue(screen.shows(R.id.empty_view))
    }

    @Test
    fun scrollingTheListHidesTheAddButton() {
        val manager = DeviceManager(ApplicationProvider.getApplicationContext())
        // Thirty stored devices make the list taller than the screen, so the 200-pixel scroll
        // below actually moves it and triggers the hide.
        for (i in 1..30) manager.add(Dispositivo("PC $i", "00:11:22:33:44:55", "127.0.0.1", 9))
        val list = open(R.string.wake_on_lan)
        list.requireView().findViewById<RecyclerView>(R.id.dispositivi_recyclerview).scrollBy(0, 200)
        idle()
        assertFalse(list.requireView().findViewById<FloatingActionButton>(R.id.aggiungi_button).isOrWillBeShown)
    }

    @Test
    fun tapOnADeviceSendsTheMagicPacket() {
        DatagramSocket(0, InetAddress.getLoopbackAddress()).use { socket ->
            socket.soTimeout = 10_000
            DeviceManager(ApplicationProvider.getApplicationContext())
                .add(Dispositivo("PC", "00:11:22:aa:BB:cc", "127.0.0.1", socket.localPort))
            val list = open(R.string.wake_on_lan)
            list.requireView().findViewById<RecyclerView>(R.id.dispositivi_recyclerview)
                .findViewHolderForAdapterPosition(0)!!.itemView.performClick()

            // The 200-byte buffer is larger than a magic packet, which is 6 + 16 × 6 = 102 bytes.
            // Only packet.length bytes are compared.
            val packet = DatagramPacket(ByteArray(200), 200)
            socket.receive(packet)
            // The stored MAC mixes lower and upper case, so this byte array checks that hex digits
            // are parsed regardless of case.
            val mac = byteArrayOf(0x00, 0x11, 0x22, 0xAA.toByte(), 0xBB.toByte(), 0xCC.toByte())
            val expected = ByteArray(6) { 0xFF.toByte() } + (1..16).flatMap { mac.toList() }
            assertArrayEquals(expected, packet.data.copyOf(packet.length))

            // the toast comes once the task is back on the main thread
            val until = System.currentTimeMillis() + 10_000
            // The send runs off the main thread and posts its toast back to it. The main looper is
            // drained every 20 ms until a toast shows up or ten seconds pass.
            while (ShadowToast.getTextOfLatestToast() == null && System.currentTimeMillis() < until) {
                shadowOf(Looper.getMainLooper()).idle()
                Thread.sleep(20)
            }
            assertEquals(s(R.string.wake_on_lan_inviato, "PC"), ShadowToast.getTextOfLatestToast())
        }
    }
}
