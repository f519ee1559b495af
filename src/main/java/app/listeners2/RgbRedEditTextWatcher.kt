/*
 * Propagates edits of the red text field to the red seek bar, the colour preview and the hex text.
 */
package app.listeners2

import android.text.Editable
import android.text.TextWatcher
import android.widget.EditText
import android.widget.SeekBar
import it.Bratatix.calcoliinformatici.ui.main.FragmentRgbEsadecimale

class RgbRedEditTextWatcher(private val fragment: FragmentRgbEsadecimale) : TextWatcher {

    override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}

    override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
        // Skipped while the hex watcher fills the fields, so its writes don't rebuild the hex
        // text.
        if (!fragment.ignoreChanges) {
            val progress = fragment.parseComponent(fragment.binding!!.firstDivider as EditText)
            FragmentRgbEsadecimale.setSeekBarProgress(fragment, fragment.binding!!.secondDivider as SeekBar, progress)

            // The returned colour feeds updateHexText, which keeps the hex text and the preview in
            // step.
            val color = FragmentRgbEsadecimale.updateColorPreview(fragment)
            FragmentRgbEsadecimale.updateHexText(fragment, color)
        }
    }

    override fun afterTextChanged(s: Editable) {}
}
