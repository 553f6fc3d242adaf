package valrara.cms.base;

import android.content.Context;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Stand-in for the device's Google Play services, which these machines lack: its answer to the
 * availability check is "present". Used with
 * {@code @Config(shadows = PlayServicesHost.class, instrumentedPackages = "com.google.android.gms.common")}.
 */
@Implements(GoogleApiAvailability.class)
public class PlayServicesHost {

    @Implementation
    protected int isGooglePlayServicesAvailable(Context context) {
        // Every availability check answers SUCCESS whatever the context, so code that waits on
        // Play services goes ahead.
        return ConnectionResult.SUCCESS;
    }
}
