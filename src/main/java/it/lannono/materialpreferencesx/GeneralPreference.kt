/*
 * Base of every settings row: a horizontal row whose subclass inflates the icon, title, summary
 * and separator views; setupViews shows the title, icon and summary set so far.
 */
package it.lannono.materialpreferencesx

import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import ui.preference.TitleFocusListener

abstract class GeneralPreference(context: Context, val title: String?) : LinearLayout(context)
{
	abstract val iconImageView: ImageView
	abstract val separator: View
	abstract val summaryTextView: TextView
	abstract val titleTextView: TextView

	@JvmField
	var titleColor: Int = 0

	@JvmField
	var titleFocusColor: Int = 0

	fun setupViews(showSeparator: Boolean)
	{
		isFocusable = true
		isClickable = true
		titleTextView.text = title
		titleColor = titleTextView.currentTextColor
		separator.visibility = if (showSeparator) View.VISIBLE else View.GONE
		setSummary(null as String?)
		onFocusChangeListener = TitleFocusListener(this)
	}

	fun setIcon(iconRes: Int)
	{
		iconImageView.setImageResource(iconRes)
		iconImageView.visibility = View.VISIBLE
	}

	fun setSummary(summaryRes: Int) = setSummary(context.getString(summaryRes))

	fun setSummary(summary: String?)
	{
		summaryTextView.text = summary
		summaryTextView.visibility = if (summary.isNullOrEmpty()) View.GONE else View.VISIBLE
	}

	override fun onAttachedToWindow()
	{
		super.onAttachedToWindow()
	}
}
