/*
 * Checks that WakeOnLanSender sends the standard magic packet and checks its input before it sends
 * anything. A loopback UDP socket plays the target, so each MAC spelling is sent to it and read
 * back.
 */
package app.devices

import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test
import java.net.DatagramPacket
import java.net.DatagramSocket
import java.net.InetAddress

class WakeOnLanSenderTest {
    @Test
    fun macWrittenInEachFormGivesTheSameMagicPacket() {
        val mac = byteArrayOf(0x0A, 0x1B, 0x2C, 0x3D, 0x4E, 0x5F)
        // The magic packet is six 0xFF bytes followed by the MAC repeated 16 times, 102 bytes in
        // all.
        val expected = ByteArray(6) { 0xFF.toByte() } + (1..16).flatMap { mac.toList() }
        // Port 0 lets the system pick a free port, and the sender is pointed at that port.
        DatagramSocket(0, InetAddress.getLoopbackAddress()).use { socket ->
            socket.soTimeout = 5_000
            for (form in listOf("0a:1b:2c:3d:4e:5f", "0A-1B-2C-3D-4E-5F", "0a1b.2c3d.4e5f", " 0A1B2C3D4E5F ")) {
                assertTrue(WakeOnLanSender.sendWakeOnLan(socket.localPort, "127.0.0.1", form))
                val packet = DatagramPacket(ByteArray(200), 200)
                socket.receive(packet)
                assertArrayEquals(form, expected, packet.data.copyOf(packet.length))
            }
        }
    }

    @Test
    fun wrongMacOrPortIsRefusedBeforeSending() {
        // These are five bytes, seven bytes, a non-hex pair and an empty string.
        for (mac in listOf("00:11:22:33:44", "00:11:22:33:44:55:66", "00:11:22:33:44:GG", ""))
            assertThrows(mac, IllegalArgumentException::class.java) { WakeOnLanSender.sendWakeOnLan(9, "127.0.0.1", mac) }
        // 65536 is one past the largest UDP port.
        assertThrows(IllegalArgumentException::class.java) { WakeOnLanSender.sendWakeOnLan(65536, "127.0.0.1", "001122334455") }
    }
}
