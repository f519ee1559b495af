package app.listeners2

import android.widget.SeekBar
import app.input.moveCursorToEnd
import app.util.AppUtils
import it.Bratatix.calcoliinformatici.ui.main.FragmentRgbEsadecimale

class RgbBlueSeekBarListener(
    private val fragment: FragmentRgbEsadecimale
) : SeekBar.OnSeekBarChangeListener {

    override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
        if (!fromUser) return
        fragment.binding!!.firstInput.setText(AppUtils.formatInt(progress))
        moveCursorToEnd(fragment.binding!!.firstInput)
        val color = FragmentRgbEsadecimale.updateColorPreview(fragment)
        FragmentRgbEsadecimale.updateHexText(fragment, color)
    }

    override fun onStartTrackingTouch(seekBar: SeekBar) = Unit

    override fun onStopTrackingTouch(seekBar: SeekBar) = Unit
}
