/*
 * Takes a screenshot of the current screen as an AsyncTask and offers it through a share chooser.
 * On the UI thread it shows a cancellable loading dialog and hides the keyboard. It then either
 * draws the window once or scrolls the main scrollable view to the top and starts a synthetic drag
 * that ScrollCaptureTask carries on. The background thread polls until the capturer's callback
 * stores a bitmap, then writes it as a PNG into the cache directory. onPostExecute dismisses the
 * dialog and shares the file, or shows a toast when no file was made.
 */
package screenshot

import android.app.Activity
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.graphics.Bitmap
import android.os.AsyncTask
import android.os.SystemClock
import android.view.MotionEvent
import android.view.ViewConfiguration
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.webkit.WebView
import android.widget.AbsListView
import android.widget.ScrollView
import android.widget.Toast
import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import files.FileUris
import dialogs.LoadingDialogs
import it.lannono.calcoliinformatici.huawei.R
import ui.ToastHelper
import java.io.File
import java.io.FileOutputStream
import java.lang.ref.WeakReference

/**
 * Captures the screen (scrolling through the main scrollable view when needed),
 * saves it as a PNG in the cache directory and shares it.
 */
class SaveAndShareTask(
    activity: Activity,
    val fileName: String,
    val emailSubject: String,
    group: ViewGroup?
) : AsyncTask<Void, Void, File?>() {

    /**
     * Held weakly so the task can outlive the activity; each phase returns early or yields null
     * once it has been collected.
     */
    val activityRef = WeakReference(activity)
    val groupRef = WeakReference(group)

    /**
     * Created in onPreExecute; it owns the list of parts and the callback that ends the wait in
     * doInBackground.
     */
    var capturer: ScreenshotCapturer? = null
    /**
     * Written by the capturer's callback on the UI thread and read by doInBackground, hence
     * volatile.
     */
    @Volatile var bitmap: Bitmap? = null
    var dialog: LoadingDialogs? = null
    /**
     * True from onPreExecute until the callback runs. If onPreExecute returns early it stays
     * false, so doInBackground finds no bitmap and returns null.
     */
    @Volatile var waitingForCapture = false

    override fun onPreExecute() {
        val activity = activityRef.get() ?: return
        if (activity.isFinishing) return
        // Cancelling the dialog cancels the task with interruption, which ends the polling loop in
        // doInBackground.
        dialog = LoadingDialogs.show(activity, activity.getString(R.string.s_android_utils_cattura_screenshot), true, DialogInterface.OnCancelListener { cancel(true) })
        // The bitmap is stored before the flag is cleared, so once the background thread sees
        // false it also sees the bitmap.
        val capturer = ScreenshotCapturer(activity) {
            bitmap = it
            waitingForCapture = false
        }
        this.capturer = capturer
        waitingForCapture = true
        val group = groupRef.get()
        // Resets the capturer before a new capture. With lastScrollY at -1, the first end check
        // for a ScrollView or WebView normally sees a change.
        capturer.bitmaps.clear()
        capturer.isCapturing = true
        capturer.lastScrollY = -1
        try {
            // Closes the soft keyboard before the window is drawn and waits 100 ms for it to go.
            // Any failure is ignored and the capture goes on.
            val inputMethodManager = activity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            val currentFocus = activity.currentFocus
            if (currentFocus != null) {
                inputMethodManager.hideSoftInputFromWindow(currentFocus.windowToken, 0)
                Thread.sleep(100)
            }
        } catch (e: Exception) {
        }
        // Searches the given group first, falling back to the window's root view.
        val view = ScreenshotCapturer.findScrollableView(group ?: capturer.rootView)
        // Decides whether the content extends past the view. Example: a ScrollView 800 px high
        // whose child is 1200 px needs scrolling. A missing or zero-height view never does.
        val needsScroll = if (view != null && view.height != 0) {
            when (view) {
                is ScrollView -> view.height < view.getChildAt(0).height + view.paddingTop + view.paddingBottom
                is AbsListView -> !(view.adapter == null || view.firstVisiblePosition == 0 && view.lastVisiblePosition == view.adapter.count - 1)
                is RecyclerView -> {
                    val manager = view.layoutManager as? LinearLayoutManager
                    if (manager == null) {
                        false
                    } else {
                        val adapter = view.adapter
                        if (adapter != null) {
                            val itemCount = adapter.itemCount
                            // Scrolling is needed unless item 0 and the last item are both
                            // completely visible. Layout managers other than LinearLayoutManager
                            // are captured as a single screen.
                            manager.findFirstCompletelyVisibleItemPosition() != 0 || manager.findLastCompletelyVisibleItemPosition() != itemCount - 1
                        } else {
                            false
                        }
                    }
                }
                is WebView -> true
                is NestedScrollView -> view.height < view.getChildAt(0).height + view.paddingTop + view.paddingBottom
                else -> false
            }
        } else {
            false
        }
        // Single-screen case: the window is drawn once and delivered straight away, which also
        // ends the background wait.
        if (!needsScroll) {
            val screen = capturer.captureView()
            capturer.callback.onCaptured(screen)
            return
        }
        if (view == null) {
            capturer.callback.onCaptured(null)
            return
        }
        // Moves the content back to its top so the first part starts at the beginning of the
        // content.
        when (view) {
            is ScrollView -> {
                view.fullScroll(ScrollView.FOCUS_DOWN)
                view.scrollTo(0, 0)
            }
            is AbsListView -> view.post { view.setSelection(0) }
            is RecyclerView -> (view.layoutManager as? LinearLayoutManager)?.scrollToPositionWithOffset(0, 0)
            is WebView, is NestedScrollView -> view.scrollTo(0, 0)
        }
        // Start a drag gesture on the view; ScrollCaptureTask continues it frame by frame
        val event = MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(), MotionEvent.ACTION_DOWN, view.width / 2f, view.height / 2f, 0)
        // ACTION_DOWN at the view's centre, then a move up by the touch slop, so the following
        // moves count as a scroll.
        view.dispatchTouchEvent(event)
        event.action = MotionEvent.ACTION_MOVE
        event.setLocation(event.x, event.y - ViewConfiguration.get(view.context).scaledTouchSlop)
        view.dispatchTouchEvent(event)
        // Example: centre 600 with a slop of 24 gives startY 576. ScrollCaptureTask measures the
        // dragged distance from here.
        val startY = event.y.toInt()
        val task = ScrollCaptureTask(capturer, view, startY, event)
        // The first step runs after 16 ms, about one frame.
        view.postDelayed(task, 16)
    }

    /**
     * Polls every 50 ms until the callback has run, checking for cancellation each round.
     * cancel(true) interrupts the sleep, so the swallowed exception just leads to the next
     * isCancelled check.
     */
    override fun doInBackground(vararg params: Void?): File? {
        if (isCancelled) return null
        while (waitingForCapture) {
            if (isCancelled) return null
            try { Thread.sleep(50) } catch (ie: InterruptedException) { }
        }
        val captured = bitmap
        if (isCancelled || captured == null) return null
        val activity = activityRef.get()
        val cacheDir = activity?.cacheDir ?: return null
        // The fixed name means each run overwrites the previous file of that name.
        val file = File(cacheDir, fileName)
        FileOutputStream(file).use { stream ->
            captured.compress(Bitmap.CompressFormat.PNG, 100, stream)
            stream.flush()
        }
        // Makes the file readable by everyone, not just its owner.
        file.setReadable(true, false)
        return file
    }

    override fun onPostExecute(result: File?) {
        super.onPostExecute(result)
        // The dialog is dismissed before any other check. IllegalArgumentException is swallowed so
        // a detached window cannot crash here.
        dialog?.let { try { if (it.isShowing) it.dismiss() } catch (e: IllegalArgumentException) {} }
        if (isCancelled) return
        val activity = activityRef.get() ?: return
        if (activity.isFinishing) return

        if (result != null) {
            Intent(Intent.ACTION_SEND).apply {
                type = "image/png"
                putExtra(Intent.EXTRA_STREAM, FileUris.getUri(activity, result))
                putExtra(Intent.EXTRA_SUBJECT, emailSubject)
                putExtra(Intent.EXTRA_TEXT, "")
                // Lets the receiving app read and write the shared URI.
                addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION or Intent.FLAG_GRANT_WRITE_URI_PERMISSION)
            }.let { intent -> activity.startActivity(Intent.createChooser(intent, activity.getString(R.string.s_android_utils_share_screenshot))) }
        } else {
            // A null result covers cancellation, a missing activity or cache dir, and a failed
            // capture.
            ToastHelper.makeText(activity, activity.getString(R.string.s_android_utils_impossibile_condividere_screenshot), Toast.LENGTH_LONG).show()
        }
    }

    /**
     * After cancellation only the dialog is closed: nothing is shared and no toast is shown.
     */
    override fun onCancelled() {
        super.onCancelled()
        dialog?.let { try { if (it.isShowing) it.dismiss() } catch (e: IllegalArgumentException) {} }
    }
}
