/*
 * Feeds a push message to MyFirebaseMessagingService and checks the notification it posts, then
 * starts the splash screen with the same action extra. The notification channel must be created
 * before the message arrives. The action string decides where a tap leads: "store" gives a view
 * intent and "billing_page" gives ActivityBilling. The splash, given that extra in its launch
 * intent, starts that activity and finishes itself.
 */
package it.lannono.firebaseutilsx

import android.app.Notification
import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.test.core.app.ApplicationProvider
import com.google.firebase.messaging.RemoteMessage
import it.Bratatix.calcoliinformatici.MyFirebaseMessagingService
import it.Bratatix.calcoliinformatici.ui.activity.ActivityBilling
import it.Bratatix.calcoliinformatici.ui.activity.ActivitySplash
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class GeneralFirebaseMessagingServiceTest {
    private val context: Context = ApplicationProvider.getApplicationContext()

    /** A push message with a notification and the action "azione", as Firebase hands it to the service. */
    private fun receive(action: String): Notification {
        GeneralFirebaseMessagingService.createChannel(context) // as the splash does
        val service = Robolectric.setupService(MyFirebaseMessagingService::class.java)
        // The gcm.n.* keys carry the notification part the way the Firebase SDK reads them, and
        // "azione" is the custom data field the service acts on.
        service.onMessageReceived(RemoteMessage(Bundle().apply {
            putString("gcm.n.e", "1")
            putString("gcm.n.title", "Pro")
            putString("gcm.n.body", "-50%")
            putString("azione", action)
        }))
        // The posted notification is looked up in the shadow NotificationManager by the id 122
        // that the service uses.
        return shadowOf(context.getSystemService(NotificationManager::class.java)).getNotification(122)
    }

    @Test
    fun aPushMessageBuildsANotificationThatOpensItsAction() {
        val store = receive("store")
        assertEquals("firebase_cm_channel_id", store.channelId)
        assertEquals("Pro", store.extras.getString(Notification.EXTRA_TITLE))
        assertEquals("-50%", store.extras.getString(Notification.EXTRA_TEXT))
        assertEquals(Intent.ACTION_VIEW, shadowOf(store.contentIntent).savedIntent.action)

        val billing = receive("billing_page")
        assertEquals(ActivityBilling::class.java.name, shadowOf(billing.contentIntent).savedIntent.component!!.className)
    }

    @Test
    fun theSplashOpenedFromANotificationActsOnItsAction() {
        // The package's own launch intent is used with the action extra added, matching what a
        // tapped notification delivers to the splash.
        val launch = context.packageManager.getLaunchIntentForPackage(context.packageName)!!.putExtra("azione", "billing_page")
        val splash = Robolectric.buildActivity(ActivitySplash::class.java, launch).setup().get()
        assertEquals(ActivityBilling::class.java.name, shadowOf(splash).nextStartedActivity.component!!.className)
        assertTrue(splash.isFinishing)
    }
}
