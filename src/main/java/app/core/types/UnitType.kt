package app.core.types

/**
 * Singleton whose string representation is "kotlin.Unit".
 */
internal object UnitType {
    /** Returns "kotlin.Unit". */
    override fun toString() = "kotlin.Unit"
}
