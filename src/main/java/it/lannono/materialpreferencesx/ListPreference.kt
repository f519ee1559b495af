/*
 * Row that offers a list of choices in a single-choice dialog: the picked value is stored under
 * keyPreference (GenericDialogListener kind 5) and the summary shows the chosen entry.
 */
package it.lannono.materialpreferencesx

import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import app.listeners.GenericDialogListener
import it.lannono.calcoliinformatici.huawei.R

/**
 * The title is resolved from titleRes once, at construction. The last argument handed to
 * StatePreference is always null here.
 */
class ListPreference(
	context: Context,
	titleRes: Int,
	key: String?,
) : StatePreference(context, context.getString(titleRes), key, null)
{
	/**
	 * The labels shown in the dialog and the summary. Their positions match entryValues.
	 */
	@JvmField
	var entries: Array<String>? = null

	/**
	 * When set, these are compared with the stored value by their toString. When null, the entries
	 * themselves are compared instead.
	 */
	@JvmField
	var entryValues: Array<Any>? = null

	/**
	 * The setter fills it, but no code in this class calls it.
	 */
	@JvmField
	var changeListener: ((ListPreference, Any?) -> Boolean)? = null

	// Refreshes the summary after a choice is stored
	@JvmField
	var updateOnChange: Boolean = true

	/**
	 * Used by currentIndex only while prefs holds nothing for keyPreference.
	 */
	private var value: String? = null
	/**
	 * -1 means no default. It is returned only when nothing is stored and value is null.
	 */
	private var defaultIndex = -1

	/**
	 * Each getter runs findViewById on every access, so the views are never cached.
	 */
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
		// Must run before setupViews, which reads the title, separator and summary views through
		// the getters above.
		View.inflate(context, R.layout.simple_preference, this)
		setupViews(true)
		setOnClickListener { showDialog() }
	}

	fun setEntries(entries: List<String>)
	{
		this.entries = entries.toTypedArray()
	}

	fun setEntryValues(values: List<String>)
	{
		entryValues = values.toTypedArray()
	}

	// The value shown while nothing is stored under the key
	fun setValue(value: String?)
	{
		this.value = value
	}

	fun setDefaultIndex(index: Int)
	{
		defaultIndex = index
	}

	fun setPreferenceChangeListener(listener: (ListPreference, Any?) -> Boolean)
	{
		changeListener = listener
	}

	private fun currentIndex(): Int
	{
		val values = entryValues ?: entries ?: return -1
		val stored = if (prefs.contains(keyPreference)) prefs.all[keyPreference]?.toString() else value
		// Matching is by string. For example, stored "2" matches an entry value of either "2" or
		// the number 2.
		val index = values.indexOfFirst { it.toString() == stored }
		// Example: with entryValues ["a","b"], nothing stored, value null and defaultIndex 1, the
		// result is 1. If "c" is stored, the result is -1, and the summary is then hidden.
		return if (index == -1 && stored == null) defaultIndex else index
	}

	fun updateView()
	{
		val index = currentIndex()
		// getOrNull turns -1 or an out-of-range index into null, and setSummary hides the summary
		// for null.
		setSummary(entries?.getOrNull(index))
	}

	private fun showDialog()
	{
		// currentIndex decides which item is pre-checked; -1 leaves none checked. Clicks on items
		// go to GenericDialogListener with kind 5.
		AlertDialog.Builder(context)
			.setTitle(title)
			.setSingleChoiceItems(entries, currentIndex(), GenericDialogListener(this, 5))
			.setNegativeButton(android.R.string.cancel, null)
			.show()
	}
}
