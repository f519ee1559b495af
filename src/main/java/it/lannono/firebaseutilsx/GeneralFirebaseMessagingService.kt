/*
 * Turns incoming push messages that carry a notification part into a local notification on one
 * channel; data-only messages show nothing. The "azione" data value picks what a tap does. "store"
 * opens the intent built by the subclass's StoreProvider. "billing_page" calls openBillingPage and
 * opens ActivityBilling. Any other value gives a notification with no tap action. Subclasses
 * supply the store provider and the billing hook. On Android 8.0 and later the channel made by
 * createChannel has to exist for the notification to appear.
 */
package it.lannono.firebaseutilsx

import android.annotation.SuppressLint
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.media.RingtoneManager
import android.os.Build
import androidx.core.app.NotificationCompat
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import it.Bratatix.calcoliinformatici.ui.activity.ActivityBilling
import it.lannono.calcoliinformatici.huawei.R
import app.license.StoreProvider

@SuppressLint("MissingFirebaseInstanceTokenRefresh")
abstract class GeneralFirebaseMessagingService : FirebaseMessagingService() {

    abstract fun createStoreManager(context: Context): StoreProvider

    abstract fun openBillingPage()

    override fun onMessageReceived(remoteMessage: RemoteMessage) {
        val data = remoteMessage.data
        // A missing "azione" key gives a null action, which falls to the no-intent branch below.
        val action = if (!data.isEmpty() && data.containsKey("azione"))
            data["azione"]
        else
            null
        val notification = remoteMessage.notification

        if (notification != null) {
            val intent: Intent?

            val defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION)
            val builder = NotificationCompat.Builder(this, CHANNEL_ID)
                    .setSmallIcon(R.drawable.ic_status_bar)
                    .setContentTitle(notification.title)
                    .setContentText(notification.body)
                    .setAutoCancel(true)
                    .setSound(defaultSoundUri)

            when {
                "store" == action -> {
                    intent = createStoreManager(this).buildStoreIntent(packageName)
                }

                "billing_page" == action -> {
                    // openBillingPage runs when the message arrives, not when the user taps the
                    // notification.
                    openBillingPage()
                    intent = Intent(this, ActivityBilling::class.java)
                }

                else -> intent = null
            }

            if (intent != null) {
                val pendingIntent =
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
                            PendingIntent.getActivity(
                                    this,
                                    0,
                                    intent,
                                    PendingIntent.FLAG_CANCEL_CURRENT or PendingIntent.FLAG_IMMUTABLE
                            )
                        else
                            PendingIntent.getActivity(
                                    this,
                                    0,
                                    intent,
                                    PendingIntent.FLAG_CANCEL_CURRENT
                            )
                builder.setContentIntent(pendingIntent)
            }

            val notificationManager = getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
            // The fixed id 122 makes each new notification replace the previous one if it is still
            // shown.
            notificationManager.notify(122, builder.build())
        }
    }

    companion object {
        private const val CHANNEL_ID = "firebase_cm_channel_id"

        fun createChannel(context: Context) {
            // Below Android 8.0 there are no notification channels, so nothing is created.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                val channelId = CHANNEL_ID
                val name = "Firebase Cloud Message"
                val importance = NotificationManager.IMPORTANCE_HIGH
                val channel = NotificationChannel(channelId, name, importance)
                val notificationManager = context.getSystemService(NotificationManager::class.java)
                notificationManager!!.createNotificationChannel(channel)
            }
        }
    }
}
