package valrara.cms.base.utils;

import android.content.Context;
import android.content.SharedPreferences;

import valrara.cms.base.R;
import valrara.cms.base.databases.SQLDbHelper;
import valrara.cms.base.models.Stores;

/**
 * Home store selection kept in shared preferences, overridden by the single_store resource when it
 * is "1".
 */
public class HomeStore
{

    //file for preferences storage
    private static String PREFS_NAME = "ConnectPreferences";
    private static String PREF_HOME_STORE = "HomeStore";

    /**
     * Returns home store object
     * @param context of main application
     * @return Stores home store object
     */
    public static Stores getHomeStore(Context context, SQLDbHelper db)
    {
        SharedPreferences settings = context.getSharedPreferences(PREFS_NAME, 0);
        // An empty string stands for no home store in every reader of this preference.
        String s = settings.getString(PREF_HOME_STORE, "");

        if(context.getString(R.string.single_store).equals("1")){
            // In single store mode the stored preference is ignored and the configured ID is used.
            return db.getStore(getSingleStoreID(context));
        }else

        if(!s.equals(""))
            return db.getStore(s.trim());
        else
            return null;
    }

    /**
     * Return active home store id, apply logic for single store here.
     * @param context of main application
     * @return home store id, null if none is set
     */
    public static String getHomeStoreID(Context context)
    {
        SharedPreferences settings = context.getSharedPreferences(PREFS_NAME, 0);
        // Unlike getHomeStore, the stored value is returned untrimmed and null when unset.
        if(isSingleStore(context)){
            return getSingleStoreID(context);
        }else{
            return settings.getString(PREF_HOME_STORE, null);
        }
    }

    /**
     * Returns if this a single store scenario or multiple stores.
     * @param context of main application
     * @return true for a single store setup
     */
    public static Boolean isSingleStore(Context context)
    {
        return context.getResources().getString(R.string.single_store).equals("1");
    }

    /**
     * return the single store id from the strings
     * @param context of main application
     * @return single store id
     */
    public static String getSingleStoreID(Context context)
    {
       return context.getResources().getString(R.string.single_store_store_id);
    }

    /**
     * Returns if a home store has been set
     * @param context of main application
     * @return boolean home store
     */
    public static Boolean haveHomeStore(Context context)
    {
        SharedPreferences settings = context.getSharedPreferences(PREFS_NAME, 0);
        // Single store mode always counts as having a home store.
        return isSingleStore(context) || !settings.getString(PREF_HOME_STORE, "").equals("");

    }

    /**
     * Returns if supplied store id matches settings
     * @param context of main application
     * @param store store to match setting
     * @return boolean home store
     */
    public static Boolean isHomeStore(Context context, Stores store)
    {
        SharedPreferences settings = context.getSharedPreferences(PREFS_NAME, 0);
        String s = settings.getString(PREF_HOME_STORE, "");
        // This check ignores single store mode and compares only the stored preference with the
        // store's ID.
        if(!s.equals(""))
        {
            return s.equals(store.StoreID);
        }
        return false;
    }

    /**
     * Sets home store value programmatically
     * @param context of main application
     * @param store to set home store
     */
    public static void setHomeStore(Context context, Stores store)
    {
        SharedPreferences settings = context.getSharedPreferences(PREFS_NAME, 0);
        SharedPreferences.Editor editor = settings.edit();
        editor.putString(PREF_HOME_STORE, store.StoreID.trim());
        // commit writes synchronously, so the value is stored before a following read.
        editor.commit();
    }

    /**
     * Sets home store value programmatically
     * @param context of main application
     * @param id of store to set home store
     */
    public static void setHomeStore(Context context, String id)
    {
        SharedPreferences settings = context.getSharedPreferences(PREFS_NAME, 0);
        SharedPreferences.Editor editor = settings.edit();
        editor.putString(PREF_HOME_STORE, id.trim());
        editor.commit();
    }
}
