package wol

import android.content.Context
import org.json.JSONArray
import org.json.JSONObject

/** The saved Wake-on-LAN devices (shared preferences "WolDevices"); a name is used by one device only. */
class DeviceManager(context: Context) {
    private val prefs = context.getSharedPreferences("WolDevices", Context.MODE_PRIVATE)

    fun getDevices(): List<Dispositivo> {
        val array = JSONArray(prefs.getString(KEY_DEVICES, "[]"))
        return (0 until array.length()).map {
            val o = array.getJSONObject(it)
            Dispositivo(o.getString("nome"), o.getString("mac"), o.getString("ip"), o.getInt("porta"))
        }
    }

    fun saveDevices(devices: List<Dispositivo>) {
        val array = JSONArray()
        devices.forEach {
            array.put(JSONObject().put("nome", it.nome).put("mac", it.mac).put("ip", it.ip).put("porta", it.porta))
        }
        prefs.edit().putString(KEY_DEVICES, array.toString()).apply()
    }

    /** @return the device that already has this name (nothing saved), or null once saved */
    fun add(dispositivo: Dispositivo): Dispositivo? = update(null, dispositivo)

    /** Replaces the device named [nome] (null: adds one). @return the other device that already has the new name, or null once saved */
    fun update(nome: String?, dispositivo: Dispositivo): Dispositivo? {
        val devices = getDevices().toMutableList()
        devices.firstOrNull { it.nome == dispositivo.nome && it.nome != nome }?.let { return it }
        val index = devices.indexOfFirst { it.nome == nome }
        if (index >= 0) devices[index] = dispositivo else devices.add(dispositivo)
        saveDevices(devices)
        return null
    }

    fun remove(dispositivo: Dispositivo) {
        saveDevices(getDevices().filter { it.nome != dispositivo.nome })
    }

    companion object {
        private const val KEY_DEVICES = "devices"
    }
}
