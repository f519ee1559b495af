/*
 * ArrayAdapter over BaseItem subclasses; it passes resource 0, so subclasses supply views.
 */
package app.license

import android.content.Context
import android.widget.ArrayAdapter

open class ItemAdapter<T : BaseItem>(context: Context, list: ArrayList<T>) :
    ArrayAdapter<T>(context, 0, list)
