/*
 * Shows a single calculation: it reads the ElementItem from the intent and shows the fragment
 * built for it through navigation.
 */
package it.Bratatix.calcoliinformatici.ui.activity

import android.os.Bundle

import it.Bratatix.calcoliinformatici.ui.various.GeneralFragmentCalcolo
import it.lannono.calcoliinformatici.huawei.R

import ui.tabs.ElementItem

/**
 * Activity per mostrare un singolo calcolo
 */
class ActivityDetail : GeneralActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_detail)

        supportActionBar?.setDisplayHomeAsUpEnabled(true)

        // This runs only on first creation. After recreation the fragment manager restores the
        // fragment already shown, so adding it again would duplicate it.
        if (savedInstanceState == null) {
            // as? yields null when the extra is missing or has another type.
            val elemento = intent.getSerializableExtra("BUNDLE_KEY_ELEMENT") as? ElementItem
            val fragment = GeneralFragmentCalcolo
                .createFragment(elemento)
            if (fragment != null) {
                navigation.showFragment(fragment,
                    addToBackStack = false,
                    putInHistory = false
                )
            }
        }
    }
}
