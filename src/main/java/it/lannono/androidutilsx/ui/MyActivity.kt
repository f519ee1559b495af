package it.lannono.androidutilsx.ui

import androidx.annotation.StringRes
import androidx.appcompat.app.AppCompatActivity

/**
 * Base of the app's activities: titles from string resources.
 */
abstract class MyActivity : AppCompatActivity() {

    fun setActivityTitle(@StringRes resId: Int) {
        setTitle(resId)
    }

    fun setActionBarTitle(@StringRes resId: Int) {
        supportActionBar?.setTitle(resId)
    }
}
