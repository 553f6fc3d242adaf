package valrara.cms.base.services;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import androidx.core.app.NotificationCompat;

import valrara.cms.base.R;
import valrara.cms.base.views.activities.MainMenuActivity;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

/**
 * Shows each push payload as a system notification that opens the main menu when tapped.
 */
public class FirebaseMessageHandler extends FirebaseMessagingService
{
    /**
     * Notification ID for all the messages pushed from the application server
     */
    public static final int NOTIFICATION_ID = 1;

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage)
    {
        // Uses the notification payload body, so a message carrying no notification part has no
        // body here.
        RemoteMessage.Notification notification = remoteMessage.getNotification();
        String message = notification != null ? notification.getBody() : null;
        sendNotification(message); //make notification on phone
        //log outputs for debug in android monitor
        Log.d("FirebaseMessageHandler", "From: " + remoteMessage.getFrom());
        Log.d("FirebaseMessageHandler", "Notification Message Body: " + message);
    }

    /**
     * Creates a system notification in android notifications view
     * @param messageBody text of the received message
     */
    private void sendNotification(String messageBody)
    {
        NotificationManager mNotificationManager = (NotificationManager) this.getSystemService(Context.NOTIFICATION_SERVICE);
        // Request code 0 and flags 0 mean every notification shares one pending intent to the main
        // menu.
        PendingIntent contentIntent = PendingIntent.getActivity(this, 0, new Intent(this, MainMenuActivity.class), 0);
        NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(this).setSmallIcon(R.drawable.connectappicon).setContentTitle(this.getResources().getString(R.string.app_name)).setContentText(messageBody);
        mBuilder.setContentIntent(contentIntent);
        // A null body posts nothing; the builder and intent are built anyway.
        if(messageBody != null)
            mNotificationManager.notify(NOTIFICATION_ID, mBuilder.build());
    }

}
