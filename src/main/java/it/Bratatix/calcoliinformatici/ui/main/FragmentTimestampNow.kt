/*
 * Shows the current time as a timestamp, a GMT string and a local string, refreshed about once a
 * second while the fragment is started. onStart builds a java.util.Timer whose task runs on the
 * timer's own thread and posts aggiornaValori to a main-looper Handler, since views may only be
 * touched on the UI thread; onStop cancels that timer. The view binding exists only from
 * onCreateView to onDestroyView, so any update that lands outside that span is dropped.
 */
package it.Bratatix.calcoliinformatici.ui.main

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import it.lannono.calcoliinformatici.huawei.databinding.FragmentNowBinding
import app.guide.GuideData
import it.Bratatix.calcoliinformatici.ui.various.GeneralFragmentCalcolo
import it.lannono.androidutilsx.guida.DescrizioneGuida
import it.lannono.androidutilsx.guida.ParametroGuida
import it.lannono.calcoliinformatici.huawei.R
import java.util.Timer
import java.util.TimerTask
import utils.AppUtils

class FragmentTimestampNow : GeneralFragmentCalcolo() {

    /**
     * Non-null only between onCreateView and onDestroyView; reading binding outside that span
     * throws.
     */
    private var _binding: FragmentNowBinding? = null
    private val binding get() = _binding!!

    override fun createHelper(): GuideData {
        return GuideData().apply {
            description = DescrizioneGuida(R.string.guida_timestamp)
            parameters = AppUtils.listOf(
                    ParametroGuida(intArrayOf(R.string.guida_secondi_1970), R.string.timestamp),
                    ParametroGuida(intArrayOf(R.string.guida_ora_locale), R.string.ora_locale),
                    ParametroGuida(intArrayOf(R.string.guida_ora_gmt), R.string.gmt)
            )
        }
    }

    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View {
        _binding = FragmentNowBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    /**
     * Bound to the main looper so each posted update runs on the UI thread, not on the timer
     * thread.
     */
    private val handler = Handler(Looper.getMainLooper())
    private var timer: Timer? = null

    override fun onStart() {
        super.onStart()
        // Cancels any leftover timer first, so a second onStart without an onStop in between
        // cannot leave two timers ticking.
        timer?.cancel()
        timer?.purge()
        // aggiorna i valori ogni secondo
        timer = Timer().apply {
            // Delay 0 and period 1000 ms: the first update runs at once, then one follows roughly
            // every second.
            schedule(object : TimerTask() {
                override fun run() {
                    handler.post {
                        aggiornaValori()
                    }
                }
            }, 0L, 1000L)
        }
    }

    override fun onStop() {
        super.onStop()
        timer?.cancel()
        timer?.purge()
        timer = null
    }

    private fun aggiornaValori() {
        val binding = _binding ?: return // an update queued before the view was destroyed
        val timestamp = Timestamp.adesso
        binding.timestampTextview.text = timestamp.timestamp
        binding.gmtTextview.text = timestamp.gmtString
        binding.localTextview.text = timestamp.localString
    }

}
