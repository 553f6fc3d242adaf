/*
 * Shows one shopping list's items, received through the intent, in a RecyclerView. Items can be
 * checked, edited in a dialog, added through a dialog opened by the floating button, or removed
 * through the web service. Removal runs in the DeleteListItem task; its result picks which rows
 * are then removed locally through the adapter, or it brings up a failure toast. itemDetailsList
 * is static and is the same list given to the adapter and to both dialogs, so row positions index
 * it directly.
 */
package valrara.cms.base.views.activities;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import valrara.cms.base.R;
import valrara.cms.base.adapters.SSOListDetailsAdapter;
import valrara.cms.base.databases.SQLDbHelper;
import valrara.cms.base.models.ValraRaAPIShoppingList;
import valrara.cms.base.models.ValraRaAPIShoppingListDetails;
import valrara.cms.base.networks.WebService;
import valrara.cms.base.utils.ValraRaAPI;
import valrara.cms.base.utils.RecyclerViewItemClickListener;
import valrara.cms.base.utils.Utils;
import valrara.cms.base.views.fragments.AddItemDialogFragment;
import valrara.cms.base.views.fragments.EditItemDialogFragment;
import valrara.cms.base.views.widgets.NavigationDrawer;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

public class SSOShoppingList extends AppCompatActivity implements RecyclerViewItemClickListener
{

	public static Boolean Active = false;
	private static ArrayList<ValraRaAPIShoppingListDetails> itemDetailsList;

	private SSOListDetailsAdapter mAdapter;

	private NavigationDrawer NavDrawer;
	private SQLDbHelper db;
	
	private String apiToken;
	private String listId;

	/**
	 * Sent to the web service as the removal type and compared with its result to choose the local
	 * removal.
	 */
	private static final Integer REMOVE_ALL = 1;
	private static final Integer REMOVE_CHECKED = 2;


	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		itemDetailsList = new ArrayList<>();

		db = SQLDbHelper.getDbHelper(getApplicationContext());

		Active = true;
		String headerTitle;
		Intent intent = getIntent();
        if (intent != null)
 		{
			// Replaces the empty list from above with the list passed by the caller.
			itemDetailsList = (ArrayList<ValraRaAPIShoppingListDetails>)
					intent.getSerializableExtra("itemList");
			headerTitle = intent.getStringExtra("listName");
			listId = intent.getStringExtra("listId");
            Utils.setCustomFontTitle(getApplicationContext(), this, headerTitle);
        }

		setContentView(R.layout.sso_shopping_list);
        Utils.setActionBar(this);
        // The drawer layout ID comes from the foodbazaar R class, not valrara.cms.base.R.
        NavDrawer = new NavigationDrawer(this, findViewById(valrara.cms.base.foodbazaar.R.id.drawer_layout));
		// Must run before checkForListItemsDisplay, which reads mAdapter; while mAdapter is null
		// the empty message stays hidden.
		setRecyclerView();

		checkForListItemsDisplay();

		FloatingActionButton addFAB = findViewById(R.id.ssoListFAB);
		addFAB.setOnClickListener(view ->
        {
            // The token is fetched at each click rather than once at startup.
            apiToken = ValraRaAPI.getToken(SSOShoppingList.this);
            Bundle bundle = new Bundle();
            bundle.putString("apiToken", apiToken);
            bundle.putString("frqShopperNo", db.getFrqShopperNum());
            bundle.putString("listId", listId);
            bundle.putSerializable("adapter", mAdapter);
            bundle.putSerializable("itemList", itemDetailsList);
            FragmentManager fm = getSupportFragmentManager();
            AddItemDialogFragment addItemFrag = new AddItemDialogFragment();
            addItemFrag.setArguments(bundle);
            addItemFrag.show(fm, "add_item_alert");
        });
	}

	@Override
	protected void onPostCreate(Bundle savedInstanceState)
	{
		super.onPostCreate(savedInstanceState);
		// Synchronize the state of the drawer indicator/affordance with the linked DrawerLayout.
		NavDrawer.mDrawerToggle.syncState();
	}

	@Override
	protected void onResume()
	{
		super.onResume();
	}


	@Override
	public boolean onCreateOptionsMenu(Menu menu)
	{
		getMenuInflater().inflate(R.menu.sso_shopping_list_menu, menu);
		return true;
	}


	@Override
	public boolean onOptionsItemSelected(MenuItem item)
	{
        // The result of super is ignored; this switch decides which menu items are handled.
        super.onOptionsItemSelected(item);
        ArrayList<String> itemsToDelete;
        switch (item.getItemId())
        {
            case R.id.ssoListMenuCheckAll:
                checkAll();
                return true;
            case R.id.ssoListMenuUnCheckAll:
                uncheckAll();
                return true;
            case R.id.ssoListMenuRemoveAll:
                apiToken = ValraRaAPI.getToken(this);
                // Remove all first asks for confirmation; remove checked below sends its request
                // at once.
                displayRemoveAllAlert();
                return true;
            case R.id.ssoListMenuRemoveChecked:
                apiToken = ValraRaAPI.getToken(this);
                itemsToDelete = getSelectedItemIds();
                DeleteListItem deleteItem = new DeleteListItem(this, db.getFrqShopperNum(),
                        apiToken, itemsToDelete, REMOVE_CHECKED);
                deleteItem.execute();
                return true;
        }

		// Handle your other action bar items...
		return NavDrawer.mDrawerToggle.onOptionsItemSelected(item);
	}


	private void removeCheckedItems()
	{
		// Walks from the end, so removing a row leaves the positions still to visit unchanged.
		for (int i = itemDetailsList.size() - 1; i >= 0; i--)
		{
			if(itemDetailsList.get(i).isSelected)
			{
				mAdapter.removeItem(i);
			}
		}
	}

	private void removeAll()
	{
		if(itemDetailsList.size() > 0)
		{
			// Walks from the end like removeCheckedItems; with 3 rows it removes positions 2, 1,
			// then 0.
			for(int i = itemDetailsList.size() - 1; i >= 0; i--)
			{
				mAdapter.removeItem(i);
			}
		}
	}



	private void checkForListItemsDisplay()
	{
		TextView emptyMessage = findViewById(R.id.ssoShoppingListEmpty);

		// The message shows only when an adapter exists and holds no items.
		if(mAdapter != null && mAdapter.getItemCount() == 0)
		{
			emptyMessage.setVisibility(View.VISIBLE);
		}
		else
		{
			emptyMessage.setVisibility(View.GONE);
		}
	}



	/**
	 * Collects the ID of every row in list order, for the remove-all request.
	 */
	private ArrayList<String> getAllItemIds()
	{
		ArrayList<String> allItemIds = new ArrayList<String>();

		for(int i = 0; i < itemDetailsList.size(); i++)
		{
			ValraRaAPIShoppingListDetails details = itemDetailsList.get(i);
			String id = details.ShoppingListItemID;
			allItemIds.add(id);
		}

		return allItemIds;
	}


	/**
	 * Only rows with isSelected set are included; with none checked the list is empty.
	 */
	private ArrayList<String> getSelectedItemIds()
	{
		ArrayList<String> selectedItemIds = new ArrayList<>();

		for(int i = 0; i < itemDetailsList.size(); i++)
		{
			ValraRaAPIShoppingListDetails details = itemDetailsList.get(i);

			if(details.isSelected)
			{
				String id = details.ShoppingListItemID;
				selectedItemIds.add(id);
			}
		}

		return selectedItemIds;
	}


	private class DeleteListItem extends AsyncTask<Void, Void, Integer>
	{
		/**
		 * The context, token and removal type are read with get() when the request is sent.
		 */
		private WeakReference<Context> context;
		// The id list and shopper number are held strongly, so they stay reachable until the
		// task has sent them.
		private final ArrayList<String> itemIds;
		private final String frqShopperNo;
		private WeakReference<String> apiToken;
		private WeakReference<Integer> typeOfRemoval;

		DeleteListItem(Context context, String frqShopperNo, String apiToken,
					   ArrayList<String> itemIds, Integer currentRemoval)
        {
            this.context = new WeakReference<Context>(context);
			this.frqShopperNo = frqShopperNo;
			this.apiToken = new WeakReference<String>(apiToken);
			this.itemIds = itemIds;
			this.typeOfRemoval = new WeakReference<Integer>(currentRemoval);
		}

		@Override
		protected Integer doInBackground(Void... params)
		{
			return WebService.valraraAPIDeleteItemFromList(this.context.get(), this.frqShopperNo,
					this.apiToken.get(), this.itemIds, this.typeOfRemoval.get());
		}


        @Override
		protected void onPostExecute(Integer removalResult)
		{
			// The service's return value, not the type requested, decides which local removal
			// runs; any other value, such as a failure code, shows a toast and keeps every row.
			if(removalResult.equals(REMOVE_ALL))
			{
				removeAll();
			}
			else if(removalResult.equals(REMOVE_CHECKED))
			{
				removeCheckedItems();
			}
			else
			{
				Toast.makeText(context.get(),
						getString(R.string.sso_shopping_list_delete_item_fail),
						Toast.LENGTH_SHORT).show();
			}
		}
	}


	private void displayRemoveAllAlert()
	{
        AlertDialog.Builder alertbox = new AlertDialog.Builder(this);
        alertbox.setTitle(R.string.sso_shopping_list_alert_remove_all_title);
        alertbox.setMessage(R.string.sso_shopping_list_alert_remove_all_message);
        // Cancel finishes the whole activity, not only the dialog.
        alertbox.setNegativeButton(R.string.cancel, (dialog, which) -> SSOShoppingList.this.finish());
        alertbox.setPositiveButton(R.string.sso_shopping_list_alert_pos_btn_text, (dialog, which) ->
        {
            // Uses the apiToken that onOptionsItemSelected set just before it opened this dialog.
            ArrayList<String> itemsToDelete = getAllItemIds();
            new DeleteListItem(SSOShoppingList.this, db.getFrqShopperNum(), apiToken, itemsToDelete, REMOVE_ALL).execute();
        });
        alertbox.create().show();
	}


	private void checkAll()
	{
		// Sets the flag on each row and then refreshes once; nothing runs when the list is empty.
		if(itemDetailsList.size() > 0)
		{
			for(int i = 0; i < itemDetailsList.size(); i++)
			{
				itemDetailsList.get(i).isSelected = true;
			}
			mAdapter.notifyDataSetChanged();
		}
	}

	/**
	 * Same as checkAll, but clears every flag.
	 */
	private void uncheckAll()
	{
		if(itemDetailsList.size() > 0)
		{
			for(int i = 0; i < itemDetailsList.size(); i++)
			{
				itemDetailsList.get(i).isSelected = false;
			}
			mAdapter.notifyDataSetChanged();
		}
	}



	private void setRecyclerView()
	{
		RecyclerView recyclerView = findViewById(R.id.ssoListRecyclerView);
		LinearLayoutManager mLayoutManager = new LinearLayoutManager(this);
		recyclerView.setLayoutManager(mLayoutManager);

		// The adapter wraps itemDetailsList, and this activity is its click listener, so row taps
		// reach onClick below.
		mAdapter = new SSOListDetailsAdapter(this, itemDetailsList);
		mAdapter.setClickListener(this);
		recyclerView.setAdapter(mAdapter);
		recyclerView.addItemDecoration(new DividerItemDecoration(recyclerView.getContext(),
				DividerItemDecoration.VERTICAL));
	}



	@Override
	public void onClick(View view, int position)
	{
		// position indexes itemDetailsList directly because the adapter shows that same list.
		ValraRaAPIShoppingListDetails details = itemDetailsList.get(position);
        apiToken = ValraRaAPI.getToken(SSOShoppingList.this);
        Bundle bundle = new Bundle();
        bundle.putString("apiToken", apiToken);
        bundle.putString("frqShopperNo", db.getFrqShopperNum());
        bundle.putString("listId", listId);
        bundle.putString("itemName", details.ItemDescription);
        // Passed so the edit dialog knows which row of the shared list it is changing.
        bundle.putInt("position", position);
        bundle.putSerializable("adapter", mAdapter);
        bundle.putSerializable("itemList", itemDetailsList);
        FragmentManager fm = getSupportFragmentManager();
        EditItemDialogFragment editItemFrag = new EditItemDialogFragment();
        editItemFrag.setArguments(bundle);
        editItemFrag.show(fm, "edit_item_details");
	}

	/**
	 * Required by RecyclerViewItemClickListener; row menu actions are ignored on this screen.
	 */
	@Override
	public void onMenuAction(ValraRaAPIShoppingList details, MenuItem menuItem, int position)
    {

    }

}
