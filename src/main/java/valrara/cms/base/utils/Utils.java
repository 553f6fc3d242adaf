/*
 * Static helpers for activities: starting screens, styling the action bar, building progress and
 * sign-in dialogs, HMAC-SHA256 signing, currency formatting and stream copying. The rest of the
 * file adds items to one of the user's server-side shopping lists through a chain of AsyncTasks.
 * addItemToSSOList starts getCurrentSSOShoppingLists, which fetches the lists in the background
 * and then shows a picker dialog. Tapping an existing list starts one AddItemToList task per item.
 * Entering a new name starts CreateShoppingListAndAdd, which creates the list and then adds every
 * item. The item-to-quantity map is passed by reference along this chain, while contexts and the
 * database helper are held only through weak references.
 */
package valrara.cms.base.utils;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.util.Base64;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import valrara.cms.base.R;
import valrara.cms.base.adapters.SSOExternalInsertAdapter;
import valrara.cms.base.databases.SQLDbHelper;
import valrara.cms.base.models.ValraRaAPIShoppingList;
import valrara.cms.base.models.CustomItem;
import valrara.cms.base.models.EcomAdSpace;
import valrara.cms.base.models.ListObject;
import valrara.cms.base.networks.WebService;
import valrara.cms.base.views.activities.Account;
import valrara.cms.base.views.activities.Login;

import java.io.InputStream;
import java.io.OutputStream;
import java.lang.ref.WeakReference;
import java.text.NumberFormat;
import java.util.HashMap;
import java.util.List;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

public class Utils {

    /**
     * Builds a plain explicit Intent with no extras or flags and starts it from the given context.
     */
    public static void startNewActivity(Context context, Class activity){
        Intent intent = new Intent(context, activity);
        context.startActivity(intent);
    }

    /**
     * Does nothing when the activity has no support action bar; otherwise it applies the
     * navigation bar drawable and shows the up arrow.
     */
    public static void setActionBar(AppCompatActivity activity) {
        ActionBar ab = activity.getSupportActionBar();
        if (ab != null) {
            ab.setBackgroundDrawable(activity.getResources().getDrawable(R.drawable.navigationbar));
            ab.setDisplayHomeAsUpEnabled(true);
            ab.setHomeButtonEnabled(true);
        }
    }

    /**
     * Builds a non-cancelable androidx dialog whose only content is the progress layout; the
     * caller must show it and later dismiss it.
     */
    public static AlertDialog buildAlert(Activity activity) {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        View mView = activity.getLayoutInflater().inflate(R.layout.progress_view, null);
        builder.setView(mView);
        builder.setCancelable(false);
        return builder.create();
    }

    /**
     * The key is encoded as UTF-8, and the data with the platform default charset. The 32-byte MAC
     * is Base64-encoded with NO_WRAP, so the result is a single 44-character string with no line
     * breaks.
     */
    public static String computeHMACSha256Hash(String key, String data) throws Exception{
        Mac sha256HMAC = Mac.getInstance("HmacSHA256");
        SecretKeySpec secret_key = new SecretKeySpec(key.getBytes("UTF-8"), "HmacSHA256");
        sha256HMAC.init(secret_key);

        return Base64.encodeToString(sha256HMAC.doFinal(data.getBytes()), Base64.NO_WRAP);
    }

    /**
     * Uses the currency instance of the device's default locale, so the symbol and separators
     * follow that locale; for example, 3.5f gives "$3.50" under a US locale.
     */
    public static String currencyFormat(float amount) {
        NumberFormat format = NumberFormat.getCurrencyInstance();
        String customerFacingPrice = format.format(amount);

        return customerFacingPrice;
    }

    /**
     * Copies until the input reports end of stream, and leaves both streams open for the caller to
     * close.
     */
    public static void CopyStream(InputStream is, OutputStream os)
    {
        final int buffer_size=1024;
        try
        {
            byte[] bytes=new byte[buffer_size];
            for(;;)
            {
                // read returns up to 1024 bytes, or -1 at the end. Only count bytes are written,
                // so a 2500-byte input goes out as 1024, 1024 and 452 bytes, with no padding.
                int count=is.read(bytes, 0, buffer_size);
                if(count==-1)
                    break;
                os.write(bytes, 0, count);
            }
        }
        catch(Exception ignored)
        {
            // A read or write failure ends the copy early, and the exception is only printed, so
            // callers cannot tell a partial copy from a complete one.
            ignored.printStackTrace();
        }
    }


    /**
     * Replaces the default action bar title with an inflated custom view, using the header colour
     * and, optionally, a custom typeface from the app's assets.
     */
    public static void setCustomFontTitle(Context context, AppCompatActivity activity, String title) {
       ActionBar ab = activity.getSupportActionBar();
        if (ab != null) {
            ab.setDisplayShowCustomEnabled(true);
            ab.setDisplayShowTitleEnabled(false);
        }

        LayoutInflater inflator = activity.getLayoutInflater();
        View v = inflator.inflate(R.layout.action_bar_custom_font, null);

        TextView tv = (TextView) v.findViewById(R.id.customTitle);
        tv.setText(title);
        tv.setTextColor(context.getResources().getColor(R.color.header_color));

        // A header font string of "None" keeps the default typeface. Any other value is used as an
        // asset path, which createFromAsset loads.
        if (!context.getResources().getString(R.string.custom_font_header).equals("None")) {
            Typeface tf = Typeface.createFromAsset(context.getAssets(), context.getResources().getString(R.string.custom_font_header));
            tv.setTypeface(tf);
        }

        // The custom view is set only when the activity has an action bar.
        if (ab != null)
            ab.setCustomView(v);
    }

    /**
     * Shows a non-cancelable sign-in prompt, so the user must choose one of the two buttons.
     * Cancel finishes the calling activity.
     */
    public static void loginAlertDialog(final Activity activity, String title) {
        android.app.AlertDialog.Builder loginDialog = new android.app.AlertDialog.Builder(activity);
        loginDialog.setTitle(activity.getResources().getString(R.string.sign_in_required));
        loginDialog.setMessage(title);
        loginDialog.setCancelable(false);
        loginDialog.setNegativeButton(activity.getResources().getString(R.string.cancel), (dialog, which) -> activity.finish());
        loginDialog.setPositiveButton(activity.getResources().getString(R.string.login), (dialog, id) -> {
            // When the using_valrara_api string is exactly "1", the Account screen opens; any
            // other value opens Login.
            if (activity.getString(R.string.using_valrara_api).equals("1")) {
                Intent accountIntent = new Intent(activity.getApplicationContext(), Account.class);
                activity.startActivity(accountIntent);
            } else {
                Intent loginActivity = new Intent(activity.getApplicationContext(), Login.class);
                activity.startActivity(loginActivity);
            }

            // The calling activity finishes after either sign-in screen starts, so going back from
            // that screen does not return to it.
            activity.finish();
        });

        android.app.AlertDialog alert = loginDialog.create();
        alert.show();
    }

    static void buildGenericAlertDialog(final Activity activity, String title, String message, String positiveText) {
        android.app.AlertDialog.Builder generic_dialog = new android.app.AlertDialog.Builder(activity);
        generic_dialog.setTitle(title);
        generic_dialog.setMessage(message);
        generic_dialog.setNegativeButton(activity.getResources().getString(R.string.cancel), (dialog, which) -> activity.finish());
        generic_dialog.setPositiveButton(positiveText, (dialog, id) -> {});
        android.app.AlertDialog alert = generic_dialog.create();
    }

    /**
     * Keys are the items to add, and values are their quantities. The call returns at once, and
     * all network work and the dialog happen later in the task.
     */
    public static void addItemToSSOList(final Activity context, SQLDbHelper db, final HashMap<ListObject, Integer> insertData) {
        new getCurrentSSOShoppingLists(insertData, context, db).execute();
    }

    /**
     * Same non-cancelable progress dialog as buildAlert, but built with the platform AlertDialog
     * class instead of the androidx one.
     */
    static public android.app.AlertDialog progressAlert(Activity activity) {
        android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(activity);
        View mView = activity.getLayoutInflater().inflate(R.layout.progress_view, null);
        builder.setView(mView);
        builder.setCancelable(false);
        return builder.create();
    }

    /**
     * Fetches the user's shopping lists off the main thread, then presents a dialog for picking an
     * existing list or naming a new one.
     */
    static class getCurrentSSOShoppingLists extends AsyncTask<Void, Void, List<ValraRaAPIShoppingList>> {
        private WeakReference<Context> mContext;
        /**
         * The caller's map is stored as is, not copied, so changes the caller makes before a list
         * is tapped change what gets added.
         */
        private HashMap<ListObject, Integer> mObjectList;
        private WeakReference<SQLDbHelper> mDB;

        getCurrentSSOShoppingLists(HashMap<ListObject, Integer> objectListItems, Context context, SQLDbHelper db) {
            super();
            mContext = new WeakReference<>(context);
            mDB = new WeakReference<>(db);
            mObjectList = objectListItems;
        }

        @Override
        protected List<ValraRaAPIShoppingList> doInBackground(Void... params) {
            // The API token is read first. Without a token no request is made, and the task
            // returns null.
            String ssoAuthToken = ValraRaAPI.getToken(mContext.get());

            List<ValraRaAPIShoppingList> ssoShoppingLists = null;
            if (ssoAuthToken != null)
                ssoShoppingLists = WebService.valraraAPIGetShoppingList(mContext.get(), ssoAuthToken, mDB.get().getFrqShopperNum());

            return ssoShoppingLists;
        }

        @Override
        protected void onPostExecute(final List<ValraRaAPIShoppingList> ssoShoppingLists) {
            // A null result (no token, or no list data from the request) shows no dialog, so
            // nothing is added.
            if (ssoShoppingLists != null) {
                android.app.AlertDialog.Builder addItemToListDialog = new android.app.AlertDialog.Builder(mContext.get());
                addItemToListDialog.setTitle("Select a List to add to");

                LayoutInflater inflater = (LayoutInflater) mContext.get().getSystemService(Context.LAYOUT_INFLATER_SERVICE);

                View sso_list_view = inflater.inflate(R.layout.sso_shopping_list_external_insert, null);
                ListView list = (ListView) sso_list_view.findViewById(R.id.ssoShoppingListList);
                list.setAdapter(new SSOExternalInsertAdapter(mContext.get(), ssoShoppingLists));

                final EditText newList = (EditText) sso_list_view.findViewById(R.id.ssoShoppingListNewListET);
                ImageButton addNewListButton = (ImageButton) sso_list_view.findViewById(R.id.ssoShoppingListAddNewListButton);

                addItemToListDialog.setView(sso_list_view);
                // The dialog is created before the listeners are attached, so each listener can
                // dismiss it after starting its work.
                final Dialog dialog = addItemToListDialog.create();

                // Only the key-down half of Enter triggers creation, so a single press does not
                // start two create tasks through the matching key-up.
                newList.setOnKeyListener((v, keyCode, event) -> {
                    if (event.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_ENTER) {
                        String result = newList.getEditableText().toString();
                        // An empty name falls back to "New List"; the same fallback is repeated in
                        // the editor-action and button handlers.
                        if (result.equals(""))
                            result = "New List";

                        // The database helper comes from SQLDbHelper.getDbHelper rather than this
                        // task's weak reference, so the new task does not depend on that reference
                        // still being set.
                        new CreateShoppingListAndAdd(mContext.get(), SQLDbHelper.getDbHelper(mContext.get()), result, mObjectList).execute();
                        dialog.dismiss();
                        return true;

                    }

                    return false;
                });

                // The soft keyboard's Done action starts the same creation path as the Enter key.
                newList.setOnEditorActionListener((view, actionId, event) -> {
                    if (actionId == EditorInfo.IME_ACTION_DONE) {
                        String result = newList.getEditableText().toString();
                        if (result.equals(""))
                            result = "New List";

                        new CreateShoppingListAndAdd(mContext.get(), SQLDbHelper.getDbHelper(mContext.get()), result, mObjectList).execute();
                        dialog.dismiss();
                        return true;
                    }

                    return false;
                });

                // The add button does the same without any key event, so any of the three ways
                // starts a single create task and closes the dialog.
                addNewListButton.setOnClickListener(view -> {
                    String result = newList.getEditableText().toString();
                    if (result.equals(""))
                        result = "New List";

                    new CreateShoppingListAndAdd(mContext.get(), SQLDbHelper.getDbHelper(mContext.get()), result, mObjectList).execute();
                    dialog.dismiss();
                });

                list.setOnItemClickListener((adapterView, view, i, l) -> {
                    // An empty item map makes a tap do nothing, and the dialog stays
                    // open.
                    if (mObjectList != null && mObjectList.size() > 0) {
                        // The tapped row index selects the matching entry from the fetched lists,
                        // which are the same list that backs the adapter.
                        ValraRaAPIShoppingList selectedList = ssoShoppingLists.get(i);

                        // Each map key is added separately. Keys that are neither EcomAdSpace nor
                        // CustomItem keep a null description and are skipped.
                        for (ListObject listObject : mObjectList.keySet()) {
                            String description = null;
                            int quantity = 1;

                            if (listObject instanceof EcomAdSpace) {
                                EcomAdSpace ecomAdSpaceItem = (EcomAdSpace) listObject;

                                // Brand and title are joined with a space when both are present.
                                // For example, brand "Acme" and title "Cola" give "Acme Cola", and
                                // an empty brand gives just "Cola". The joined text is then passed
                                // through TextFixer.
                                String fixableString = "";
                                if (ecomAdSpaceItem.storedBrand != null && !ecomAdSpaceItem.storedBrand.equals(""))
                                    fixableString += ecomAdSpaceItem.storedBrand + " ";

                                if (ecomAdSpaceItem.storedTitle != null && !ecomAdSpaceItem.storedTitle.equals(""))
                                    fixableString += ecomAdSpaceItem.storedTitle;

                                description = TextFixer.fixText(fixableString).toString();
                                quantity = mObjectList.get((ListObject) ecomAdSpaceItem);
                            }
                            else if (listObject instanceof CustomItem) {
                                description = ((CustomItem) listObject).Description;
                                quantity = mObjectList.get(listObject);
                            }

                            if (description != null) {
                                // One AddItemToList task is started per item, and the token is
                                // read again for each one, so several requests can be in flight at
                                // once.
                                new AddItemToList(mContext.get(), mDB.get().getFrqShopperNum(), ValraRaAPI.getToken(mContext.get()), selectedList.ShoppingListID, description, quantity).execute();
                            }
                        }

                        // The toast and the dismissal happen right after the tasks start, before
                        // any of their requests finish.
                        Toast.makeText(mContext.get(), "Added to list: " + selectedList.Description, Toast.LENGTH_SHORT).show();
                        dialog.dismiss();
                    }
                });

                dialog.show();
            }
        }
    }

    /**
     * Creates a new server-side list with the given name, then adds every item to it, all on one
     * background thread.
     */
    private static class CreateShoppingListAndAdd extends AsyncTask<Void, Void, Void> {
        private HashMap<ListObject, Integer> mInsertData;
        private String mListName;
        private WeakReference<Context> mContext;
        private WeakReference<SQLDbHelper> mDB;

        CreateShoppingListAndAdd(Context context, SQLDbHelper db, String listName, HashMap<ListObject, Integer> insertData) {
            super();
            mContext = new WeakReference<>(context);
            mDB = new WeakReference<>(db);
            mListName = listName;
            mInsertData = insertData;
        }

        @Override
        protected Void doInBackground(Void... voids) {
            String ssoAuthToken = ValraRaAPI.getToken(mContext.get());

            if (ssoAuthToken != null) {
                // Items are added only when creation returns a list and the map is non-empty; the
                // new list's ID is the target for each add.
                ValraRaAPIShoppingList shoppingList = WebService.valraraAPICreateShoppingList(mContext.get(), mDB.get().getFrqShopperNum(), ssoAuthToken, mListName);
                if (shoppingList != null && mInsertData != null && mInsertData.size() > 0) {
                    for (ListObject listObject : mInsertData.keySet()) {
                        String description = null;
                        int quantity = 1;
                        if (listObject instanceof EcomAdSpace) {
                            EcomAdSpace ecomAdSpaceItem = (EcomAdSpace) listObject;
                            String fixableString = "";
                            if (ecomAdSpaceItem.storedBrand != null && !ecomAdSpaceItem.storedBrand.equals(""))
                                fixableString += ecomAdSpaceItem.storedBrand + " ";

                            if (ecomAdSpaceItem.storedTitle != null && !ecomAdSpaceItem.storedTitle.equals(""))
                                fixableString += ecomAdSpaceItem.storedTitle;

                            description = TextFixer.fixText(fixableString).toString();
                            quantity = mInsertData.get(listObject);
                        } else if (listObject instanceof CustomItem) {
                            description = ((CustomItem) listObject).Description;
                            quantity = mInsertData.get(listObject);
                        }

                        // The quantity is sent as text, so a map value of 3 is passed as "3".
                        if (description != null)
                            WebService.valraraAPIAddItemToList(mContext.get(), mDB.get().getFrqShopperNum(), ssoAuthToken, shoppingList.ShoppingListID, description, "" + quantity);
                    }
                }
            }

            return null;
        }

        @Override
        protected void onPostExecute(Void v) {
            // Runs after the background step ends whatever its outcome, including when there was
            // no token or creation returned null.
            Toast.makeText(mContext.get(), "Added to list: " + mListName, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Sends one add-item request for a single description and quantity to an existing list.
     */
    private static class AddItemToList extends AsyncTask<Void, Void, Void> {
        private Integer quantity;
        private String frqShopperNo;
        private String apiToken;
        private String listId;
        private String upcDescription;
        private WeakReference<Context> context;

        AddItemToList(Context c, String frqShopperNum, String apiTok, String listID, String upcName, Integer quantityToAdd) {
            super();
            this.context = new WeakReference<>(c);
            this.frqShopperNo = frqShopperNum;
            this.apiToken = apiTok;
            this.listId = listID;
            this.upcDescription = upcName;
            this.quantity = quantityToAdd;
        }

        @Override
        protected Void doInBackground(Void... voids) {
            // The Integer quantity is converted to text by string concatenation, matching the
            // string form that CreateShoppingListAndAdd sends.
            WebService.valraraAPIAddItemToList(context.get(), frqShopperNo, apiToken, listId, upcDescription,  "" + quantity);
            return null;
        }
    }
}
