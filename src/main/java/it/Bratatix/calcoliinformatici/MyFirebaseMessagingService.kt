/*
 * Connects the app to the shared Firebase messaging service by supplying a StoreProvider built
 * from the given context.
 */
package it.Bratatix.calcoliinformatici

import android.annotation.SuppressLint
import android.content.Context
import app.license.StoreProvider
import it.lannono.firebaseutilsx.GeneralFirebaseMessagingService

@SuppressLint("MissingFirebaseInstanceTokenRefresh")
class MyFirebaseMessagingService : GeneralFirebaseMessagingService() {
    override fun createStoreManager(context: Context): StoreProvider {
        return StoreProvider(context)
    }

    /**
     * Does nothing when called.
     */
    override fun openBillingPage() { }
}
