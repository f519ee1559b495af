/*
 * Checks SubnetCalculator. The tests cover the mask lists of classes A, B and C, the addresses
 * derived from an IP and a chosen mask, private and range checks, and rejection of malformed
 * octets and non-contiguous masks. The constructor's second argument indexes the mask list of the
 * class picked by the third argument, with 0, 1 and 2 for A, B and C.
 */
package calc

import app.convert.SubnetClass
import it.lannono.androidutilsx.exceptions.ParametroNonValidoException
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test

class SubnetCalculatorTest {
    /**
     * The first and last hosts come back as values that formatAddress turns into text, while the
     * other three are already strings.
     */
    private fun SubnetCalculator.all() = listOf(getNetworkAddress(), SubnetCalculator.formatAddress(getFirstHost()),
        SubnetCalculator.formatAddress(getLastHost()), getWildcard(), getMask())

    @Test
    fun masksOfEachClassFromItsPrefixTo30() {
        // Class A offers /8 to /30 (23 masks), B offers /16 to /30 and C offers /24 to /30.
        assertEquals((8..30).toList(), SubnetClass.CLASS_A.map { SubnetCalculator.getPrefixLength(it) })
        assertEquals((16..30).toList(), SubnetClass.CLASS_B.map { SubnetCalculator.getPrefixLength(it) })
        assertEquals((24..30).toList(), SubnetClass.CLASS_C.map { SubnetCalculator.getPrefixLength(it) })
        assertEquals(listOf("10.0.0.0", "10.0.0.1", "10.255.255.254", "0.255.255.255", "255.0.0.0"),
            SubnetCalculator("10.20.30.40", 0, 0).all())
        assertEquals(listOf("172.16.0.0", "172.16.0.1", "172.16.255.254", "0.0.255.255", "255.255.0.0"),
            SubnetCalculator("172.16.5.4", 0, 1).all())
        // Index 6 of class C is /30, and 10 AND 252 is 8: the network is .8, the hosts are .9 and
        // .10, and the wildcard is 0.0.0.3.
        assertEquals(listOf("192.168.1.8", "192.168.1.9", "192.168.1.10", "0.0.0.3", "255.255.255.252"),
            SubnetCalculator("192.168.1.10", 6, 2).all())
    }

    @Test
    fun prefixesPast30AreReadButNotOffered() {
        // /31 and /32 leave no host between network and broadcast: the lists stop at /30 (2 hosts)
        assertEquals(31, SubnetCalculator.getPrefixLength("255.255.255.254"))
        assertEquals(32, SubnetCalculator.getPrefixLength("255.255.255.255"))
        assertEquals("255.255.255.252", SubnetClass.CLASS_C.last())
    }

    @Test
    fun addressKind() {
        assertTrue(SubnetCalculator("192.168.0.1", 0, 2).isPrivate())
        // 172.16 to 172.31 is private, so 172.32 is the first second octet outside it.
        assertTrue(SubnetCalculator("172.31.255.1", 0, 1).isPrivate())
        assertFalse(SubnetCalculator("172.32.0.1", 0, 1).isPrivate())
        assertFalse(SubnetCalculator("8.8.8.8", 0, 0).isPrivate())
        assertTrue(SubnetCalculator("127.1.2.3", 0, 0).isInRange("127.0.0.0", "127.255.255.255"))
        assertFalse(SubnetCalculator("128.0.0.1", 0, 0).isInRange("127.0.0.0", "127.255.255.255"))
    }

    @Test
    fun invalidOctetsAndMasks() {
        // The cases are an octet over 255, too few octets, too many, letters, and a negative
        // octet.
        for (ip in listOf("192.168.1.256", "192.168.1", "192.168.1.1.1", "a.b.c.d", "-1.0.0.0"))
            assertThrows(ip, ParametroNonValidoException::class.java) { SubnetCalculator(ip, 0, 2) }
        // A mask whose one bits are not all contiguous is refused.
        assertThrows(ParametroNonValidoException::class.java) { SubnetCalculator.getPrefixLength("255.0.255.0") }
    }
}
