package app.core.types

import java.io.Serializable

/**
 * Holds either a value of type [T] or a [Failure].
 */
class Result<T> : Serializable {

    // Companion
    companion object {

        /**
         * Returns the encapsulated [Throwable] exception if [value] represents failure
         * or `null` otherwise.
         */
        @JvmStatic
        fun exceptionOrNull(value: Any?): Throwable? = when {

            value is Failure -> value.exception
            else -> null
        }

    }

    /**
     * Errors caused by operations producing the [Result] instance.
     */
    class Failure(
        @JvmField val exception: Throwable
    ) : Serializable {

        override fun equals(other: Any?): Boolean = other is Failure && exception == other.exception

        override fun hashCode(): Int = exception.hashCode()

        override fun toString(): String = "Failure($exception)"
    }
}
