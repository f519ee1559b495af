/*
 * Holds a fixed catalogue of seven logic gates, each pairing a display name and three drawable
 * resources with a truth table stored as an EntryList. Each table is filled through apply right
 * after its EntryList is built, so every gate in the list arrives with its rows already present.
 * Each row gives input A, input B and the output as 0 or 1. The single-input NOT gate passes null
 * for B and for the B label.
 */
package app.convert

import androidx.annotation.DrawableRes
import it.lannono.calcoliinformatici.huawei.R

/**
 * symbolRes holds the gate's drawing, while algebra1Res and algebra2Res hold two images of its
 * algebraic form. The annotation limits all three to drawable resource ids.
 */
class LogicGate(val name: String,
                @DrawableRes val symbolRes: Int,
                @DrawableRes val algebra1Res: Int,
                @DrawableRes val algebra2Res: Int,
                val truthTable: EntryList 
) {

    companion object {
        /**
         * The list is built once, when the companion object is first used, and keeps the order
         * AND, OR, NAND, NOR, XOR, XNOR, NOT. Each LogicGate gets its own table instance, so
         * changing one gate's rows affects no other gate.
         */
        val all = listOf(
                LogicGate(
                        name = "AND",
                        symbolRes = R.drawable.gate_and,
                        algebra1Res = R.drawable.gate_and_algebra1,
                        algebra2Res = R.drawable.gate_and_algebra2,
                        truthTable = EntryList("B", "A AND B").apply {
                            // Rows follow ascending binary order of A and B, so a row's position
                            // equals 2*A+B: inputs 1 and 0 sit at position 2. AND gives 1 only on
                            // the last row.
                            items.add(EntryList.Item(0, 0, 0))
                            items.add(EntryList.Item(0, 1, 0))
                            items.add(EntryList.Item(1, 0, 0))
                            items.add(EntryList.Item(1, 1, 1))
                        }),
                LogicGate(
                        name = "OR",
                        symbolRes = R.drawable.gate_or,
                        algebra1Res = R.drawable.gate_or_algebra1,
                        algebra2Res = R.drawable.gate_or_algebra2,
                        truthTable = EntryList("B", "A OR B").apply {
                            items.add(EntryList.Item(0, 0, 0))
                            items.add(EntryList.Item(0, 1, 1))
                            items.add(EntryList.Item(1, 0, 1))
                            items.add(EntryList.Item(1, 1, 1))
                        }),
                LogicGate(
                        name = "NAND",
                        symbolRes = R.drawable.gate_nand,
                        algebra1Res = R.drawable.gate_nand_algebra1,
                        algebra2Res = R.drawable.gate_nand_algebra2,
                        truthTable = EntryList("B", "A NAND B").apply {
                            // Each NAND output is the inverse of the AND output in the same
                            // position, so only the 1,1 row gives 0.
                            items.add(EntryList.Item(0, 0, 1))
                            items.add(EntryList.Item(0, 1, 1))
                            items.add(EntryList.Item(1, 0, 1))
                            items.add(EntryList.Item(1, 1, 0))
                        }),
                LogicGate(
                        name = "NOR",
                        symbolRes = R.drawable.gate_nor,
                        algebra1Res = R.drawable.gate_nor_algebra1,
                        algebra2Res = R.drawable.gate_nor_algebra2,
                        truthTable = EntryList("B", "A NOR B").apply {
                            // NOR inverts OR row by row, giving 1 only when both inputs are 0.
                            items.add(EntryList.Item(0, 0, 1))
                            items.add(EntryList.Item(0, 1, 0))
                            items.add(EntryList.Item(1, 0, 0))
                            items.add(EntryList.Item(1, 1, 0))
                        }),
                LogicGate(
                        name = "XOR",
                        symbolRes = R.drawable.gate_xor,
                        algebra1Res = R.drawable.gate_xor_algebra1,
                        algebra2Res = R.drawable.gate_xor_algebra2,
                        truthTable = EntryList("B", "A XOR B").apply {
                            // XOR gives 1 exactly when the two inputs differ.
                            items.add(EntryList.Item(0, 0, 0))
                            items.add(EntryList.Item(0, 1, 1))
                            items.add(EntryList.Item(1, 0, 1))
                            items.add(EntryList.Item(1, 1, 0))
                        }),
                LogicGate(
                        name = "XNOR",
                        symbolRes = R.drawable.gate_xnor,
                        algebra1Res = R.drawable.gate_xnor_algebra1,
                        algebra2Res = R.drawable.gate_xnor_algebra2,
                        truthTable = EntryList("B", "A XNOR B").apply {
                            // XNOR is XOR inverted: it gives 1 when the inputs are equal.
                            items.add(EntryList.Item(0, 0, 1))
                            items.add(EntryList.Item(0, 1, 0))
                            items.add(EntryList.Item(1, 0, 0))
                            items.add(EntryList.Item(1, 1, 1))
                        }),
                LogicGate(
                        name = "NOT",
                        symbolRes = R.drawable.gate_not,
                        algebra1Res = R.drawable.gate_not_algebra1,
                        algebra2Res = R.drawable.gate_not_algebra2,
                        truthTable = EntryList(null, "NOT A").apply {
                            // With one input there are only two rows, ordered by A, and each
                            // output is A inverted.
                            items.add(EntryList.Item(0, null, 1))
                            items.add(EntryList.Item(1, null, 0))
                        }))
    }
}
