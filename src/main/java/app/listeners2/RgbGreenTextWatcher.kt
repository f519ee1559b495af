/*
 * Drives the seek bar bound as thirdDivider from text typed in thirdInput, then updates the color
 * preview and hex text. Only onTextChanged does any work.
 */
package app.listeners2

import android.text.Editable
import android.text.TextWatcher
import android.widget.EditText
import android.widget.SeekBar
import it.Bratatix.calcoliinformatici.ui.main.FragmentRgbEsadecimale

class RgbGreenTextWatcher(
    private val fragment: FragmentRgbEsadecimale
) : TextWatcher {

    override fun afterTextChanged(editable: Editable) = Unit

    override fun beforeTextChanged(
        s: CharSequence, start: Int, count: Int,
        after: Int
    ) = Unit

    override fun onTextChanged(
        s: CharSequence, start: Int, before: Int,
        count: Int
    ) {
        // Skips all work while ignoreChanges is set on the fragment, leaving the seek bar and
        // preview untouched.
        if (fragment.ignoreChanges) return

        val progress = fragment.parseComponent(fragment.binding!!.thirdInput as EditText)
        FragmentRgbEsadecimale.setSeekBarProgress(
            fragment,
            fragment.binding!!.thirdDivider as SeekBar,
            progress
        )
        val color = FragmentRgbEsadecimale.updateColorPreview(fragment)
        FragmentRgbEsadecimale.updateHexText(fragment, color)
    }
}
