/*
 * Mirrors a user-moved seek bar into firstInput as text with the cursor at the end. It then
 * recomputes the color preview and writes its hex text.
 */
package app.listeners2

import android.widget.SeekBar
import app.input.moveCursorToEnd
import utils.AppUtils
import it.Bratatix.calcoliinformatici.ui.main.FragmentRgbEsadecimale

class RgbBlueSeekBarListener(
    private val fragment: FragmentRgbEsadecimale
) : SeekBar.OnSeekBarChangeListener {

    override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
        // Progress set from code arrives with fromUser false and is skipped, so the text field is
        // not rewritten by changes it caused itself.
        if (!fromUser) return
        fragment.binding!!.firstInput.setText(AppUtils.toStringOrEmpty(progress))
        fragment.binding!!.firstInput.moveCursorToEnd()
        val color = FragmentRgbEsadecimale.updateColorPreview(fragment)
        FragmentRgbEsadecimale.updateHexText(fragment, color)
    }

    override fun onStartTrackingTouch(seekBar: SeekBar) = Unit

    override fun onStopTrackingTouch(seekBar: SeekBar) = Unit
}
