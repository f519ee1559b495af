/*
 * Callback that receives an AppDataBundle once it is assembled.
 */
package app.license

import app.info.AppDataBundle

fun interface BundleCallback {
    fun onBundleReady(bundle: AppDataBundle)
}
