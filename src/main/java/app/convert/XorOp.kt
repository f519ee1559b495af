/*
 * XOR of two bits: returns 1 only when their sum is 1.
 */
package app.convert

class XorOp : (Int, Int) -> Int {
    override fun invoke(a: Int, b: Int): Int {
        val sum = a + b
        return if (sum == 1) 1 else 0
    }
    companion object { val instance: (Int, Int) -> Int = XorOp() }
}
