/*
 * Copies the seek bar's progress into the red text field, firstDivider, then refreshes the preview
 * and hex text from the new colour.
 */
package app.listeners2

import android.widget.EditText
import android.widget.SeekBar
import app.input.moveCursorToEnd
import utils.AppUtils
import it.Bratatix.calcoliinformatici.ui.main.FragmentRgbEsadecimale

class RgbSeekBarListener(private val fragment: FragmentRgbEsadecimale) : SeekBar.OnSeekBarChangeListener {

    override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
        // Progress set from code arrives with fromUser false and is ignored, so only drags rewrite
        // the field.
        if (fromUser) {
            fragment.binding!!.apply {
                (firstDivider as EditText).setText(AppUtils.toStringOrEmpty(progress))
                (firstDivider as EditText).moveCursorToEnd()
            }

            val color = FragmentRgbEsadecimale.updateColorPreview(fragment)
            FragmentRgbEsadecimale.updateHexText(fragment, color)
        }
    }

    override fun onStartTrackingTouch(seekBar: SeekBar) {}

    override fun onStopTrackingTouch(seekBar: SeekBar) {}
}
