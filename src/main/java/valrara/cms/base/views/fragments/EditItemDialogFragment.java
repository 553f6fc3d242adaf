/*
 * Edits the quantity of one shopping list item through a dialog. The dialog shows the edit label,
 * a tab and the item's name, and on save sends that name with the typed quantity through the same
 * add-item web call. AddItemToList takes the last entry of the returned list as the updated item.
 * In EDIT_ITEM mode it swaps that item into the static itemList at the position given in the
 * arguments. It then refreshes the adapter from the arguments and toggles the activity's
 * empty-list text. itemList is the list from this dialog's arguments and is changed in place by
 * the task.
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
import java.util.List;

public class EditItemDialogFragment extends DialogFragment {

    private static List<ValraRaAPIShoppingListDetails> itemList;
    private static List<ValraRaAPIShoppingListDetails> listOfAllItems;
    /**
     * Type codes that choose the onPostExecute branch. This dialog always passes EDIT_ITEM;
     * ADD_ITEM appends instead of replacing.
     */
    private static final int EDIT_ITEM = 4;
    private static final int ADD_ITEM = 3;



    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Use the Builder class for convenient dialog construction
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());

        LayoutInflater inflater = getActivity().getLayoutInflater();
        // Must be present in the arguments as a Serializable; onPostExecute edits this list in
        // place.
        itemList = (List<ValraRaAPIShoppingListDetails>) getArguments().getSerializable("itemList");

        View dialogView = inflater.inflate(R.layout.sso_list_edit_item, null);

        TextView textView = dialogView.findViewById(R.id.ssoShoppingListEditItemName);
        String edit = getActivity().getString(R.string.sso_shopping_list_alert_edit);
        String itemName = getArguments().getString("itemName");
        // With a label of "Edit" and an item named "Milk", the header reads "Edit", a tab, then
        // "Milk".
        textView.setText(edit+"\t"+itemName);
        // Add action buttons
        builder.setView(dialogView).setPositiveButton(R.string.sso_shopping_list_alert_edit_save, (dialog, id) -> {
            String frqShopperNo = getArguments().getString("frqShopperNo");
            String listId = getArguments().getString("listId");
            String apiToken = getArguments().getString("apiToken");
            // This field holds the new quantity, which is passed as the quantity argument.
            CustomFontEditText itemDescriptionEditText = getDialog().findViewById(R.id.sso_list_alert_edit_quantity);
            SSOListDetailsAdapter mAdapter = (SSOListDetailsAdapter) getArguments().getSerializable("adapter");
            TextView noItemsText = getActivity().findViewById(R.id.ssoShoppingListEmpty);
            // Index of the item being edited; getInt returns 0 when the key is missing.
            int position = getArguments().getInt("position");
            // The existing item name goes in as the description, so the server call identifies the
            // item by name.
            new AddItemToList(getContext(), frqShopperNo, apiToken,listId, itemName,itemDescriptionEditText.getText().toString(),mAdapter,noItemsText,EDIT_ITEM,position).execute();
        })
                .setNegativeButton(R.string.sso_shopping_list_alert_cancel, (dialog, id) -> EditItemDialogFragment.this.getDialog().cancel());

        return builder.create();
    }


    /**
     * Sends the add or edit request in the background and applies the result on the main thread
     * according to typeOfAdd.
     */
    private static class AddItemToList extends AsyncTask<Void,Void,List<ValraRaAPIShoppingListDetails>> {

        private WeakReference<Context> context;
        private final String frqShopperNo;
        private WeakReference<String> apiToken;
        private WeakReference<String> listId;
        private WeakReference<String> upcDescription;
        private final String quantity;
        private WeakReference<SSOListDetailsAdapter> mAdapter;
        private WeakReference<TextView> noItems;
        private WeakReference<Integer> typeOfAdd;
        private WeakReference<Integer> prevPosition;

        public AddItemToList(Context c, String frqShopperNo, String apiToken, String listId, String upcDescription, String quantity, SSOListDetailsAdapter mAdapter, TextView noItemsText, Integer int_type, Integer prevPosition)
        {
            this.context  = new WeakReference<>(c);
            this.frqShopperNo = frqShopperNo;
            this.apiToken = new WeakReference<>(apiToken);
            this.listId = new WeakReference<>(listId);
            this.upcDescription = new WeakReference<>(upcDescription);
            this.quantity = quantity;
            this.mAdapter = new WeakReference<>(mAdapter);
            this.noItems = new WeakReference<>(noItemsText);
            this.typeOfAdd = new WeakReference<>(int_type);
            this.prevPosition = new WeakReference<>(prevPosition);
        }

        @Override
        protected List<ValraRaAPIShoppingListDetails> doInBackground(Void... params) {
            // Stores the returned list in the static field and also returns it.
            listOfAllItems = WebService.valraraAPIAddItemToList(context.get(), frqShopperNo, apiToken.get(), listId.get(), upcDescription.get(),quantity);
            return listOfAllItems;
        }


        @Override
        protected void onPostExecute(List<ValraRaAPIShoppingListDetails> valraRaAPIShoppingListDetails) {

            ValraRaAPIShoppingListDetails item;

            // Only a null result skips the update; the last entry of the returned list is taken as
            // the changed item.
            if(valraRaAPIShoppingListDetails != null)
            {
                item = listOfAllItems.get(listOfAllItems.size()-1);
                switch (typeOfAdd.get()) {
                    case ADD_ITEM:
                        // The new item is appended to itemList, the adapter is told about an
                        // insert at the item's index in the returned list, and then it is fully
                        // refreshed.
                        itemList.add(item);
                        mAdapter.get().notifyItemInserted(listOfAllItems.indexOf(item));
                        mAdapter.get().notifyDataSetChanged();
                        break;
                    case EDIT_ITEM:
                        // Removing and then inserting at the same index replaces the entry. For
                        // [a,b,c,d] with position 2, c is removed and the new item goes in at
                        // index 2, giving [a,b,new,d].
                        itemList.remove(itemList.get(prevPosition.get()));
                        itemList.add(prevPosition.get(), item);
                        mAdapter.get().notifyDataSetChanged();
                        break;
                }
                // Shows the empty-list text only when the adapter reports no items.
                if (mAdapter.get().getItemCount() > 0) {
                    noItems.get().setVisibility(View.GONE);
                } else {
                    noItems.get().setVisibility(View.VISIBLE);
                }
            }

        }
    }

}
