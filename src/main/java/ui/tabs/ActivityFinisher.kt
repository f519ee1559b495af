/*
 * Wraps an activity and carries the Scheda and the FavoritesAdapter it shows, set once it is created.
 */
package ui.tabs

import android.app.Activity

class ActivityFinisher(val activity: Activity) {

    companion object {}

    lateinit var scheda: Scheda
    lateinit var adapter: FavoritesAdapter

}
