/*
 * Holds one FAQ row's question and answer TextViews for reuse.
 */
package app.faq

import android.widget.TextView

class ViewHolder {
    var questionView: TextView? = null
    var answerView: TextView? = null
}
