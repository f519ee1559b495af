/*
 * Base for rows that persist a value under keyPreference. prefs is the given SharedPreferences or,
 * when that is null, the context's default shared preferences.
 */
package it.lannono.materialpreferencesx

import android.content.Context
import android.content.SharedPreferences
import androidx.preference.PreferenceManager

abstract class StatePreference(
	context: Context,
	title: String?,
	val keyPreference: String?,
	preferences: SharedPreferences?,
): GeneralPreference(context, title)
{
	val prefs: SharedPreferences = preferences ?: PreferenceManager.getDefaultSharedPreferences(context)
}
