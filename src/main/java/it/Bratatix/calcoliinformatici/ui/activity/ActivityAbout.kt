/*
 * Shows the about screen by inflating activity_about and setting the action bar title; everything
 * else comes from GeneralActivity.
 */
package it.Bratatix.calcoliinformatici.ui.activity

import android.os.Bundle

import it.lannono.calcoliinformatici.huawei.R

/**
 * Activity per visualizzare informazioni sull'app.
 *
 */
class ActivityAbout : GeneralActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_about)
        setActionBarTitle(R.string.about)
    }
}
