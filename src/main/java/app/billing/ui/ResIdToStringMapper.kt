/*
 * Function object that resolves a string resource ID to its text in the held context;
 * buildFeatureList uses it as the join transform.
 */
package app.billing.ui

import android.content.Context

class ResIdToStringMapper(
    private val context: Context
) : (Int) -> String {
    override fun invoke(resId: Int): String = context.getString(resId)
}
