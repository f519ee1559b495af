package app.core.types

/** Represents the [value] wrapper. */
interface ValueHolder<out T> {

    /** The wrapped value. */
    val value: T
}
