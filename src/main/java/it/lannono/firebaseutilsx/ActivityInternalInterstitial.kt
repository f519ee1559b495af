/*
 * A full-screen ad for another app, filled from an InterstitialInfo in the intent. Tapping the
 * banner, icon, name, description or install button opens that app's store listing and finishes
 * the screen. The close button stays disabled until a countdown from 5 reaches 0. A Timer runs
 * InterstitialTimerTask every second from the start. countDown and refreshCloseButton are public
 * so that task can drive them, and the activity shares countdown with them.
 */
package it.lannono.firebaseutilsx

import ads.InterstitialInfo
import ads.InterstitialTimerTask
import android.content.Context
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.google.android.material.floatingactionbutton.FloatingActionButton
import it.lannono.calcoliinformatici.huawei.R
import java.util.Timer
import app.playstore.PackagePermissionRevoker

class ActivityInternalInterstitial : AppCompatActivity(), View.OnClickListener {
    private lateinit var bannerImageView: ImageView
    private lateinit var iconImageView: ImageView
    private lateinit var appNameTextView: TextView
    private lateinit var appDescriptionTextView: TextView
    private lateinit var fab: FloatingActionButton
    private lateinit var fabLayout: LinearLayout
    private lateinit var closeButton: Button
    private lateinit var storeManager: StoreManager

    /**
     * Seconds left before closing is allowed; countDown lowers it by one per tick and stops at 0.
     */
    var countdown = 5
    var interstitialInfo: InterstitialInfo? = null
        private set

    private class StoreManager(
            context: Context,
            store: Int
    ) : PackagePermissionRevoker(context, store) {
        /**
         * Overrides the default store type with 1, the same value used below for packages not
         * ending in ".huawei".
         */
        override val defaultStoreType = 1
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_internal_interstitial)

        bannerImageView = findViewById(R.id.banner_imageview)
        iconImageView = findViewById(R.id.icon_imageview)
        appNameTextView = findViewById(R.id.appname_textview)
        appDescriptionTextView = findViewById(R.id.description_textview)
        closeButton = findViewById(R.id.close_button)
        fab = findViewById(R.id.install_fab)
        fabLayout = findViewById(R.id.fab_layout)

        // The safe cast gives null for a missing or wrong-typed extra; the screen still shows the
        // layout's own content.
        interstitialInfo =
                intent.getSerializableExtra("INTERNAL_INTERSTITIAL") as? InterstitialInfo

        // A package such as "com.example.app.huawei" selects the Huawei store; any other package,
        // or no info at all, selects store 1.
        val store = if (interstitialInfo != null && interstitialInfo!!.packageName.endsWith(".huawei"))
            PackagePermissionRevoker.HUAWEI
        else
            1
        storeManager = StoreManager(this, store)

        interstitialInfo?.apply {
            bannerImageView.setImageResource(bannerResource)
            iconImageView.setImageResource(iconResource)
            appNameTextView.setText(appName)
            appDescriptionTextView.setText(appDescription)
        }

        // Stays disabled until countDown finds countdown at 0.
        closeButton.isEnabled = false

        bannerImageView.setOnClickListener(this)
        iconImageView.setOnClickListener(this)
        appNameTextView.setOnClickListener(this)
        appDescriptionTextView.setOnClickListener(this)
        fabLayout.setOnClickListener(this)
        fab.setOnClickListener(this)
        closeButton.setOnClickListener(this)

        val timer = Timer()
        // First run with no delay, then every 1000 ms.
        timer.schedule(InterstitialTimerTask(this), 0, 1000)
    }

    /** Shows the seconds left before the close button works, or the word to close once they are over. */
    fun refreshCloseButton(interaction: Int) {
        // While the countdown is above 0 the button shows the number; after that it shows the
        // close string.
        closeButton.text = if (countdown > 0) countdown.toString() else getString(R.string.chiudi)
    }

    /** Enables the close button once the countdown is over, else counts one second down. */
    fun countDown() {
        // The check runs before the decrement. Starting from 5, ticks one to five bring countdown
        // to 0, and only the sixth tick, about five seconds in, enables the button.
        closeButton.isEnabled = countdown == 0
        if (countdown > 0) countdown--
    }

    override fun onClick(v: View) {
        val id = v.id
        val click_foto = id == bannerImageView.id
        // Each flag ORs in the one before, so click_fab is true when the id matches any of the six
        // ad views.
        val click_icona = click_foto || id == iconImageView.id
        val click_nome = click_icona || id == appNameTextView.id
        val click_descrizione = click_nome || id == appDescriptionTextView.id
        val click_layoutFab = click_descrizione || id == fabLayout.id
        val click_fab = click_layoutFab || id == fab.id

        if (click_fab) {
            // Without a package name a tap on the ad does nothing and the screen stays open.
            interstitialInfo?.packageName?.let {
                storeManager.openStoreListing(it)
                finish()
            }
        } else if (id == closeButton.id) {
            finish()
        }
    }

    companion object {
        /** The countdown ticks by itself, with no tap. */
        const val NO_INTERACTION = 0
    }
}
