package bindings

import android.widget.Button
import android.widget.EditText
import android.widget.ScrollView
import android.widget.TextView

/** Views of layout fragment_binary_to_decimal. */
class FragmentBinaryBinding(
    @JvmField val root: ScrollView,
    @JvmField val binarioEdittext: EditText,
    @JvmField val calcolaButton: Button,
    @JvmField val risultatoTextview: TextView,
    @JvmField val scrollView: ScrollView
)
