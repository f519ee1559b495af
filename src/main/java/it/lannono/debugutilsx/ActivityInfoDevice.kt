/*
 * A screen that shows device and app information built from an AppDataBundle passed in the
 * launching intent. It also has a close button, a send button and a tappable privacy policy link.
 * Without the bundle extra, setup stops before the texts and click handlers are set.
 */
package it.lannono.debugutilsx

import android.os.Bundle
import android.text.method.LinkMovementMethod
import android.widget.Button
import android.widget.TextView
import app.info.AppDataBundle
import app.info.AppInfo
import app.info.DeviceInfo
import app.info.DeviceInfoClickListener
import it.lannono.androidutilsx.ui.MyActivity
import it.lannono.calcoliinformatici.huawei.R
import clicks.FragmentClickListener
import utils.AppUtils

class ActivityInfoDevice : MyActivity() {
    companion object {}

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.info_device)

        val informazioniDeviceTextView = findViewById<TextView>(R.id.generalInfoTextView)
        val informazioniApplicazioneTextView = findViewById<TextView>(R.id.appInfoTextView)
        val chiudiButton = findViewById<Button>(R.id.closeButton)
        val inviaButton = findViewById<Button>(R.id.sendButton)
        val privacyPolicyTextView = findViewById<TextView>(R.id.privacyPolicyTextView)

        val extras = intent.extras
        // Missing extras or a missing key return early; a value of another type throws
        // ClassCastException, because this is a plain cast to a nullable type.
        val bundle = extras?.getSerializable("bundle_dati_applicazione") as AppDataBundle? ?: return

        val infoGenerali = DeviceInfo(this, bundle)
        informazioniDeviceTextView.text = infoGenerali.buildText()

        val infoApp = AppInfo(this, bundle)
        informazioniApplicazioneTextView.text = infoApp.buildText()

        chiudiButton.setOnClickListener(FragmentClickListener(this, 3))
        // The same DeviceInfo and AppInfo objects that filled the texts are handed to the send
        // listener.
        inviaButton.setOnClickListener(DeviceInfoClickListener(this, infoGenerali, infoApp, 0))
        // LinkMovementMethod makes the anchor in the HTML text below open when tapped.
        privacyPolicyTextView.movementMethod = LinkMovementMethod.getInstance()
        privacyPolicyTextView.text = AppUtils.fromHtml("<a href=\"https://www.appdeveloper.example/privacy-policy/\">Privacy Policy</a>")
    }
}
