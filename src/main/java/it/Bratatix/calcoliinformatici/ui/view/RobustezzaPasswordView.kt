/*
 * Setting password computes PasswordRobustness(password, 1).score and passes it to value. The
 * value setter moves the bar and picks its colour.
 */
package it.Bratatix.calcoliinformatici.ui.view

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Color
import android.util.AttributeSet
import android.widget.ProgressBar
import core.PasswordRobustness

/** Bar showing a password's strength score: red weak (< 300), amber medium (< 600), green strong. */
class RobustezzaPasswordView(context: Context, attrs: AttributeSet? = null) :
    ProgressBar(context, attrs, android.R.attr.progressBarStyleHorizontal) {

    init {
        // ProgressBar clamps progress to max. A 10-character password using all four classes
        // scores 10 × 107 = 1070 and simply fills the bar.
        max = 1000
    }

    var value: Int = 0
        set(punteggio) {
            field = punteggio
            progress = punteggio
            progressTintList = ColorStateList.valueOf(
                when {
                    // The checks use strict less-than, so a score of exactly 300 is amber and
                    // exactly 600 is green.
                    punteggio < 300 -> Color.parseColor("#D32F2F")
                    punteggio < 600 -> Color.parseColor("#FFA000")
                    else -> Color.parseColor("#388E3C")
                }
            )
        }

    var password: String = ""
        set(password) {
            field = password
            value = PasswordRobustness(password, 1).score
        }
}
