/*
 * Adds one throwable to another's suppressed list through reflection, so it works only where
 * Throwable exposes addSuppressed. createStrategy supplies a DefaultSuppressionStrategy, and
 * subclasses may override both methods.
 */
package app.suppression

import strategy.DefaultSuppressionStrategy
import strategy.SuppressionStrategy

open class SuppressionHelper {

    open fun suppress(cause: Throwable, exception: Throwable) {
        // If no matching method was found, the holder field is null and this call does nothing.
        AddSuppressedHolder.addSuppressedMethod?.invoke(cause, exception)
    }

    open fun createStrategy(): SuppressionStrategy = DefaultSuppressionStrategy()

    object AddSuppressedHolder {
        @JvmField
        val addSuppressedMethod: java.lang.reflect.Method?

        init {
            var method: java.lang.reflect.Method? = null
            val methods: Array<out java.lang.reflect.Method> = Throwable::class.java.methods
            for (m in methods) {
                // Matches only the single-argument overload whose parameter is exactly Throwable.
                if (m.name == "addSuppressed" && m.parameterTypes.size == 1 && m.parameterTypes[0] == Throwable::class.java) {
                    method = m
                    break
                }
            }
            addSuppressedMethod = method
            // getSuppressed is searched for as well, but the result is not kept
            for (m in methods) {
                if (m.name == "getSuppressed") {
                    break
                }
            }
        }
    }
}
