package app.listeners2

import android.graphics.Color
import android.text.Editable
import android.text.TextWatcher
import android.widget.EditText
import android.widget.SeekBar
import androidx.core.content.ContextCompat
import app.color.RgbColor
import app.input.moveCursorToEnd
import app.utils.AppUtils
import it.Bratatix.calcoliinformatici.ui.main.FragmentRgbEsadecimale
import it.lannono.calcoliinformatici.huawei.R

class RgbHexTextWatcher(private val fragment: FragmentRgbEsadecimale) : TextWatcher {

    override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}

    override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
        if (s.toString().isNotEmpty() && !fragment.updating) {
            // Keeps the component listeners quiet while the fields are filled in from the hex value
            fragment.ignoreChanges = true

            try {
                val hex = s.toString()
                val color = try {
                    RgbColor.toRgbColor(Color.parseColor(hex))
                } catch (e: Exception) {
                    throw IllegalArgumentException("Invalid hex string: $hex")
                }
                fragment.binding!!.run {
                    fragment.setSeekBarProgress(rossoSeekbar as SeekBar, color.red)
                    fragment.setSeekBarProgress(verdeSeekbar as SeekBar, color.green)
                    fragment.setSeekBarProgress(blueSeekbar as SeekBar, color.blue)
                    (rossoEditext as EditText).setText(AppUtils.toStringOrEmpty(color.red))
                    (verdeEditext as EditText).setText(AppUtils.toStringOrEmpty(color.green))
                    blueEdittext.setText(AppUtils.toStringOrEmpty(color.blue))

                    fragment.updateColorPreview()
                    secondInput.setTextColor(fragment.defaultTextColor)

                    (rossoEditext as EditText).moveCursorToEnd()
                    (verdeEditext as EditText).moveCursorToEnd()
                    blueEdittext.moveCursorToEnd()
                }

            } catch (e: IllegalArgumentException) {
                fragment.binding!!.apply {
                    fragment.setSeekBarProgress(rossoSeekbar as SeekBar, 0)
                    fragment.setSeekBarProgress(verdeSeekbar as SeekBar, 0)
                    fragment.setSeekBarProgress(blueSeekbar as SeekBar, 0)
                    (rossoEditext as EditText).setText(null)
                    (verdeEditext as EditText).setText(null)
                    blueEdittext.setText(null)

                    statusView.setBackgroundResource(R.drawable.colore_non_valido)
                    secondInput.setTextColor(ContextCompat.getColor(fragment.requireContext(),
                        R.color.errato))
                }
            }

            fragment.ignoreChanges = false
        }
    }

    override fun afterTextChanged(s: Editable) {}

}
