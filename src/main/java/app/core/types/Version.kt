package app.core.types

/** Represents a software version. */
class Version : Comparable<Version> {

    val major: Int = 1
    val minor: Int = 7
    val patch: Int = 10

    val key: Int

    /** Checks the version components and computes the comparison key. */
    init {
        require(major in 0..255 && minor in 0..255 && patch in 0..255) {
            "Version components are out of range: $major.$minor.$patch"
        }

        key = (major shl 16) or (minor shl 8) or patch
    }

    /** Compares this version with the given other one. */
    override fun compareTo(other: Version): Int = key - other.key

    /** Returns `true` if this version has the same value as the given [other]. */
    override fun equals(other: Any?): Boolean = other is Version && key == other.key

    /** Returns the hashcode of this version. */
    override fun hashCode(): Int = key

    /** Returns a readable representation of this version. */
    override fun toString(): String = "${major}.${minor}.${patch}"

    // Companion
    companion object {

        /** Shared instance with the components 1.7.10. */
        @JvmField
        val CURRENT = Version()
    }

}
