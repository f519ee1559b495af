package app.devices

import java.io.IOException
import java.net.DatagramPacket
import java.net.DatagramSocket
import java.net.InetAddress

/** Sends the Wake-on-LAN magic packet (6 x 0xFF, then the MAC address 16 times) over UDP. */
object WakeOnLanSender {

    /** "00:11:22:33:44:55", "00-11-..." or 12 hex digits; IllegalArgumentException otherwise */
    private fun parseMac(mac: String): ByteArray {
        val hex = mac.trim().replace(Regex("[:\\-. ]"), "")
        require(hex.matches(Regex("[0-9A-Fa-f]{12}"))) { "Invalid MAC address: $mac" }
        return ByteArray(6) { hex.substring(it * 2, it * 2 + 2).toInt(16).toByte() }
    }

    private fun magicPacket(mac: String): ByteArray {
        val macBytes = parseMac(mac)
        return ByteArray(6) { 0xFF.toByte() } + ByteArray(16 * 6) { macBytes[it % 6] }
    }

    /** @return false when the packet could not be sent */
    @JvmStatic
    fun sendWakeOnLan(port: Int, broadcastAddress: String, macAddress: String): Boolean {
        val packet = magicPacket(macAddress)
        require(port in 0..65535) { "Invalid port: $port" }
        return try {
            DatagramSocket().use { socket ->
                socket.broadcast = true
                socket.send(DatagramPacket(packet, packet.size, InetAddress.getByName(broadcastAddress.trim()), port))
            }
            true
        } catch (e: IOException) {
            e.printStackTrace()
            false
        }
    }
}
