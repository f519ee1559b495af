/*
 * NAND of two bits: returns 0 only when their product is 1.
 */
package app.convert

class NandOp : (Int, Int) -> Int {
    override fun invoke(a: Int, b: Int): Int {
        val and = a * b
        return if (and == 1) 0 else 1
    }
    companion object { val instance: (Int, Int) -> Int = NandOp() }
}
