/*
 * A card view for one purchasable item. It shows a name, a price, an optional struck-through
 * original price and a description, plus a selection marker, a sale marker and a loading state.
 * Construction inflates the layout, finds the child views and tints both markers with the theme
 * accent colour. Each property setter then pushes its value straight into its child view. Clicks
 * are handled by the inner relative layout, not the card. setEnabled greys the texts and detaches
 * the listener kept by setOnClickListener, and enabling again reattaches it.
 */
package it.lannono.butils

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Paint
import android.graphics.PorterDuff
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.annotation.ColorInt
import androidx.cardview.widget.CardView
import androidx.core.content.ContextCompat
import it.lannono.calcoliinformatici.huawei.R
import utils.AppUtils

class SkuView(context: Context, attrs: AttributeSet?) : CardView(context, attrs) {
    private val originalPriceTextView: TextView

    private val selectedImageView: ImageView
    private val saleImageView: ImageView
    private val nameTextView: TextView
    private val priceTextView: TextView
    private val descriptionTextView: TextView
    private val relativeLayout: RelativeLayout
    private val loadingLayout: LinearLayout

    /**
     * Kept here so setEnabled(true) can put the listener back on the inner layout after
     * setEnabled(false) removed it.
     */
    private var onClickListener: View.OnClickListener? = null

    var nomeSku: String? = null
        set(value) {
            field = value
            nameTextView.text = value
        }

    var prezzoSku: String? = null
        set(value) {
            field = value
            priceTextView.text = value
        }

    var prezzoOriginaleSku: String? = null
        set(value) {
            field = value
            originalPriceTextView.text = value
            // Only null hides the view, with GONE so it takes no space; an empty string keeps it
            // visible.
            originalPriceTextView.visibility = if (value == null) View.GONE else View.VISIBLE
        }

    var descrizioneSku: String? = null
        set(value) {
            field = value
            descriptionTextView.text = value
        }

    init {
        val inflater = LayoutInflater.from(context)
        // Inflated without a parent, so layout params are set by hand; the view must be added
        // before the findViewById calls below can find its children.
        @SuppressLint("InflateParams") val view = inflater.inflate(R.layout.view_sku, null)
        view.layoutParams = FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT
        )
        addView(view)

        originalPriceTextView = findViewById(R.id.prezzo_originale_sku_textview)

        selectedImageView = findViewById(R.id.selected_imageview)
        saleImageView = findViewById(R.id.sale_imageview)
        nameTextView = findViewById(R.id.nomesku_textview)
        priceTextView = findViewById(R.id.prezzosku_textview)
        descriptionTextView = findViewById(R.id.descrizionesku_textview)
        relativeLayout = findViewById(R.id.relative_layout)
        loadingLayout = findViewById(R.id.loading_layout)

        // Draws the original price crossed out, next to the current price.
        originalPriceTextView.paintFlags = Paint.STRIKE_THRU_TEXT_FLAG

        // accentColor is a getter with no backing field, so reading it here works even though it
        // is declared further down.
        val color = accentColor
        selectedImageView.setColorFilter(color, PorterDuff.Mode.SRC_IN)
        saleImageView.setColorFilter(color, PorterDuff.Mode.SRC_IN)
    }

    private val accentColor: Int
        /**
         * Read from the theme on every access rather than cached.
         */
        @ColorInt get() = AppUtils.getThemeColor(context, android.R.attr.colorAccent)

    var isActive: Boolean = false
        set(active) {
            field = active
            // INVISIBLE rather than GONE keeps the marker's space, so the card's layout does not
            // shift when the selection changes.
            selectedImageView.visibility = if (active) View.VISIBLE else View.INVISIBLE
        }

    override fun setEnabled(enabled: Boolean) {
        super.setEnabled(enabled)
        if (enabled) {
            priceTextView.setTextColor(accentColor)
            nameTextView.setTextColor(AppUtils.getThemeColor(context, android.R.attr.textColorPrimary))
            descriptionTextView.setTextColor(AppUtils.getThemeColor(context, android.R.attr.textColorSecondary))
        } else {
            // In the disabled state all three texts share one colour resource.
            @ColorInt val disabledColor = ContextCompat.getColor(context, R.color.price_color_sku_disabled)
            priceTextView.setTextColor(disabledColor)
            nameTextView.setTextColor(disabledColor)
            descriptionTextView.setTextColor(disabledColor)
        }

        relativeLayout.isClickable = enabled
        relativeLayout.isFocusable = enabled
        relativeLayout.isEnabled = enabled
        // A null listener here means taps on a disabled card do nothing; the stored listener stays
        // in the field for re-enabling.
        relativeLayout.setOnClickListener(if (enabled) onClickListener else null)

        // Enabled cards get an elevation from 2 and disabled ones from 1, passed through
        // AppUtils.dpToPx.
        elevation = AppUtils.dpToPx(context, if (enabled) 2 else 1)
        alpha = if (enabled) 1f else 0.9f
    }

    var isLoading: Boolean = false
        set(loading) {
            field = loading
            // Loading swaps the description for the loading layout, while the name and prices stay
            // visible.
            loadingLayout.visibility = if (loading) View.VISIBLE else View.GONE
            descriptionTextView.visibility = if (loading) View.GONE else View.VISIBLE
        }

    override fun setOnClickListener(onClickListener: View.OnClickListener?) {
        this@SkuView.onClickListener = onClickListener
        // Attached at once even if the card is disabled; only a later setEnabled(false) removes it
        // again.
        relativeLayout.setOnClickListener(onClickListener)
    }

    fun setSale(sale: Boolean) {
        // INVISIBLE keeps the sale marker's space, as with the selection marker.
        saleImageView.visibility = if (sale) View.VISIBLE else View.INVISIBLE
    }

}
