/*
 * NOR of two bits: returns 1 only when their sum is 0.
 */
package app.convert

class NorOp : (Int, Int) -> Int {
    override fun invoke(a: Int, b: Int): Int {
        val or = a + b
        return if (or == 0) 1 else 0
    }
    companion object { val instance: (Int, Int) -> Int = NorOp() }
}
