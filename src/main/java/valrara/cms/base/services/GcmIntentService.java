package valrara.cms.base.services;

import android.app.IntentService;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.SystemClock;
import android.util.Log;

import androidx.core.app.NotificationCompat;

import valrara.cms.base.R;
import valrara.cms.base.utils.CMSPushNotificationReceiver;
import valrara.cms.base.views.activities.MainMenuActivity;

import com.google.android.gms.gcm.GoogleCloudMessaging;

/**
 * Handles push intents handed over by the wakeful receiver and turns them into system
 * notifications.
 */
public class GcmIntentService extends IntentService
{
    /**
     * Notification ID for all the messages pushed from the application server
     */
    public static final int NOTIFICATION_ID = 1;

    public GcmIntentService()
    {
        super("GcmIntentService");
    }

    @Override
    protected void onHandleIntent(Intent intent)
    {
        Bundle extras = intent.getExtras();
        GoogleCloudMessaging gcm = GoogleCloudMessaging.getInstance(this);
        // The getMessageType() intent parameter must be the intent you
        //received in your BroadcastReceiver.
        String messageType = gcm.getMessageType(intent);

        // Reading isEmpty unparcels the bundle; an empty bundle skips every branch but still
        // releases the wake lock.
        if(!extras.isEmpty())
        {  // has effect of unparcelling Bundle
            /*
             * Filter messages based on message type; message types that are not recognized are ignored.
             */
            if(GoogleCloudMessaging.MESSAGE_TYPE_SEND_ERROR.equals(messageType))
            {
                // Error and deleted types are shown to the user with the raw extras dump as text.
                sendNotification("Send error: " + extras.toString());
            }
            else if(GoogleCloudMessaging.MESSAGE_TYPE_DELETED.equals(messageType))
            {
                sendNotification("Deleted messages on server: " + extras.toString());
            }
            else if(GoogleCloudMessaging.MESSAGE_TYPE_MESSAGE.equals(messageType))
            {
                Log.i("Info", "Completed work @ " + SystemClock.elapsedRealtime());
                // Post notification of received message.
                String message = extras.getString("message");
                // A payload without a "message" extra yields null, and sendNotification then posts
                // nothing.
                sendNotification(message);
                Log.i("Info", "Received: " + extras.toString());
            }
        }

        // Release the wake lock provided by the WakefulBroadcastReceiver.
        CMSPushNotificationReceiver.completeWakefulIntent(intent);
    }

    /**
     * Creates a system notification in android notifications view
     * @param messageBody text of the received message
     */
    private void sendNotification(String messageBody)
    {
        NotificationManager mNotificationManager = (NotificationManager) this.getSystemService(Context.NOTIFICATION_SERVICE);
        PendingIntent contentIntent = PendingIntent.getActivity(this, 0, new Intent(this, MainMenuActivity.class), 0);
        NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(this).setSmallIcon(R.drawable.connectappicon).setContentTitle(this.getResources().getString(R.string.app_name)).setContentText(messageBody);
        mBuilder.setContentIntent(contentIntent);
        // All notifications reuse the same ID, so each new one replaces the one before instead of
        // stacking.
        if(messageBody != null)
            mNotificationManager.notify(NOTIFICATION_ID, mBuilder.build());
    }

}
