/*
 * A Runnable that reposts itself every 16 ms on the scrolling view. Each run advances the
 * synthetic drag started by SaveAndShareTask, through the MotionEvent they share. A window slice
 * is collected whenever the dragged distance is a whole multiple of the view height, and the step
 * size is trimmed so the distance lands on those multiples. At the end of the content it adds a
 * final partial slice and has the capturer stitch everything.
 */
package screenshot

import android.util.Log
import android.view.MotionEvent
import android.view.View
import android.webkit.WebView
import android.widget.AbsListView
import android.widget.ScrollView
import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

class ScrollCaptureTask(
    val capturer: ScreenshotCapturer,
    val view: View,
    val startY: Int,
    val event: MotionEvent
) : Runnable {
    override fun run() {
        if (!capturer.isCapturing) {
            capturer.stitchAndDeliver()
            return
        }
        // The end check runs before any slice is taken for the current position.
        val atEnd = view.isScrollAtTheEndOfTheView()
        if (atEnd) {
            val currentY = event.y.toInt()
            val root = capturer.rootView
            if (root != null) {
                // Example: view height 1000 at window top 200, root 2000, dragged 2350 px. That
                // gives 2 pages and remainder 350. viewBottom is 1200, so the crop runs from 850
                // for 1150 px: the last 350 px of the view plus everything below it.
                val scrolled = startY - currentY
                val pages = scrolled / view.height
                val remainder = scrolled - pages * view.height
                val location = IntArray(2)
                view.getLocationInWindow(location)
                val viewTop = location[1]
                val viewBottom = viewTop + view.height
                val cropTop = viewBottom - remainder
                val cropHeight = root.height - viewBottom + remainder
                // With no positive height the final slice is skipped, but stitching still happens.
                if (cropHeight > 0) {
                    val screen = capturer.captureView()
                    val part = ScreenshotCapturer.cropBitmap(cropTop, screen, cropHeight)
                    if (part != null) {
                        capturer.bitmaps.add(part)
                    }
                }
                capturer.stitchAndDeliver()
            }
            return
        }
        val currentY = event.y.toInt()
        // A part is captured each time the drag has moved by a whole view height
        if (capturer.rootView != null && (currentY - startY) % view.height == 0) {
            val screen = capturer.captureView()
            if (screen != null) {
                val location = IntArray(2)
                view.getLocationInWindow(location)
                val top: Int
                val height: Int
                // The first slice runs from the window top to the view's bottom, keeping whatever
                // is above the view. Later slices cover only the view's area.
                if (capturer.bitmaps.isEmpty()) {
                    top = 0
                    height = location[1] + view.height
                } else {
                    top = location[1]
                    height = view.height
                }
                val part = ScreenshotCapturer.cropBitmap(top, screen, height)
                if (part != null) {
                    capturer.bitmaps.add(part)
                }
            }
        }
        // Keep dragging the view upward and run again on the next frame
        event.action = MotionEvent.ACTION_MOVE
        // Example: height 1000 and 995 px dragged gives (995+10)%1000 = 5, so the step is 5 and
        // the distance lands on 1000. Otherwise steps are 10 px.
        val offset = (startY - event.y.toInt() + 10) % view.height
        val step = if (offset in 1..9) 10 - offset else 10
        event.setLocation(event.x, event.y - step)
        view.dispatchTouchEvent(event)
        view.postDelayed(this, 16)
    }

    /**
     * For a ScrollView or WebView the end is reached once scrollY stops changing between runs,
     * meaning the drag no longer moves it. A missing layout manager or adapter, a null view or an
     * unknown type counts as the end, which stops the capture.
     */
    private fun View?.isScrollAtTheEndOfTheView(): Boolean {
        val target = this
        Log.d("provaettore", "isScrollAtTheEndOfTheView")
        if (target != null) {
            when (target) {
                is NestedScrollView -> {
                    Log.d("provaettore", "nested")
                    return !target.canScrollVertically(1)
                }
                is AbsListView -> {
                    Log.d("provaettore", "list")
                    // The last item must be visible and its bottom must lie within the list's
                    // height.
                    return target.lastVisiblePosition == target.adapter.count - 1 && (target.getChildAt(target.childCount - 1)?.bottom ?: 0) <= target.height
                }
                is RecyclerView -> {
                    Log.d("provaettore", "recicler")
                    val manager = target.layoutManager as? LinearLayoutManager ?: return true
                    val itemCount = target.adapter?.itemCount ?: return true
                    return manager.findLastCompletelyVisibleItemPosition() == itemCount - 1
                }
                is ScrollView, is WebView -> {
                    Log.d("provaettore", "scrollY=${target.scrollY}, lastScrollY=${capturer.lastScrollY}}")
                    if (target.scrollY != capturer.lastScrollY) {
                        capturer.lastScrollY = target.scrollY
                        return false
                    }
                    return true
                }
                else -> return true
            }
        }
        return true
    }
}
