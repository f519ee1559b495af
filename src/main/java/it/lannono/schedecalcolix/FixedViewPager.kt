/*
 * Wraps ViewPager so that an IllegalArgumentException from its touch handling is printed and the
 * event is reported as unhandled instead of crashing. The single constructor takes an
 * AttributeSet, as layout inflation supplies.
 */
package it.lannono.schedecalcolix

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.viewpager.widget.ViewPager

class FixedViewPager : ViewPager {

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)

    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
        return try {
            super.onInterceptTouchEvent(ev)
        } catch (e: IllegalArgumentException) {
            e.printStackTrace()
            // False leaves the gesture to the child views, as if the pager had never intercepted
            // it.
            false
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(ev: MotionEvent): Boolean {
        return try {
            super.onTouchEvent(ev)
        } catch (e: IllegalArgumentException) {
            e.printStackTrace()
            false
        }
    }
}
