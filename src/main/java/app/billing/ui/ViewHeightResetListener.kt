/*
 * Listener that returns a view's height to wrap_content once an animation ends.
 */
package app.billing.ui

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.view.View
import android.view.ViewGroup

/**
 * Ripristina l'altezza a wrap_content al termine dell'animazione.
 */
class ViewHeightResetListener(
    private val view: View,
) : AnimatorListenerAdapter() {
    override fun onAnimationEnd(animation: Animator) {
        // Overwrites any fixed height so the content decides the view's size again.
        view.layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT
    }
}
