/*
 * Multiplies two ints, and for bits 0 and 1 the product is their AND.
 */
package app.convert

class MultiplyOp : (Int, Int) -> Int {
    override fun invoke(a: Int, b: Int): Int = a * b
    companion object { val instance = MultiplyOp() }
}
