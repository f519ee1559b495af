/*
 * OR of two bits: returns 0 only when their sum is 0.
 */
package app.convert

class OrOp : (Int, Int) -> Int {
    override fun invoke(a: Int, b: Int): Int {
        val sum = a + b
        return if (sum == 0) 0 else 1
    }
    companion object { val instance: (Int, Int) -> Int = OrOp() }
}
