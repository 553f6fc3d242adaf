package valrara.cms.base.utils;

import android.content.Context;
import android.content.SharedPreferences;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Reads API and loyalty tokens from shared preferences, treating a missing or unparsable expiry
 * date as expired.
 */
public class ValraRaAPI
{
    //file for preferences storage
    private static String PREFS_NAME = "ConnectPreferences";

    /**
     * Takes context and returns non-expired API token, null if expired
     * @param context of main application
     * @return API token
     */
    public static String getToken(Context context)
    {
        SharedPreferences settings = context.getSharedPreferences(PREFS_NAME, 0);
        String token = settings.getString("apiToken", null);
        if(token != null)
        {
            String expString = settings.getString("apiExpiration", null);
            if(expString == null)
            {
                // A token with no expiry is cleared so the next login stores a fresh pair.
                settings.edit().putString("apiToken", null).apply();
                return null;
            }

            //check to see if expired
            SimpleDateFormat df = new SimpleDateFormat("MM-dd-yyyy", Locale.US);
            Date today = Calendar.getInstance().getTime();
            Date exp = null;
            try
            {
                exp = df.parse(expString);
            } catch(Exception e)
            {
                e.printStackTrace();
            }
            if(exp != null)
            {
                // The expiry date parses to midnight; moving it to 23:59 keeps the token valid
                // through that whole day, e.g. "05-10-2030" stays valid until 23:59 on that day.
                exp.setHours(23);
                exp.setMinutes(59);
                if(today.before(exp))
                {
                    return token;
                }
            }
        }
        // Every failure path clears only the expiry, leaving the token stored; the next call then
        // sees a null expiry and clears the token too.
        settings.edit().putString("apiExpiration", null).apply();
        return null;
    }

    /**
     * Expires token to invoke re-auth
     * @param context of main application
     */
    public static void expireToken(Context context)
    {
        SharedPreferences settings = context.getSharedPreferences(PREFS_NAME, 0);
        // Clearing the expiry is enough to make getToken report no token.
        settings.edit().putString("apiExpiration", null).apply();
    }

    /**
     * Takes context and returns non-expired API token for Loyalty, null if expired
     * @param context of main application
     * @return API token
     */
    public static String getLoyaltyToken(Context context)
    {
        //get account token
        SharedPreferences settings = context.getSharedPreferences(PREFS_NAME, 0);
        String token = settings.getString("loyaltyToken", null);
        if(token != null)
        {
            String expString = settings.getString("loyaltyExpiration", null);
            if(expString == null)
            {
                settings.edit().putString("loyaltyToken", null).apply();
                return null;
            }

            //check to see if expired
            SimpleDateFormat df = new SimpleDateFormat("MM-dd-yyyy", Locale.US);
            Date today = Calendar.getInstance().getTime();
            Date exp = null;
            try
            {
                exp = df.parse(expString);
            } catch(Exception e)
            {
                e.printStackTrace();
            }
            if(exp != null)
            {
                exp.setHours(23);
                exp.setMinutes(59);
                if(today.before(exp))
                {
                    return token;
                }
            }
        }
        // Same two-step clearing as getToken: expiry now, loyalty token on the next call.
        settings.edit().putString("loyaltyExpiration", null).apply();
        return null;
    }

    /**
     * Expires loyalty token to invoke re-auth
     * @param context of main application
     */
    public static void expireLoyaltyToken(Context context)
    {
        SharedPreferences settings = context.getSharedPreferences(PREFS_NAME, 0);
        settings.edit().putString("loyaltyExpiration", null).apply();
    }
}
