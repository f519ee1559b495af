/*
 * Computes a value on first access under a lock and caches it, so later reads take the unlocked
 * fast path; the initializer is dropped once it has produced a value.
 */
package app.core.types

import java.io.Serializable
import utils.AppUtils

internal class SynchronizedLazy<out T>(
    private var initializer: (() -> T)?,
) : ValueHolder<T>, Serializable {

    /**
     * Holds the sentinel until initialization; volatile so a value written inside the lock is seen
     * by readers on the fast path.
     */
    @Volatile private var _value: Any? = AppUtils.UNINITIALIZED

    private val lock = this

    override val value: T
        get() {
            val v = _value
            if (v !== AppUtils.UNINITIALIZED) {
                return v as T // already initialized
            }
            return synchronized(lock) {
                val v2 = _value

                // already initialized
                if (v2 !== AppUtils.UNINITIALIZED) {
                    v2 as T
                } else {
                    // If the initializer throws, both the sentinel and the initializer stay in
                    // place, so the next read tries again.
                    val initializedValue = initializer!!()
                    _value = initializedValue
                    // we have a value on a stack now, so we can drop the initializer
                    initializer = null
                    initializedValue
                }
            }
        }

    override fun toString(): String {
        return if (_value !== AppUtils.UNINITIALIZED) value.toString() else "Lazy value not initialized yet."
    }
}
