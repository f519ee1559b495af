package credits

import android.content.Context

// The libraries shown in the credits page.
class LibraryList(val context: Context) {
    val libraries = ArrayList<Library>()
    var clickableLinks = true
}
