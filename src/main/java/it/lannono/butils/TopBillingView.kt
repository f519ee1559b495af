/*
 * A header block with a title and a description, which can be filled from XML attributes, plain
 * strings or string resource ids. It can also be revealed with a height animation. Construction
 * inflates the layout and finds both text views. It then reads the title and description
 * attributes and routes them through the property setters, so the text views are filled at once.
 * animateVisibility shows the view by collapsing it to zero height and animating toward its
 * measured height, but hides it at once.
 */
package it.lannono.butils

import android.animation.ValueAnimator
import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.animation.AccelerateInterpolator
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import androidx.annotation.StringRes
import app.billing.ui.HeightAnimatorListener
import app.billing.ui.ViewHeightResetListener
import it.lannono.calcoliinformatici.huawei.R

class TopBillingView(
        context: Context,
        attrs: AttributeSet?
) : LinearLayout(context, attrs) {
    private val titleTextView: TextView
    private val descriptionTextView: TextView

    var title: String? = null
        set(value) {
            field = value
            titleTextView.text = value
        }

    var description: String? = null
        set(value) {
            field = value
            descriptionTextView.text = value
        }

    init {
        val inflater = LayoutInflater.from(context)
        @SuppressLint("InflateParams") val view = inflater.inflate(R.layout.view_top_billing, null)
        view.layoutParams = FrameLayout.LayoutParams(
                LayoutParams.MATCH_PARENT,
                LayoutParams.WRAP_CONTENT
        )
        addView(view)

        titleTextView = findViewById(R.id.title_textview)
        descriptionTextView = findViewById(R.id.description_textview)

        // With DEFAULT_STYLE at 0 no default style attribute is consulted, so values come only
        // from the XML attributes.
        val attrsArray = context.theme.obtainStyledAttributes(
                attrs,
                R.styleable.TopBillingView,
                DEFAULT_STYLE,
                0
        )

        // A missing attribute yields null, which leaves that text view empty.
        this.title = attrsArray.getString(R.styleable.TopBillingView_title)
        this.description = attrsArray.getString(R.styleable.TopBillingView_description)
        // Recycled only after both values have been read, as a TypedArray must not be used after
        // recycle.
        attrsArray.recycle()
    }

    fun animateVisibility(visibile: Boolean) {
        if (visibile) {
            measure(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT)
            // The height the view takes when fully shown, used as the animation's target.
            val finalHeight = measuredHeight
            layoutParams.height = 0
            visibility = View.VISIBLE

            val valueAnimator = ValueAnimator.ofInt(measuredHeight, finalHeight)
            valueAnimator.interpolator = AccelerateInterpolator()
            valueAnimator.duration = 500
            valueAnimator.addUpdateListener(HeightAnimatorListener(this, finalHeight))
            valueAnimator.addListener(ViewHeightResetListener(this))
            valueAnimator.start()
        } else {
            // Hiding skips the animation and removes the view from layout at once.
            visibility = View.GONE
        }
    }

    /**
     * Overloads the description property with a resource id, resolved through the view's context.
     */
    fun setDescription(@StringRes descriptionResId: Int) {
        this.description = context.getString(descriptionResId)
    }

    fun setTitle(@StringRes titleResId: Int) {
        this.title = context.getString(titleResId)
    }

    companion object {
        const val DEFAULT_STYLE = 0
    }
}
