/*
 * Shows the signed-in shopper's shopping lists from the web API in a RecyclerView and lets the
 * user create, open and delete lists. Each onResume runs getShoppingList, which replaces the
 * static shoppingList and builds a fresh static mAdapter. The create and delete tasks reach
 * mAdapter and shoppingList statically, so they rely on a load having finished first. Creating
 * goes from the floating button through a name dialog to CreateShoppingList, which appends the new
 * list to the adapter and opens SSOShoppingList for it. Tapping a row opens SSOShoppingList with
 * that list's name, items and id, and the row menu starts DeleteShoppingList.
 */
package valrara.cms.base.views.activities;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.app.ActivityOptionsCompat;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import valrara.cms.base.R;
import valrara.cms.base.adapters.SSOListLandingAdapter;
import valrara.cms.base.databases.SQLDbHelper;
import valrara.cms.base.models.ValraRaAPIShoppingList;
import valrara.cms.base.models.ValraRaAPIShoppingListDetails;
import valrara.cms.base.networks.WebService;
import valrara.cms.base.utils.ValraRaAPI;
import valrara.cms.base.utils.RecyclerViewItemClickListener;
import valrara.cms.base.utils.Utils;
import valrara.cms.base.views.widgets.NavigationDrawer;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class SSOShoppingListLanding extends AppCompatActivity implements RecyclerViewItemClickListener{

    /**
     * Static so the static nested tasks can read and replace it; CreateShoppingList uses its size
     * as the insert position for a new row.
     */
    private static List<ValraRaAPIShoppingList> shoppingList;
    private SQLDbHelper db;
    private TextView noListTextView;
    private RecyclerView mRecyclerView;
    private ProgressBar progressBar;
    private static SSOListLandingAdapter mAdapter;
    private NavigationDrawer NavDrawer;
    /**
     * Holds the result of the latest creation call and is what CreateShoppingList returns to its
     * onPostExecute.
     */
    private static ValraRaAPIShoppingList newList;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        db = SQLDbHelper.getDbHelper(getApplicationContext());
        // Starts empty so size() and get() are valid before the first load assigns the fetched
        // list.
        shoppingList = new ArrayList<>();
        setContentView(R.layout.sso_shopping_list_landing);
        Utils.setActionBar(this);
        NavDrawer = new NavigationDrawer(this, findViewById(R.id.drawer_layout));

        Utils.setCustomFontTitle(getApplicationContext(), this, getString(R.string.sso_shopping_list_title));

        progressBar = findViewById(R.id.ssoShoppingListLandingPB);
        noListTextView = findViewById(R.id.ssoNoListTextView);
        FloatingActionButton addListFAB = (FloatingActionButton) findViewById(R.id.ssoListLandingFAB);
        addListFAB.setOnClickListener(view -> {
            addNewList();
        });

        // When not signed in, only a prompt is shown; the rest of the screen is still built.
        if (!db.isLoggedOn()) {
            Utils.loginAlertDialog(this, getString(R.string.sso_shopping_list_not_signed));
        }

        // Must run here in onCreate, because onResume passes mRecyclerView into getShoppingList
        // and that reference has to be set by then.
        setRecyclerView();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads each time the screen comes back, so changes made in SSOShoppingList show up, and
        // a new adapter replaces the old one.
        new getShoppingList(this, progressBar, db, noListTextView, mRecyclerView).execute();
    }



    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // Syncs the drawer toggle icon with the drawer's open or closed state after the activity
        // is restored.
        NavDrawer.mDrawerToggle.syncState();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        super.onOptionsItemSelected(item);
        // The result of super is discarded; whether the item counts as handled is decided only by
        // the drawer toggle.
        return NavDrawer.mDrawerToggle.onOptionsItemSelected(item);
    }

    private void addNewList() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(getString(R.string.sso_shopping_list_alert_title));

        View view= getLayoutInflater().inflate(R.layout.simple_alertdialog_et, null);
        final EditText editText = view.findViewById(R.id.editText);
        editText.requestFocus();
        builder.setView(view);

        builder.setCancelable(true);
        builder.setNegativeButton(getString(R.string.cancel), null);
        // An empty name shows a toast and nothing is sent; any other text, including only spaces,
        // goes to CreateShoppingList as typed.
        builder.setPositiveButton(getString(R.string.ok), (dialog, id) -> {
            String listName = editText.getText().toString();
            if (listName.equals("")) {
                Toast.makeText(SSOShoppingListLanding.this, getText(R.string.sso_shopping_list_empty_list_name), Toast.LENGTH_SHORT).show();
            } else {
                new CreateShoppingList(SSOShoppingListLanding.this, db, listName).execute();
            }
        });

        AlertDialog dialog = builder.create();
        dialog.show();
    }

    /**
     * Creates the list on the server in the background, then on the UI thread adds it to the
     * landing list and opens it, or shows a failure toast when the result is null.
     */
    private static class CreateShoppingList extends AsyncTask<Void, Void, ValraRaAPIShoppingList> {

        private WeakReference<Activity> mContext;
        private WeakReference<SQLDbHelper> mDB;
        private String mListName;

        CreateShoppingList(Activity context, SQLDbHelper db, String listName) {
            this.mContext = new WeakReference<>(context);
            this.mDB = new WeakReference<>(db);
            this.mListName = listName;
        }

        @Override
        protected ValraRaAPIShoppingList doInBackground(Void... voids) {
            String token = ValraRaAPI.getToken(mContext.get());
            if (token != null) {
                newList = WebService.valraraAPICreateShoppingList(mContext.get(), mDB.get().getFrqShopperNum(), token, mListName);
            }

            return newList;
        }

        @Override
        protected void onPostExecute(ValraRaAPIShoppingList shoppingList) {
            if (shoppingList != null) {
                ArrayList<ValraRaAPIShoppingListDetails> emptyList = new ArrayList<>();
                // The insert position is the current list size, so the row goes at the end; for
                // example, with 3 lists it is added at index 3.
                mAdapter.addItem(shoppingList, SSOShoppingListLanding.shoppingList.size());
                Intent ssoListIntent = new Intent(mContext.get(), SSOShoppingList.class);
                ssoListIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                ssoListIntent.putExtra("listName", mListName);
                // A newly created list has no items, so an empty ArrayList is passed under the
                // same extra keys that onClick uses.
                ssoListIntent.putExtra("itemList", emptyList);
                ssoListIntent.putExtra("listId", shoppingList.ShoppingListID);
                mContext.get().startActivity(ssoListIntent);
            } else {
                Toast.makeText(mContext.get(), mContext.get().getString(R.string.sso_shopping_list_creation_fail), Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    public void onClick(View view, int position) {
        // The position indexes the static shoppingList, which is the list the current adapter was
        // built from at the last load.
        ValraRaAPIShoppingList currList = shoppingList.get(position);
        ArrayList<ValraRaAPIShoppingListDetails> itemList = currList.ShoppingListDetails;

        Intent ssoListIntent = new Intent(SSOShoppingListLanding.this, SSOShoppingList.class);
        ssoListIntent.putExtra("listName", currList.Description);
        ssoListIntent.putExtra("itemList", itemList);
        ssoListIntent.putExtra("listId", currList.ShoppingListID);

        // The scale-up animation starts at the RecyclerView's top-left corner (0,0) and spans its
        // full width and height.
        ActivityCompat.startActivity(this, ssoListIntent,
                ActivityOptionsCompat.makeScaleUpAnimation(mRecyclerView, 0, 0, mRecyclerView.getWidth(), mRecyclerView.getHeight()).toBundle());
    }

    @Override
    public void onMenuAction(ValraRaAPIShoppingList list, MenuItem item, int position) {

        // Only the menu item with id 1 does anything here: it starts a server-side delete of that
        // list. Any other id is ignored.
        switch (item.getItemId()) {
            case 1:
                new DeleteShoppingList(this, db.getFrqShopperNum(), list.ShoppingListID, mAdapter, position).execute();
                break;
        }
    }

    /**
     * Deletes a list on the server and gets back the lists that remain; the row is removed only if
     * that count is exactly one less than the adapter's.
     */
    private static class DeleteShoppingList extends AsyncTask<Void, Void, List<ValraRaAPIShoppingList>> {
        WeakReference<Context> context;
        final String frqShopperNo;
        WeakReference<String> listId;
        WeakReference<SSOListLandingAdapter> adapter;
        WeakReference<Integer> indexToRemove;

        DeleteShoppingList(Context ctx, String num, String id,
                           SSOListLandingAdapter mAdapter, Integer index) {
            this.context = new WeakReference<>(ctx);
            this.frqShopperNo = num;
            this.listId = new WeakReference<>(id);
            this.adapter = new WeakReference<>(mAdapter);
            this.indexToRemove = new WeakReference<>(index);
        }

        @Override
        protected List<ValraRaAPIShoppingList> doInBackground(Void... voids) {

            String token = ValraRaAPI.getToken(context.get());

            List<ValraRaAPIShoppingList> returnedList = WebService.valraraAPIDeleteShoppingList(
                    context.get(), frqShopperNo, token, listId.get());

            return returnedList;
        }

        @Override
        protected void onPostExecute(List<ValraRaAPIShoppingList> result) {
            // Compares against the static mAdapter, not the weak adapter field. For example, with
            // 4 rows, a reply of 3 lists removes the row at indexToRemove, while a reply of 4
            // leaves the rows unchanged.
            if (result.size() == (SSOShoppingListLanding.mAdapter.getItemCount() - 1)) {
                SSOShoppingListLanding.mAdapter.removeItem(indexToRemove.get());
                // A full refresh after the removal redraws every row, so rows after the removed
                // one show their new positions.
                SSOShoppingListLanding.mAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Sets up a vertical list with dividers and 300 ms add and remove animations; getShoppingList
     * attaches the adapter later.
     */
    private void setRecyclerView() {

        mRecyclerView = findViewById(R.id.ssoListLandingRecyclerView);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(this);
        mRecyclerView.setLayoutManager(mLayoutManager);

        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(
                mRecyclerView.getContext(), LinearLayoutManager.VERTICAL);
        mRecyclerView.addItemDecoration(dividerItemDecoration);

        RecyclerView.ItemAnimator mItemAnimator = new DefaultItemAnimator();
        mItemAnimator.setAddDuration(300);
        mItemAnimator.setRemoveDuration(300);
        mRecyclerView.setItemAnimator(mItemAnimator);
    }

    /**
     * Hides both the list and the empty-state text while the spinner shows, fetches the lists in
     * the background, then builds a new adapter and shows either the list or the empty-state text.
     */
    private static class getShoppingList extends AsyncTask<Void, Void, Void> {
        private WeakReference<Context> mContext;
        private WeakReference<SQLDbHelper> mDB;
        private WeakReference<ProgressBar> mProgressBar;
        private WeakReference<TextView> mTextView;
        private WeakReference<RecyclerView> mRecyclerView;

        getShoppingList(Context context, ProgressBar progressBar, SQLDbHelper db, TextView textView, RecyclerView recyclerView) {
            this.mContext = new WeakReference<>(context);
            this.mProgressBar = new WeakReference<>(progressBar);
            this.mDB = new WeakReference<>(db);
            this.mTextView = new WeakReference<>(textView);
            this.mRecyclerView = new WeakReference<>(recyclerView);
        }

        @Override
        protected void onPreExecute() {
            mTextView.get().setVisibility(View.GONE);
            mRecyclerView.get().setVisibility(View.GONE);
            mProgressBar.get().setVisibility(View.VISIBLE);
        }

        @Override
        protected Void doInBackground(Void... voids) {
            String token = ValraRaAPI.getToken(mContext.get());
            if (token != null) {
                // When no token is available, shoppingList keeps its previous contents, which on
                // first load is the empty list from onCreate.
                shoppingList = WebService.valraraAPIGetShoppingList(mContext.get(), token, mDB.get().getFrqShopperNum());
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            mProgressBar.get().setVisibility(View.GONE);
            // The cast makes this task work only when it was started with an
            // SSOShoppingListLanding, whose onClick and onMenuAction receive the row events.
            mAdapter = new SSOListLandingAdapter(shoppingList);
            mRecyclerView.get().setAdapter(mAdapter);
            mAdapter.setClickListener((SSOShoppingListLanding) mContext.get());

            // Zero lists shows the no-list text instead of the RecyclerView.
            if (shoppingList.size() > 0) {
                mTextView.get().setVisibility(View.GONE);
                mRecyclerView.get().setVisibility(View.VISIBLE);
            } else {
                mRecyclerView.get().setVisibility(View.GONE);
                mTextView.get().setVisibility(View.VISIBLE);
            }
        }
    }

}
