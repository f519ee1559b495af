/*
 * Inflates the subnet calculator layout and looks up its input, button and result views once, so
 * callers reach them as fields. The only way to get one is inflate, which needs the view it gets
 * back from inflation to be a ScrollView. The lookups run during construction, right after
 * inflation.
 */
package app.forms

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.Spinner
import android.widget.TextView
import it.lannono.calcoliinformatici.huawei.R

/** Views of layout fragment_subnet. */
class SubnetBinding private constructor(@JvmField val root: ScrollView) {
    /**
     * Each field is found under root once, during construction, so it stays tied to this inflated
     * view tree.
     */
    @JvmField val ipEdittext: EditText = root.findViewById(R.id.ip_edittext)
    @JvmField val classiSpinner: Spinner = root.findViewById(R.id.classi_spinner)
    @JvmField val maskSpinner: Spinner = root.findViewById(R.id.mask_spinner)
    @JvmField val calcolaButton: Button = root.findViewById(R.id.calcola_button)
    @JvmField val risultatiLayout: LinearLayout = root.findViewById(R.id.risultati_layout)
    @JvmField val networkView: TextView = root.findViewById(R.id.rete_textview)
    @JvmField val firstHostView: TextView = root.findViewById(R.id.primo_host_textview)
    @JvmField val lastHostView: TextView = root.findViewById(R.id.ultimo_host_textview)
    @JvmField val wildcardView: TextView = root.findViewById(R.id.wildcard_textview)
    @JvmField val hostsCountView: TextView = root.findViewById(R.id.numero_host_textview)
    @JvmField val typeView: TextView = root.findViewById(R.id.tipo_ip_textview)

    companion object {
        // When attachToParent is true and a container is given, inflate returns the container, not
        // the layout root. The ScrollView cast would then need the container itself to be a
        // ScrollView.
        @JvmStatic
        fun inflate(inflater: LayoutInflater, container: ViewGroup?, attachToParent: Boolean) =
            SubnetBinding(inflater.inflate(R.layout.fragment_subnet, container, attachToParent) as ScrollView)
    }
}
