/*
 * Vertical section header that inflates the category layout and shows the given title, aligned
 * right on right-to-left locales.
 */
package it.lannono.materialpreferencesx

import android.annotation.SuppressLint
import android.content.Context
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import it.lannono.calcoliinformatici.huawei.R
import utils.isRightToLeft

class PreferenceCategory : LinearLayout
{
	constructor(context: Context, titleRes: Int): this(context, context.getString(titleRes))

	// The lint suppression covers the absolute Gravity.RIGHT used for right-to-left alignment.
	@SuppressLint("RtlHardcoded")
	constructor(context: Context, title: String?): super(context)
	{
		View.inflate(context, R.layout.category, this)
		orientation = VERTICAL
		val nomeTextView = findViewById<TextView>(R.id.categoryNameTextView)

		if(context.isRightToLeft()) nomeTextView.gravity = Gravity.RIGHT

		nomeTextView.text = title

		// With no title, the layout's own margins are replaced by zero margins and wrap_content
		// size, so an empty header adds no spacing.
		if(title == null)
		{
			val params = LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
			params.setMargins(0, 0, 0, 0)
			nomeTextView.layoutParams = params
		}
	}
}
