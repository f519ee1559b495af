/*
 * Serializable element with a title, a target activity class and an icon, where equality depends
 * on idElemento alone.
 */
package ui.tabs

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import java.io.Serializable

open class ElementItem(
    @JvmField @StringRes val resIdTitolo: Int,
    @JvmField val activityClass: Class<*>,
    @JvmField @DrawableRes val resIdIcona: Int,
    @JvmField val idElemento: String
) : Serializable {
    /**
     * Always false and not overridable.
     */
    val hasSpecialLabel: Boolean = false
    final override fun equals(other: Any?): Boolean {
        if (other == null) return false

        val otherItem = other as? ElementItem

        return this.idElemento == otherItem?.idElemento

    }

    final override fun hashCode(): Int {
        // The hash is the id's length. Equal ids always share a hash, and different ids of the
        // same length collide.
        return idElemento.length
    }
}
