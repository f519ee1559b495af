package animation

import android.view.View
import android.widget.ScrollView
import androidx.core.widget.NestedScrollView

/** The result view of a calculator: hidden until a result is shown, then it fades in and the screen scrolls to it. */
class ResultAnimation(val view: View) {

    val isHidden: Boolean
        get() = view.visibility != View.VISIBLE

    @JvmOverloads
    fun show(scrollView: View? = null) {
        view.animate().cancel()
        view.alpha = 0f
        view.translationY = 16 * view.resources.displayMetrics.density
        view.visibility = View.VISIBLE
        view.animate().alpha(1f).translationY(0f).setDuration(300).start()
        scrollView?.post {
            when (scrollView) {
                is ScrollView -> scrollView.smoothScrollTo(0, scrollView.getChildAt(0)?.height ?: 0)
                is NestedScrollView -> scrollView.smoothScrollTo(0, scrollView.getChildAt(0)?.height ?: 0)
            }
        }
    }

    fun hide() {
        view.animate().cancel()
        view.visibility = View.GONE
    }
}
