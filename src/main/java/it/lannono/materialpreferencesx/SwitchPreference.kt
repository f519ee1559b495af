/*
 * Switch variant of CompoundPreference: it inflates the switch layout into itself and maps the
 * row's widgets and its switch to view ids, while loading and saving the state are inherited.
 */
package it.lannono.materialpreferencesx

import android.content.Context
import android.view.View
import android.widget.CompoundButton
import android.widget.ImageView
import android.widget.TextView
import it.lannono.calcoliinformatici.huawei.R

/**
 * The title comes from a string resource, and passing null preferences means this row always
 * stores its state in the default shared preferences.
 */
class SwitchPreference(
	context: Context,
	titleRes: Int,
	key: String?,
) : CompoundPreference(context, context.getString(titleRes), key, null)
{
	override val compoundButton: CompoundButton
		get() = findViewById(R.id.switchbutton)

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
		View.inflate(context, R.layout.switch_preference, this)
		setupViews(true)
	}
}
