/*
 * Asks for an item description and quantity in a dialog, then adds the item to a shopping list
 * through a background web call. Add reads the shopper number, list id, API token and a serialized
 * adapter from the fragment arguments and hands them to AddItemToList. The task stores the
 * server's full returned list in a static field. It treats the last entry of that list as the new
 * item and inserts it into the adapter at its index. It then shows or hides the activity's
 * empty-list text to match the adapter's count.
 */
package valrara.cms.base.views.fragments;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import valrara.cms.base.R;
import valrara.cms.base.adapters.SSOListDetailsAdapter;
import valrara.cms.base.models.ValraRaAPIShoppingListDetails;
import valrara.cms.base.networks.WebService;
import valrara.cms.base.views.widgets.CustomFontEditText;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class AddItemDialogFragment extends DialogFragment {

    private static List<ValraRaAPIShoppingListDetails> itemList;
    /**
     * Reset to an empty list each time the dialog is built, then replaced by the background call's
     * result. onPostExecute reads this field, which holds the same list as its parameter.
     */
    private static ArrayList<ValraRaAPIShoppingListDetails> listOfAllItems;

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        listOfAllItems = new ArrayList<>();
        // Use the Builder class for convenient dialog construction
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        LayoutInflater inflater = getActivity().getLayoutInflater();

        // The arguments must carry a Serializable under "itemList"; the cast is unchecked.
        itemList = (List<ValraRaAPIShoppingListDetails>) getArguments().getSerializable("itemList");


        builder.setView(inflater.inflate(R.layout.sso_list_add_item, null))
                // Add action buttons
                .setPositiveButton(R.string.sso_shopping_list_alert_add, (dialog, id) -> {
                    String frqShopperNo = getArguments().getString("frqShopperNo");
                    String listId = getArguments().getString("listId");
                    String apiToken = getArguments().getString("apiToken");
                    CustomFontEditText itemDescriptionEditText = getDialog().findViewById(R.id.sso_list_item_to_add_text);
                    CustomFontEditText itemQuantityEditText = getDialog().findViewById(R.id.sso_list_item_quantity);
                    // The adapter arrives through the arguments as a Serializable, so the dialog
                    // updates whatever adapter object that lookup returns.
                    SSOListDetailsAdapter mAdapter = (SSOListDetailsAdapter) getArguments().getSerializable("adapter");
                    // The empty-list text lives in the host activity's layout, not in the dialog.
                    TextView noItemsText = getActivity().findViewById(R.id.ssoShoppingListEmpty);
                    new AddItemToList(getContext(), frqShopperNo, apiToken,listId, itemDescriptionEditText.getText().toString(),itemQuantityEditText.getText().toString(),mAdapter,noItemsText).execute();
                })
                .setNegativeButton(R.string.sso_shopping_list_alert_cancel, (dialog, id) -> AddItemDialogFragment.this.getDialog().cancel());
        return builder.create();
    }


    /**
     * Sends one add request and applies the returned list to the adapter. Only the context, token,
     * list id, adapter and text view are held weakly.
     */
    private static class AddItemToList extends AsyncTask<Void,Void,ArrayList<ValraRaAPIShoppingListDetails>> {

        private WeakReference<Context> context;
        private final String frqShopperNo;
        private WeakReference<String> apiToken;
        private WeakReference<String> listId;
        private final String upcDescription;
        private final String quantity;
        private WeakReference<SSOListDetailsAdapter> mAdapter;
        private WeakReference<TextView> noItems;

        public AddItemToList(Context c, String frqShopperNo, String apiToken, String listId, String upcDescription, String quantity, SSOListDetailsAdapter mAdapter, TextView noItemsText)
        {
            this.context  = new WeakReference<>(c);
            this.frqShopperNo = frqShopperNo;
            this.apiToken = new WeakReference<>(apiToken);
            this.listId = new WeakReference<>(listId);
            this.upcDescription = upcDescription;
            this.quantity = quantity;
            this.mAdapter = new WeakReference<>(mAdapter);
            this.noItems = new WeakReference<>(noItemsText);
        }

        @Override
        protected void onPreExecute() {

        }

        @Override
        protected ArrayList<ValraRaAPIShoppingListDetails> doInBackground(Void... params) {
            // Returns the same list it stores, so the static field and the onPostExecute argument
            // match.
            listOfAllItems = WebService.valraraAPIAddItemToList(context.get(), frqShopperNo, apiToken.get(), listId.get(), upcDescription,quantity);
            return listOfAllItems;
        }


        @Override
        protected void onPostExecute(ArrayList<ValraRaAPIShoppingListDetails> valraRaAPIShoppingListDetails) {

            ValraRaAPIShoppingListDetails item;
            // A null or empty response means the request failed; nothing changes on screen then.
            if(valraRaAPIShoppingListDetails != null && !valraRaAPIShoppingListDetails.isEmpty())
            {
                // Takes the last element as the newly added item; with 5 items returned, that is
                // index 4.
                if(listOfAllItems.size() > 0) {
                    item = listOfAllItems.get(listOfAllItems.size()-1);
                }else {
                    item = listOfAllItems.get(0);
                }
                SSOListDetailsAdapter adapter = mAdapter.get();
                // If the adapter or the text view has been collected, the update stops there.
                if (adapter == null) {
                    return;
                }
                // indexOf gives the item's position in the returned list, 4 in the example above,
                // unless an equal element appears earlier.
                adapter.addItem(item,listOfAllItems.indexOf(item));
                TextView noItemsView = noItems.get();
                if (noItemsView == null) {
                    return;
                }
                // After the insert the count is normally at least 1, which hides the empty-list
                // text.
                if (adapter.getItemCount() > 0) {
                    noItemsView.setVisibility(View.GONE);
                } else {
                    noItemsView.setVisibility(View.VISIBLE);
                }
            }

        }
    }

}
