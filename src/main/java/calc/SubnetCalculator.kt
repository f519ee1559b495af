/*
 * Computes subnet facts for one IPv4 address with SubnetUtils, taking the mask from the
 * SubnetClass list for the chosen class. The constructor parses once and keeps the result, so the
 * getters only read it. A bad address or mask surfaces as ParametroNonValidoException.
 */
package calc

import app.convert.SubnetClass
import it.lannono.androidutilsx.exceptions.ParametroNonValidoException
import org.apache.commons.net.util.SubnetUtils

/** Subnet of an IPv4 address with the mask at [maskPosition] of the list of network class [classPosition] (0 A, 1 B, 2 C). */
class SubnetCalculator @Throws(ParametroNonValidoException::class) constructor(
    address: String, maskPosition: Int, classPosition: Int
) {
    private val ip = address.trim()
    private val info: SubnetUtils.SubnetInfo

    init {
        val masks = when (classPosition) {
            0 -> SubnetClass.CLASS_A
            1 -> SubnetClass.CLASS_B
            else -> SubnetClass.CLASS_C
        }
        // maskPosition indexes the list directly. Class C has seven masks (/24 to /30), so
        // position 7 or more throws IndexOutOfBoundsException. Any classPosition other than 0 or 1
        // means class C.
        info = subnetInfo(ip, masks[maskPosition])
    }

    fun getFirstHost(): Int = info.asInteger(info.lowAddress)

    fun getLastHost(): Int = info.asInteger(info.highAddress)

    fun getNetworkAddress(): String = info.networkAddress

    fun getMask(): String = info.netmask

    fun getWildcard(): String = formatAddress(info.asInteger(info.netmask).inv())

    @Throws(ParametroNonValidoException::class)
    fun isInRange(from: String, to: String): Boolean {
        val address = Integer.toUnsignedLong(info.asInteger(ip))
        return address in Integer.toUnsignedLong(subnetInfo(from, "255.255.255.255").asInteger(from))..
                Integer.toUnsignedLong(subnetInfo(to, "255.255.255.255").asInteger(to))
    }

    /** 10.0.0.0/8, 172.16.0.0/12, 192.168.0.0/16 (RFC 1918) */
    fun isPrivate(): Boolean = listOf("10.0.0.0/8", "172.16.0.0/12", "192.168.0.0/16").any {
        SubnetUtils(it).apply { isInclusiveHostCount = true }.info.isInRange(ip)
    }

    companion object {
        @Throws(ParametroNonValidoException::class)
        private fun subnetInfo(ip: String, mask: String): SubnetUtils.SubnetInfo = try {
            SubnetUtils(ip, mask).info
        } catch (e: IllegalArgumentException) {
            throw ParametroNonValidoException(ip)
        }

        @JvmStatic
        fun formatAddress(address: Int): String = (3 downTo 0).joinToString(".") { ((address shr (it * 8)) and 0xFF).toString() }

        @Throws(ParametroNonValidoException::class)
        fun getPrefixLength(mask: String): Int =
            subnetInfo("0.0.0.0", mask).cidrSignature.substringAfter('/').toInt()
    }
}
