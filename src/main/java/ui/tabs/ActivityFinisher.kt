/*
 * Wraps an activity and carries a settable Scheda and FavoritesAdapter, both null until assigned.
 */
package ui.tabs

import android.app.Activity

class ActivityFinisher(private val activity: Activity) {

    companion object

    var scheda: Scheda? = null
    var adapter: FavoritesAdapter? = null

}
