/*
 * Parses the hex field as a colour and pushes its red, green and blue values into the matching
 * seek bars and text fields, then refreshes the preview. Unparsable text instead zeroes the bars,
 * clears the fields and marks the preview and hex text as invalid. The ignoreChanges flag is held
 * for the whole update, so the per-component listeners don't react to these writes.
 */
package app.listeners2

import android.graphics.Color
import android.text.Editable
import android.text.TextWatcher
import android.widget.EditText
import android.widget.SeekBar
import androidx.core.content.ContextCompat
import app.playstore.RgbColor
import app.input.moveCursorToEnd
import utils.AppUtils
import it.Bratatix.calcoliinformatici.ui.main.FragmentRgbEsadecimale
import it.lannono.calcoliinformatici.huawei.R

class RgbHexTextWatcher(private val fragment: FragmentRgbEsadecimale) : TextWatcher {

    override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}

    override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
        // Empty text is ignored, and so is any change made while fragment.updating is set.
        if (s.toString().isNotEmpty() && !fragment.updating) {
            // Keeps the component listeners quiet while the fields are filled in from the hex value
            fragment.ignoreChanges = true

            try {
                val hex = s.toString()
                // Color.parseColor throws on unknown input, and any failure is rethrown as
                // IllegalArgumentException so the single catch below handles it. For example,
                // "#FF8000" yields red 255, green 128 and blue 0.
                val color = try {
                    RgbColor.fromColor(Color.parseColor(hex))
                } catch (e: Exception) {
                    throw IllegalArgumentException("Invalid hex string: $hex")
                }
                fragment.binding!!.run {
                    // Red goes to secondDivider and firstDivider, green to thirdDivider and
                    // thirdInput, and blue to scrollView and firstInput.
                    FragmentRgbEsadecimale.setSeekBarProgress(fragment, secondDivider as SeekBar, color.red)
                    FragmentRgbEsadecimale.setSeekBarProgress(fragment, thirdDivider as SeekBar, color.green)
                    FragmentRgbEsadecimale.setSeekBarProgress(fragment, scrollView as SeekBar, color.blue)
                    (firstDivider as EditText).setText(AppUtils.toStringOrEmpty(color.red))
                    (thirdInput as EditText).setText(AppUtils.toStringOrEmpty(color.green))
                    firstInput.setText(AppUtils.toStringOrEmpty(color.blue))

                    FragmentRgbEsadecimale.updateColorPreview(fragment)
                    // Clears any error colour left by an earlier invalid value.
                    secondInput.setTextColor(fragment.defaultTextColor)

                    (firstDivider as EditText).moveCursorToEnd()
                    (thirdInput as EditText).moveCursorToEnd()
                    firstInput.moveCursorToEnd()
                }

            } catch (e: IllegalArgumentException) {
                fragment.binding!!.apply {
                    FragmentRgbEsadecimale.setSeekBarProgress(fragment, secondDivider as SeekBar, 0)
                    FragmentRgbEsadecimale.setSeekBarProgress(fragment, thirdDivider as SeekBar, 0)
                    FragmentRgbEsadecimale.setSeekBarProgress(fragment, scrollView as SeekBar, 0)
                    (firstDivider as EditText).setText(null)
                    (thirdInput as EditText).setText(null)
                    firstInput.setText(null)

                    statusView.setBackgroundResource(R.drawable.colore_non_valido)
                    secondInput.setTextColor(ContextCompat.getColor(fragment.requireContext(),
                        R.color.errato))
                }
            }

            // The flag is reset on both paths, so later component edits are handled again.
            fragment.ignoreChanges = false
        }
    }

    override fun afterTextChanged(s: Editable) {}

}
