package it.Bratatix.calcoliinformatici

import android.annotation.SuppressLint
import android.content.Context
import license.StoreManager
import it.lannono.firebaseutilsx.GeneralFirebaseMessagingService

@SuppressLint("MissingFirebaseInstanceTokenRefresh")
class MyFirebaseMessagingService : GeneralFirebaseMessagingService() {
    override fun createStoreManager(context: Context): StoreManager {
        return StoreManager(context)
    }

    override fun openBillingPage() { }
}
