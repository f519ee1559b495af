/*
 * Keeps this device's subscription to the Firebase Cloud Messaging topic free in line with
 * isFreeUser. It reads a subscribed flag from the private topic preferences and calls subscribe or
 * unsubscribe only when the flag disagrees with isFreeUser, logging otherwise. The outcome goes to
 * a TopicSubscriptionListener, which receives this subscriber and a number.
 */
package ads

import android.content.Context
import android.content.SharedPreferences
import android.util.Log
import com.google.firebase.messaging.FirebaseMessaging

class TopicSubscriber(context: Context, private val isFreeUser: Boolean) {
    @JvmField
    val prefs: SharedPreferences = context.getSharedPreferences("topic", Context.MODE_PRIVATE)

    fun updateTopicSubscription() {
        val subscribed = prefs.getBoolean("subscribed", false)
        if (isFreeUser) {
            if (subscribed) Log.d("m", "Topic \"free\" già sottoscritto")
            else {
                try {
                    // An exception while starting the call is only printed, so no completion
                    // listener is attached for that attempt.
                    FirebaseMessaging.getInstance().subscribeToTopic("free").addOnCompleteListener(TopicSubscriptionListener(this, 1))
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        } else {
            if (!subscribed) Log.d("m", "Iscrizione al topic \"free\" già annullata")
            else {
                try {
                    FirebaseMessaging.getInstance().unsubscribeFromTopic("free")
                            .addOnCompleteListener(TopicSubscriptionListener(this, 0))
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }
    }

    companion object {
    }
}
