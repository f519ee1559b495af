package it.lannono.androidutilsx.ui

import androidx.fragment.app.Fragment

/**
 * Base of the app's fragments.
 */
abstract class MyFragment : Fragment()
