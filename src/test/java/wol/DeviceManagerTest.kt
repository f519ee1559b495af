/*
 * Checks that DeviceManager keeps Dispositivo entries across instances. add returns null on
 * success and returns the stored device when its name is taken. update refuses a name another
 * device holds. remove deletes. Every step builds a new manager, so each one reads what the
 * previous step stored.
 */
package wol

import androidx.test.core.app.ApplicationProvider
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class DeviceManagerTest {
    private fun manager() = DeviceManager(ApplicationProvider.getApplicationContext())

    @Test
    fun devicesSavedAndReadBack() {
        val pc = Dispositivo("PC", "00:11:22:33:44:55", "192.168.1.255", 9)
        val nas = Dispositivo("NAS", "66:77:88:99:AA:BB", "10.0.0.255", 7)
        assertNull(manager().add(pc))
        assertNull(manager().add(nas))
        // Same name "PC" with another port: refused, the stored pc is returned and the list is
        // unchanged.
        assertEquals(pc, manager().add(pc.copy(porta = 1)))
        assertEquals(listOf(pc, nas), manager().getDevices())

        // renamed in place; a name another device has is refused
        assertNull(manager().update("PC", pc.copy(nome = "Desktop")))
        assertEquals(nas, manager().update("Desktop", pc.copy(nome = "NAS")))
        assertEquals(listOf("Desktop", "NAS"), manager().getDevices().map { it.nome })

        manager().remove(nas)
        assertEquals(listOf(pc.copy(nome = "Desktop")), manager().getDevices())
    }
}
