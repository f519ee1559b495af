/*
 * Converts between decimal RGB components and a hex colour string. Each of red, green and blue has
 * an EditText and a SeekBar, each with its own listener that receives this fragment, and a
 * separate hex field has its own text watcher. The companion helpers parse the three fields, paint
 * the preview view and write the hex text. They set updating while they write, so watchers can
 * tell code-driven edits apart. The FormViews members are used by role as the code casts them:
 * firstDivider, thirdInput and firstInput are the red, green and blue fields, secondDivider,
 * thirdDivider and scrollView are the matching bars, secondInput is the hex field and statusView
 * is the preview.
 */
package it.Bratatix.calcoliinformatici.ui.main

import android.graphics.Color
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ScrollView
import android.widget.SeekBar
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.viewbinding.ViewBindings
import app.forms.FormViews
import app.input.moveCursorToEnd
import app.listeners2.RgbBlueSeekBarListener
import app.listeners2.RgbBlueTextWatcher
import app.listeners2.RgbGreenSeekBarListener
import app.listeners2.RgbGreenTextWatcher
import app.listeners2.RgbHexTextWatcher
import app.listeners2.RgbRedEditTextWatcher
import app.listeners2.RgbSeekBarListener
import app.guide.GuideData
import it.Bratatix.calcoliinformatici.ui.various.GeneralFragmentCalcolo
import it.lannono.androidutilsx.guida.DescrizioneGuida
import it.lannono.androidutilsx.guida.ParametroGuida
import it.lannono.calcoliinformatici.huawei.R
import utils.AppUtils
import app.playstore.RgbColor

class FragmentRgbEsadecimale : GeneralFragmentCalcolo() {

    /**
     * The guide has one description and two parameters. The RGB entry uses a literal label, while
     * the hex entry uses string ids.
     */
    override fun createHelper(): GuideData = GuideData().apply {
        description = DescrizioneGuida(R.string.guida_conversione_rgb_hex)
        parameters = AppUtils.listOf(
            ParametroGuida("RGB", R.string.guida_rgb),
            ParametroGuida(intArrayOf(R.string.guida_hex), R.string.esadecimale))
    }

    var binding : FormViews? = null

    /**
     * Captured from the red field in onViewCreated; parseComponent and updateHexText restore this
     * colour after an error colour was shown.
     */
    var defaultTextColor : Int = 0
    var updating : Boolean = false
    var ignoreChanges = false

    companion object{
        // -1 marks a value that could not be read
        @JvmStatic
        fun setSeekBarProgress(esadecimale: FragmentRgbEsadecimale, seekBar: SeekBar, value: Int){
            // Any other value becomes the bar's progress. An unreadable field therefore leaves its
            // bar where it was.
            if(value != -1){
                seekBar.progress = value
            }
        }


        @JvmStatic
        fun updateColorPreview(esadecimale: FragmentRgbEsadecimale): RgbColor? {
            val redInt = esadecimale.parseComponent(esadecimale.binding!!.firstDivider as EditText)
            val greenInt = esadecimale.parseComponent(esadecimale.binding!!.thirdInput as EditText)
            val blueInt = esadecimale.parseComponent(esadecimale.binding!!.firstInput)
            var color: RgbColor? = null
            try {
                val rgb = RgbColor(redInt, greenInt, blueInt)
                color = rgb
                val statusView = esadecimale.binding!!.statusView
                if (rgb.red != -1 && rgb.green != -1 && rgb.blue != -1) {
                    statusView.setBackgroundColor(Color.rgb(rgb.red, rgb.green, rgb.blue))
                    return rgb
                }
                throw IllegalArgumentException("Impossibile convertire in intColor: RGB color non valido")
            } catch (e: IllegalArgumentException) {
                esadecimale.binding!!.statusView.setBackgroundResource(R.drawable.colore_non_valido)
            }
            return color
        }

        @JvmStatic
        fun updateHexText(esadecimale: FragmentRgbEsadecimale, color: RgbColor?) {
            // The flag is true only while the hex text is being written here. That write fires the
            // hex TextWatcher, which can read the flag to tell it from typing.
            esadecimale.updating = true
            if(color != null){
                esadecimale.binding!!.secondInput.setTextColor(esadecimale.defaultTextColor)
                esadecimale.binding!!.secondInput.setText(color.toHex())
                esadecimale.binding!!.secondInput.moveCursorToEnd()
            } else {
                // A null colour clears the hex field instead of showing stale text.
                esadecimale.binding!!.secondInput.setText(null)
            }
            esadecimale.updating = false
        }

    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val root = inflater.inflate(R.layout.fragment_rgb_esadecimale, container, false)
        // Id of the first required view that is missing from the layout
        var missingId = R.id.blue_edittext
        run {
            val blueEdittext = ViewBindings.findChildViewById<EditText>(root, R.id.blue_edittext) ?: return@run
            missingId = R.id.blue_seekbar
            val blueSeekbar = ViewBindings.findChildViewById<SeekBar>(root, R.id.blue_seekbar) ?: return@run
            missingId = R.id.colore_textview
            val coloreTextview = ViewBindings.findChildViewById<TextView>(root, R.id.colore_textview) ?: return@run
            missingId = R.id.esadecimale_edittext
            val esadecimaleEdittext = ViewBindings.findChildViewById<EditText>(root, R.id.esadecimale_edittext) ?: return@run
            missingId = R.id.esadecimale_textview
            val esadecimaleTextview = ViewBindings.findChildViewById<TextView>(root, R.id.esadecimale_textview) ?: return@run
            missingId = R.id.rosso_editext
            val rossoEditext = ViewBindings.findChildViewById<EditText>(root, R.id.rosso_editext) ?: return@run
            missingId = R.id.rosso_seekbar
            val rossoSeekbar = ViewBindings.findChildViewById<SeekBar>(root, R.id.rosso_seekbar) ?: return@run
            missingId = R.id.verde_editext
            val verdeEditext = ViewBindings.findChildViewById<EditText>(root, R.id.verde_editext) ?: return@run
            missingId = R.id.verde_seekbar
            val verdeSeekbar = ViewBindings.findChildViewById<SeekBar>(root, R.id.verde_seekbar) ?: return@run
            // The layout root must be a ScrollView, or this cast throws ClassCastException before
            // the binding is built.
            val scrollView = root as ScrollView
            binding = FormViews(
                scrollView,
                blueEdittext,
                blueSeekbar,
                coloreTextview,
                esadecimaleEdittext,
                esadecimaleTextview,
                rossoEditext,
                rossoSeekbar,
                verdeEditext,
                verdeSeekbar
            )
            return scrollView
        }
        // Reached only when a lookup returned null; the message names the first missing view.
        throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(missingId))
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    override fun onResume() {
        super.onResume()
        // Fragment lifecycle runs onViewCreated before the first onResume, so refresh always finds
        // the listeners attached. It also runs again on every return to the foreground.
        refresh()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Read before any parse can turn the field red, so the captured colour is the layout's
        // own.
        defaultTextColor = (binding!!.firstDivider as EditText).currentTextColor
        // Each bar's progress drawable is tinted by multiplying with its channel colour.
        applyColorFilters(binding!!.secondDivider as SeekBar, Color.RED)
        applyColorFilters(binding!!.thirdDivider as SeekBar, Color.GREEN)
        applyColorFilters(binding!!.scrollView as SeekBar, Color.BLUE)

        (binding!!.firstDivider as EditText).moveCursorToEnd()
        (binding!!.thirdInput as EditText).moveCursorToEnd()
        binding!!.firstInput.moveCursorToEnd()
        (binding!!.secondDivider as SeekBar).setOnSeekBarChangeListener(
            RgbSeekBarListener(this)
        )
        (binding!!.firstDivider as EditText).addTextChangedListener(
            RgbRedEditTextWatcher(this)
        )
        (binding!!.thirdDivider as SeekBar).setOnSeekBarChangeListener(
            RgbGreenSeekBarListener(this)
        )
        (binding!!.thirdInput as EditText).addTextChangedListener(
            RgbGreenTextWatcher(this)
        )
        (binding!!.scrollView as SeekBar).setOnSeekBarChangeListener(
            RgbBlueSeekBarListener(this)
        )
        binding!!.firstInput.addTextChangedListener(
            RgbBlueTextWatcher(this)
        )
        binding!!.secondInput.addTextChangedListener(
            RgbHexTextWatcher(this)
        )
    }

    /**
     * Parsing returns -1 in three cases: the text is empty, the text is not an integer (for
     * example "abc" or " 12", which toInt rejects), or the value is outside 0..255, such as "300".
     * In each of these cases the field text turns to the errato colour; a valid value restores
     * defaultTextColor.
     */
    fun parseComponent(editText: EditText): Int {
        editText.moveCursorToEnd()
        return try {
            val value = editText.text.toString().toInt()

            if (value < 0 || value > 255) {
                throw IllegalArgumentException("lettura non valida")
            }
            editText.setTextColor(defaultTextColor)
            value
        } catch (e: Exception) {
            editText.setTextColor(ContextCompat.getColor(requireContext(), R.color.errato))
            // stringa non formattata bene
            -1
        }
    }

    fun applyColorFilters(seekBar: SeekBar, color: Int) {
        // PorterDuff MULTIPLY keeps the drawable's shading and tints it toward the given colour.
        seekBar.progressDrawable.colorFilter = PorterDuffColorFilter(color, PorterDuff.Mode.MULTIPLY)
        (binding!!.thirdDivider as SeekBar).progressDrawable.colorFilter =
            PorterDuffColorFilter(Color.GREEN, PorterDuff.Mode.MULTIPLY)
        (binding!!.scrollView as SeekBar).progressDrawable.colorFilter =
            PorterDuffColorFilter(Color.BLUE, PorterDuff.Mode.MULTIPLY)
    }
}
