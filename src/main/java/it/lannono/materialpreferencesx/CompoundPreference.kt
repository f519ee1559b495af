/*
 * Shared base for toggle rows that keep a boolean in SharedPreferences under keyPreference.
 * Subclasses supply compoundButton. On attach, the button shows the stored value, or
 * defaultChecked when the key is absent. From then on, changeListener writes each toggle back.
 */
package it.lannono.materialpreferencesx

import android.content.Context
import android.content.SharedPreferences
import android.os.Handler
import android.os.Looper
import android.widget.CompoundButton

/**
 * Not a real component it is just a collection of all the common features among [SwitchPreference]
 * and [CheckedPreference]
 */
abstract class CompoundPreference(
	context: Context,
	title: String?,
	key: String?,
	preferences: SharedPreferences?
) : StatePreference(context, title, key, preferences)
{
	/**
	 * Used only as the fallback when the preferences hold no value for keyPreference, so it must
	 * be set before the row is attached.
	 */
	private var defaultChecked: Boolean = false

	// Stores the new checked state in the preferences
	val changeListener = CompoundButton.OnCheckedChangeListener { _, isChecked ->
		prefs.edit().putBoolean(keyPreference, isChecked).apply()
	}

	abstract val compoundButton: CompoundButton

	fun interface ChangeListener
	{
		fun onStateChanged()
	}

	var listener: ChangeListener?
		get() = null
		set(value) {}

	fun setDefaultChecked(defaultChecked: Boolean)
	{
		this.defaultChecked = defaultChecked
	}

	final override fun onAttachedToWindow()
	{
		super.onAttachedToWindow()

		// The value is read now but applied in a later main-thread message, after the current work
		// finishes.
		val check = prefs.getBoolean(keyPreference, defaultChecked)
		Handler(Looper.getMainLooper()).post {
			// The listener is detached so that restoring the saved state doesn't write it again
			compoundButton.setOnCheckedChangeListener(null)
			compoundButton.isChecked = check
			compoundButton.setOnCheckedChangeListener(changeListener)
		}
	}

	companion object
	{
		const val DEFAULT_FLAG: Int = 0
	}
}
