/*
 * Connects swipe gestures on the device list to deletion. The swiped row's device is removed from
 * the adapter's list and from DeviceManager's storage, and then the adapter is notified.
 */
package wol

import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView

/** Swiping a device row to either side deletes the device. */
class ItemTouchEliminaListener(private val adapter: ListaDispositiviAdapter) :
    ItemTouchHelper.SimpleCallback(0, ItemTouchHelper.LEFT or ItemTouchHelper.RIGHT) {

    /**
     * No drag directions are given, so rows are never reordered, and a move is always refused.
     */
    override fun onMove(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder, target: RecyclerView.ViewHolder) = false

    override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) {
        val position = viewHolder.bindingAdapterPosition
        // NO_POSITION means the holder no longer matches an adapter row, so nothing is deleted.
        if (position == RecyclerView.NO_POSITION) return
        // The entry is removed from the list first, and the returned device goes to remove, which
        // drops every saved device with that name.
        DeviceManager(viewHolder.itemView.context).remove(adapter.dispositivi.removeAt(position))
        adapter.notifyItemRemoved(position)
    }
}
