package valrara.cms.base.utils;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

import androidx.legacy.content.WakefulBroadcastReceiver;

import valrara.cms.base.services.GcmIntentService;

/**
 * Receives the GCM push messages and hands each to GcmIntentService, holding a wake lock until
 * the service has shown it (GcmIntentService releases it through completeWakefulIntent).
 */
public class CMSPushNotificationReceiver extends WakefulBroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        // The explicit component means the intent starts only GcmIntentService in this app's own
        // package.
        ComponentName service = new ComponentName(context.getPackageName(), GcmIntentService.class.getName());
        startWakefulService(context, intent.setComponent(service));
        // Tells the sender of an ordered broadcast that the message was handled.
        setResultCode(Activity.RESULT_OK);
    }
}
