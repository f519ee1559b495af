package app.convert

/** Subnet masks offered for each network class, from the class's own prefix to /30. */
object SubnetClass {
    private fun masks(fromPrefix: Int): List<String> = (fromPrefix..30).map { prefix ->
        val mask = (-1L shl (32 - prefix)) and 0xFFFFFFFFL
        (3 downTo 0).joinToString(".") { ((mask shr (it * 8)) and 0xFF).toString() }
    }

    @JvmField
    val CLASS_A: List<String> = masks(8)

    @JvmField
    val CLASS_B: List<String> = masks(16)

    @JvmField
    val CLASS_C: List<String> = masks(24)
}
