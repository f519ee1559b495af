package wol

import java.io.Serializable

/** A Wake-on-LAN device: name, MAC address, IP or broadcast address and UDP port. */
data class Dispositivo(
    @JvmField var nome: String,
    var mac: String,
    @JvmField var ip: String,
    @JvmField var porta: Int
) : Serializable {
    constructor() : this("", "", "", 9)
}
