/*
 * Checkbox variant of CompoundPreference: it maps the row widgets and its checkbox to view ids,
 * and inherits reading and saving the checked state. Each getter calls findViewById on every
 * access, so the views must already be inflated into this row.
 */
package it.lannono.materialpreferencesx

import android.content.Context
import android.content.SharedPreferences
import android.view.View
import android.widget.CompoundButton
import android.widget.ImageView
import android.widget.TextView
import it.lannono.calcoliinformatici.huawei.R

class CheckedPreference protected constructor(
	context: Context,
	title: String?,
	key: String?,
	preferences: SharedPreferences?,
) : CompoundPreference(context, title, key, preferences)
{
	override val compoundButton: CompoundButton
		get() = findViewById(R.id.checkBox)

	override val iconImageView: ImageView
		get() = findViewById(R.id.iconaImageView)

	override val separator: View
		get() = findViewById(R.id.separator)

	override val summaryTextView: TextView
		get() = findViewById(R.id.summaryTextView)

	override val titleTextView: TextView
		get() = findViewById(R.id.titleTextView)
}
