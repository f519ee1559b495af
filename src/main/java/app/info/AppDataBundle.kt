/*
 * Serializable holder of flags and values that AppInfo and DeviceInfo read; extraInfo keeps its
 * entries in insertion order.
 */
package app.info

import java.io.Serializable

class AppDataBundle : Serializable {

    var keyPackages: Array<String>? = null
    var keyInstallers: Array<String?>? = null
    var flavor: String? = null
    var installer: String? = null
    var pro = false
    var gnn = false
    var release = false
    var gnnCode = 0
    var keyGnnCode = 0
    var hms: Boolean? = null
    val extraInfo: LinkedHashMap<String, String> = LinkedHashMap()
}
