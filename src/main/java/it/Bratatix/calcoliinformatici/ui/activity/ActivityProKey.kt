/*
 * Shows the restore-pro-key screen with its title; its only behaviour is the button in
 * activity_pro_key, whose clicks go to ActionClickListener with this activity and action code 1.
 */
package it.Bratatix.calcoliinformatici.ui.activity

import android.os.Bundle
import android.widget.Button
import it.lannono.calcoliinformatici.huawei.R
import app.listeners.ActionClickListener

class ActivityProKey : GeneralActivity() {

    companion object {
        const val DEFAULT_CODE = 0
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_pro_key)
        setActivityTitle(R.string.butils_ripristina_pro_key)

        val proKeyButton = findViewById<Button>(R.id.prokey_button)
        proKeyButton.setOnClickListener(
            ActionClickListener(this, 1)
        )
    }
}
