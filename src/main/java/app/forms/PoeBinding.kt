package app.forms

import android.widget.Button
import android.widget.EditText
import android.widget.ScrollView
import android.widget.Spinner
import android.widget.TableLayout
import android.widget.TextView

/** Views of layout fragment_poe_calculator. */
class PoeBinding(
    @JvmField val scrollView: ScrollView,
    @JvmField val awgTextview: TextView,
    @JvmField val calcolaButton: Button,
    @JvmField val coppieSpinner: Spinner,
    @JvmField val dimensioneEdittext: EditText,
    @JvmField val dimensioneTextview: TextView,
    @JvmField val dispositiviEdittext: EditText,
    @JvmField val lunghezzaEdittext: EditText,
    @JvmField val potenzaEdittext: EditText,
    @JvmField val risAlimentazioneRichiestaTextview: TextView,
    @JvmField val risCadutaTextview: TextView,
    @JvmField val risCorrenteTotaleTextview: TextView,
    @JvmField val risPerditaDispositivoTextview: TextView,
    @JvmField val risPerditaTotaleTextview: TextView,
    @JvmField val risPotenzaDispositivoTextview: TextView,
    @JvmField val risPotenzaErogataDispositivoTextview: TextView,
    @JvmField val risPotenzaErogataTotaleTextview: TextView,
    @JvmField val risPotenzaTotaleTextview: TextView,
    @JvmField val risTensioneFineTextview: TextView,
    @JvmField val risultatiTablelayout: TableLayout,
    @JvmField val rootPoe: ScrollView,
    @JvmField val tensioneEdittext: EditText,
    @JvmField val tipocavoSpinner: Spinner,
    @JvmField val umisuraLunghezzaSpinner: Spinner,
    @JvmField val umisuraPotenzaSpinner: Spinner
)
