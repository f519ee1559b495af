/*
 * XNOR of two bits: returns 0 only when their sum is 1.
 */
package app.convert

class XnorOp : (Int, Int) -> Int {
    override fun invoke(a: Int, b: Int): Int {
        val xor = a + b
        return if (xor == 1) 0 else 1
    }
    companion object { val instance: (Int, Int) -> Int = XnorOp() }
}
