/*
 * Draws the activity's window into bitmaps and joins vertical slices of it into one image.
 * SaveAndShareTask creates it with a result callback and resets its state. ScrollCaptureTask
 * appends cropped slices to bitmaps while scrolling. stitchAndDeliver then stacks the slices and
 * passes the image, or null, to the callback. The companion functions locate the view to scroll
 * and crop slices with bounds checks.
 */
package screenshot

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.AbsListView
import android.widget.ScrollView
import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2

class ScreenshotCapturer(
    activity: Activity,
    onCaptured: (Bitmap?) -> Unit
) {
    val callback: ResultCallback = ResultCallback(onCaptured)

    /**
     * Null when the decor view is not a ViewGroup; every capture path checks for this.
     */
    val rootView = activity.window.decorView.rootView as? ViewGroup

    /**
     * Slices in top-to-bottom order. Entries are nullable so stitching can drop each one after
     * drawing it.
     */
    val bitmaps = ArrayList<Bitmap?>()

    /**
     * Read by ScrollCaptureTask; when false, its next run stitches what has been collected.
     */
    var isCapturing = false

    /**
     * The scrollY seen on the previous end check of a ScrollView or WebView.
     */
    var lastScrollY = -1

    /**
     * Draws the root view into an RGB_565 bitmap of its size, which has no alpha channel. Returns
     * null if the root is missing or has zero width or height. The callers shown run it on the UI
     * thread.
     */
    fun captureView(): Bitmap? {
        val root = rootView
        var bitmap: Bitmap? = null
        if (root != null && root.width != 0 && root.height != 0) {
            bitmap = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.RGB_565)
            val canvas = Canvas()
            canvas.setBitmap(bitmap)
            root.draw(canvas)
        }
        return bitmap
    }

    fun stitchAndDeliver() {
        var totalHeight = 0
        // Null parts add 0. Example: parts of 1400 and 800 px give a result 2200 px tall at the
        // root's width.
        bitmaps.forEach { totalHeight += it?.height ?: 0 }
        val root = rootView
        // An empty list or a zero-width root delivers null instead of an image.
        if (root == null || root.width == 0 || totalHeight == 0) {
            callback.onCaptured(null)
            return
        }
        val result = Bitmap.createBitmap(root.width, totalHeight, Bitmap.Config.RGB_565)
        val canvas = Canvas(result)
        canvas.drawColor(Color.WHITE)
        // Draws the collected parts one below the other and releases them from the list
        for (index in bitmaps.indices) {
            val part = bitmaps[index]
            if (part != null) {
                canvas.drawBitmap(part, 0f, 0f, null)
                canvas.translate(0f, part.height.toFloat())
            }
            bitmaps[index] = null
        }
        callback.onCaptured(result)
    }

    fun interface ResultCallback {
        fun onCaptured(bitmap: Bitmap?)
    }

    companion object {
        /**
         * Returns a full-width slice only when height > 0, 0 ≤ top < bitmap height and top +
         * height ≤ bitmap height, otherwise null. Example: with a 1920-px bitmap, top 1600 and
         * height 400 reach 2000, so null.
         */
        fun cropBitmap(top: Int, bitmap: Bitmap?, height: Int): Bitmap? {
            return if (bitmap != null && height > 0 && top < bitmap.height && top >= 0 && top + height <= bitmap.height) {
                Bitmap.createBitmap(bitmap, 0, top, bitmap.width, height)
            } else {
                null
            }
        }

        /**
         * Depth-first search in child order; the first scrollable view found wins. For a
         * ViewPager2 it searches only the current page, whose result is returned even when it is
         * null.
         */
        fun findScrollableView(group: ViewGroup?): View? {
            if (group == null) return null
            if (group is ViewPager2) {
                val firstChild: View? = group.getChildAt(0)
                if (firstChild is RecyclerView) {
                    val layoutManager = firstChild.layoutManager
                    val page: ViewGroup? = layoutManager?.findViewByPosition(group.currentItem) as? ViewGroup
                    if (page != null) {
                        return findScrollableView(page)
                    }
                }
            }
            if (isScrollable(group)) {
                return group
            }
            for (index in 0 until group.childCount) {
                val child = group.getChildAt(index)
                // Each child is tested itself before its subtree is searched.
                if (isScrollable(child)) {
                    return child
                }
                if (child is ViewGroup) {
                    val found = findScrollableView(child)
                    if (found != null) {
                        return found
                    }
                }
            }
            return null
        }

        fun isScrollable(view: View?): Boolean {
            // A RecyclerView whose parent is a ViewPager2 is excluded, so the pager's own list is
            // never chosen.
            return view is ScrollView || view is AbsListView || (view is RecyclerView && view.parent !is ViewPager2) || view is WebView || (view is NestedScrollView)
        }
    }
}
