/*
 * Lets ElementAdapter rows be reordered by dragging up or down after a long press, with swiping
 * turned off. Each move goes to the adapter's moveItem, and a drag can start only when the
 * adapter's isDragEnabled returns true.
 */
package ui.tabs

import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView

class ElementoTouchCallback(adapter: ElementAdapter) : ItemTouchHelper.Callback()  {
    private val adapter: TouchAdapter

    init {
        this.adapter = adapter
    }

    override fun getMovementFlags(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder): Int {
        return makeMovementFlags(ItemTouchHelper.UP or ItemTouchHelper.DOWN, 0)
    }

    override fun onMove(
        recyclerView: RecyclerView,
        viewHolder: RecyclerView.ViewHolder,
        target: RecyclerView.ViewHolder
    ): Boolean {
        // Returning true tells ItemTouchHelper the move was made, so dragging continues from the
        // new position.
        adapter.moveItem(viewHolder.adapterPosition, target.adapterPosition)
        return true
    }

    override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) {}
    override fun isLongPressDragEnabled() = adapter.isDragEnabled()
    override fun isItemViewSwipeEnabled() = false


    interface TouchAdapter {
        fun moveItem(
            from: Int,
            to: Int
        )

        fun isDragEnabled(): Boolean
    }

}
