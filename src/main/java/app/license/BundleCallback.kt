package app.license

import app.data.AppDataBundle

fun interface BundleCallback {
    fun onBundleReady(bundle: AppDataBundle)
}
