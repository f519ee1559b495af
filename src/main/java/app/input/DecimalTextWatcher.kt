/*
 * Rewrites an EditText's content after each edit so that a typed dot or a trailing minus toggles
 * the number's sign instead of staying in the text. The new text is written back with setText,
 * which runs this watcher again before the calling pass continues.
 */
package app.input

import android.text.Editable
import android.text.TextWatcher
import android.widget.EditText
import java.util.Locale

class DecimalTextWatcher(
    private val editText: EditText
) : TextWatcher {

    private var ignoreChange = false
    private val sanitizeDots = false

    override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}

    override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}

    override fun afterTextChanged(editable: Editable) {
        if (ignoreChange) {
            ignoreChange = false
            return
        }

        var value = editable.toString()

        if (sanitizeDots) {
            // Keeps only the first dot; a second dot is turned into a sign toggle
            var dotCount = 0
            val sanitized = StringBuilder()
            for (char in value) {
                if (char == '.') {
                    if (dotCount == 0) {
                        sanitized.append(char)
                    }
                    dotCount++
                } else {
                    sanitized.append(char)
                }
            }
            if (dotCount > 1) {
                sanitized.append("-")
            }
            value = sanitized.toString()
        } else {
            // A typed dot is removed and acts as a sign toggle
            if (value.contains(".")) {
                // For example "12.5" becomes "125-", which the sign step below turns into "-125".
                value = value.replace(".", "") + "-"
            }
        }

        // A trailing '-' toggles the sign of the number
        if (value.startsWith("-") && value.endsWith("-")) {
            // For example "-12." becomes "-12-" and then "12", removing the sign; a lone "-" also
            // matches and clears the field.
            editText.setText(value.replace("-", ""))
            editText.moveCursorToEnd()
            // The nested pass triggered by setText finds no dot and no trailing minus in the
            // rewritten text, so it changes nothing.
            ignoreChange = true
        } else if (value.endsWith("-")) {
            // For example "12-" becomes "-12"; any minus signs inside the text are dropped as
            // well.
            value = String.format(Locale.ENGLISH, "%s%s", "-", value.replace("-", ""))
            editText.setText(value)
            editText.moveCursorToEnd()
            ignoreChange = true
        }

        ignoreChange = false
    }
}
