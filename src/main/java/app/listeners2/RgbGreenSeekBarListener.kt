package app.listeners2

import android.widget.EditText
import android.widget.SeekBar
import app.input.moveCursorToEnd
import app.util.AppUtils
import it.Bratatix.calcoliinformatici.ui.main.FragmentRgbEsadecimale

class RgbGreenSeekBarListener(
    private val fragment: FragmentRgbEsadecimale
) : SeekBar.OnSeekBarChangeListener {

    override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
        if (!fromUser) return
        (fragment.binding!!.thirdInput as EditText).setText(AppUtils.formatInt(progress))
        moveCursorToEnd(fragment.binding!!.thirdInput as EditText)
        val color = FragmentRgbEsadecimale.updateColorPreview(fragment)
        FragmentRgbEsadecimale.updateHexText(fragment, color)
    }

    override fun onStartTrackingTouch(seekBar: SeekBar) = Unit

    override fun onStopTrackingTouch(seekBar: SeekBar) = Unit
}
