/*
 * Plain preference row with no stored state: it inflates the simple layout into itself and
 * resolves its widgets by view id on each access.
 */
package it.lannono.materialpreferencesx

import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import it.lannono.calcoliinformatici.huawei.R

class Preference(context: Context, title: String?): GeneralPreference(context, title)
{
	constructor(context: Context, titleRes: Int): this(context, context.getString(titleRes))

	override val iconImageView: ImageView
		get() = findViewById(R.id.iconaImageView)

	override val separator: View
		get() = findViewById(R.id.separator)

	override val summaryTextView: TextView
		get() = findViewById(R.id.summaryTextView)

	override val titleTextView: TextView
		get() = findViewById(R.id.titleTextView)

	init
	{
		// Inflation must come before setupViews, because the view getters find nothing until the
		// layout is part of this row.
		View.inflate(context, R.layout.simple_preference, this)
		setupViews(true)
	}
}
