/*
 * Turns incoming Firebase Cloud Messaging traffic into local notifications and handles token
 * refreshes. onMessageReceived logs the sender and any data payload, and passes the body to
 * sendNotification only when the message has a notification part; sendNotification builds a
 * notification that opens MainMenuActivity. Each new token goes to sendRegistrationToServer, which
 * only logs it. The companion's setupChannel creates the shared channel from an activity and
 * subscribes the app to the topic named in resources.
 */
package valrara.cms.base.services

import android.app.Activity
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.graphics.BitmapFactory
import android.media.RingtoneManager
import android.os.Build
import android.util.Log

import androidx.core.app.NotificationCompat

import valrara.cms.base.R
import valrara.cms.base.views.activities.MainMenuActivity

import com.google.firebase.messaging.FirebaseMessaging
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage

class CMSFirebaseMessagingService : FirebaseMessagingService() {
    override fun onMessageReceived(remoteMessage: RemoteMessage) {
        super.onMessageReceived(remoteMessage)

        Log.d(TAG, "From: ${remoteMessage.from}")

        if(remoteMessage.data.isNotEmpty()) {
            Log.d(TAG, "Message data payload: " + remoteMessage.data)
        }

        // Data-only messages have no notification part, so they are logged but never shown.
        remoteMessage.notification?.let {
            Log.d(TAG, "Message Notification Body: ${it.body}")
            // A notification with no body is still posted, with empty content text.
            sendNotification(it.body ?: "")
        }
    }

    override fun onNewToken(token: String) {
        Log.d(TAG, "Refreshed token: $token")

        sendRegistrationToServer(token)
    }

    // Only logs the token for now
    private fun sendRegistrationToServer(token: String) {
        Log.d(TAG, "sendRegistrationTokenToServer($token)")
    }

    private fun sendNotification(messageBody: String) {
        val intent = Intent(this, MainMenuActivity::class.java)
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
        // FLAG_ONE_SHOT lets the pending intent fire only once, and CLEAR_TOP on the intent
        // removes activities stacked above an existing MainMenuActivity rather than adding another
        // copy.
        val pendingIntent = PendingIntent.getActivity(this, 0, intent, PendingIntent.FLAG_ONE_SHOT)

        val sndUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION)

        val builder = NotificationCompat.Builder(this, CHANNEL_ID)
            .setSmallIcon(R.drawable.connectappicon)
            .setLargeIcon(BitmapFactory.decodeResource(resources, R.drawable.connectappicon))
            .setContentTitle(resources.getString(R.string.app_name))
            .setContentText(messageBody)
            .setAutoCancel(true)
            .setSound(sndUri)
            .setContentIntent(pendingIntent)

        val manager = getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager

        // Platform Specific Notification channel setup
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Creating a channel whose ID already exists keeps the importance it was first given,
            // so if setupChannel ran first this channel stays at IMPORTANCE_LOW.
            val channel = NotificationChannel(CHANNEL_ID, CHANNEL_NAME, NotificationManager.IMPORTANCE_DEFAULT)
            manager.createNotificationChannel(channel)
        }

        // Notify
        manager.notify(NOTIFICATION_ID, builder.build())
    }

    companion object {
        const val TAG = "CMSFirebaseMessaging"
        const val CHANNEL_ID = "1"
        const val CHANNEL_NAME = "CMS Notification Channel"
        /**
         * Every notification is posted under this one ID, so a new message replaces the one still
         * showing instead of stacking.
         */
        const val NOTIFICATION_ID = 1

        fun setupChannel(activity: Activity) {
            // Platform Specific Notification channel setup
            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                val notificationManager = activity.getSystemService(NotificationManager::class.java)
                notificationManager?.createNotificationChannel(NotificationChannel(CHANNEL_ID, CHANNEL_NAME, NotificationManager.IMPORTANCE_LOW))
            }

            // The subscription completes asynchronously, and the listener only logs the outcome;
            // nothing retries on failure.
            FirebaseMessaging.getInstance().subscribeToTopic(activity.resources.getString(R.string.topic_name))
                .addOnCompleteListener { task ->
                    if (task.isSuccessful) {
                        Log.d(TAG, "Subscribed to Notifications successfully")
                    }
                    else {
                        Log.d(TAG, "Error Subscribing")
                    }
                }
        }
    }

}
