/*
 * Shows the saved shopping list as an expandable list, grouped under one header per category, with
 * every checked object moved into a single checked group that is sorted last. The static
 * headerArray and categorizedArray hold the grouping and are shared with the adapter and the
 * static helpers. organizeList rebuilds them from db.getListContents(), deleteEmptyHeaders prunes
 * empty groups, and the adapter is then notified or rebuilt. Typing in the search view lays two
 * ListViews over the list: one holds a CustomItem made from the typed text, the other holds server
 * suggestions loaded by an AsyncTask. Picking either entry, or submitting, adds it to the database
 * and refreshes the grouping.
 */
package valrara.cms.base.views.activities;

import android.app.AlertDialog;
import android.app.SearchManager;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.ActionMode;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ExpandableListView;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.SearchView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.view.MenuItemCompat;

import valrara.cms.base.R;
import valrara.cms.base.adapters.ShoppingListAdapter;
import valrara.cms.base.adapters.ShoppingListSearchAdapter;
import valrara.cms.base.databases.SQLDbHelper;
import valrara.cms.base.models.AdGroup;
import valrara.cms.base.models.Coupon;
import valrara.cms.base.models.CustomItem;
import valrara.cms.base.models.EcomAdSpace;
import valrara.cms.base.models.Header;
import valrara.cms.base.models.Item;
import valrara.cms.base.models.ListObject;
import valrara.cms.base.models.ShopToCookItem;
import valrara.cms.base.networks.WebService;
import valrara.cms.base.utils.Utils;
import valrara.cms.base.views.widgets.NavigationDrawer;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

public class ShoppingList extends AppCompatActivity implements SearchView.OnQueryTextListener {
    /**
     * Built in onCreate, and built again in onResume when the dynamic_nav_drawer string is "1".
     */
    private NavigationDrawer NavDrawer;

    /**
     * Database helper used for every read and write of list contents. It is static because the
     * static organizeList calls checkListCheckedStatus on it.
     */
    private static SQLDbHelper db;
    protected static ExpandableListView expListView;
    /**
     * Non-null only while the edit/delete action mode is showing. onDestroyActionMode sets it back
     * to null.
     */
    private ActionMode actionMode;
    private float initialX;
    /**
     * Ordered group headers shown by the adapter. Each header's title is the key into
     * categorizedArray.
     */
    protected static List<Header> headerArray;
    /**
     * Maps a header title to the objects shown under that header. The checked group is keyed by
     * the shopping_list_checked_items string.
     */
    protected static HashMap<String, List<Object>> categorizedArray;
    /**
     * Rebuilt in onResume and after each addition from search. The action mode and the menu
     * options read children through it.
     */
    protected static ShoppingListAdapter listAdapter;
    /**
     * Group and child of the last long-pressed child. They are set before the action mode starts,
     * so onActionItemClicked acts on that row.
     */
    protected int GroupPosition, ChildPosition;
    /**
     * Snapshot of the database contents, taken when the list was last loaded. deleteAll and
     * emailList decide whether the list is empty from it, not from the database.
     */
    private List<Object> listContents;
    /**
     * Loaded at the end of onCreate, so animateListChild has nothing to play before that.
     */
    private static Animation checkOnAnim;

    /**
     * Overlay lists created on demand by onQueryTextChange. They are null whenever no search
     * overlay is showing.
     */
    private ListView searchResultsListView, enteredTextListView;
    protected FrameLayout frameLayout;
    /**
     * Written by ItemWebService on its background thread and read in onPostExecute on the main
     * thread.
     */
    private List<Item> itemsList;
    private SearchView searchView;
    /**
     * True from onCreate until onDestroy of this activity.
     */
    public static Boolean Active = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.shopping_list_layout);
        Active = true;

        // The collections are static and outlive an activity instance, so each creation starts
        // from empty ones.
        headerArray = new ArrayList<>();
        categorizedArray = new HashMap<>();

        Drawable bg = getResources().getDrawable(R.drawable.navigationbar);
        getSupportActionBar().setBackgroundDrawable(bg);

        NavDrawer = new NavigationDrawer(this, findViewById(valrara.cms.base.foodbazaar.R.id.drawer_layout));

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);

        Utils.setCustomFontTitle(getApplicationContext(), this, getString(R.string.shopping_list_title));

        db = SQLDbHelper.getDbHelper(this);
        expListView = findViewById(R.id.expandListView);
        listContents = db.getListContents();
        itemsList = new ArrayList<>();

        // With an empty list no adapter is set here. onResume always follows onCreate and builds
        // the adapter.
        if (listContents.size() == 0) {
            findViewById(R.id.expandListView).setVisibility(View.GONE);
            findViewById(R.id.emptyListLayout).setVisibility(View.VISIBLE);
        } else {
            findViewById(R.id.expandListView).setVisibility(View.VISIBLE);
            findViewById(R.id.emptyListLayout).setVisibility(View.GONE);

            organizeList(getApplicationContext(), listContents);

            listAdapter = new ShoppingListAdapter(this, headerArray, categorizedArray);
            expListView.setAdapter(listAdapter);
        }

        //long click to open the action bar with options to edit or delete
        expListView.setOnItemLongClickListener((parent, view, position, id) -> {
            // The id is read as a packed position. Only child rows start the action mode, and
            // group rows return false so the long press is not consumed.
            int itemType = ExpandableListView.getPackedPositionType(id);
            if (itemType == ExpandableListView.PACKED_POSITION_TYPE_CHILD) {
                //get item's position from expandable list
                ChildPosition = ExpandableListView.getPackedPositionChild(id);
                GroupPosition = ExpandableListView.getPackedPositionGroup(id);

                //if the action mode is already started, just pass on
                if (actionMode != null) return false;
                // The positions are stored before startActionMode, because the callback reads them
                // when a menu item is tapped.
                expListView.setItemChecked(position, true);
                actionMode = startActionMode(actionModeCallback);

                view.setSelected(true);
                return true;
            } else {
                return false;
            }
        });

        // A tap looks up the object by its group's title and child index, then opens the detail
        // screen that matches its runtime type. Types not listed open nothing.
        expListView.setOnChildClickListener((parent, v, groupPosition, childPosition, id) -> {
            String gTitle = headerArray.get(groupPosition).getTitle();
            Object currentObject = categorizedArray.get(gTitle).get(childPosition);

            if (currentObject instanceof AdGroup) {
                Intent intent = new Intent(getApplicationContext(), WeeklyAdDetail.class);
                intent.putExtra("adGroup", (AdGroup) currentObject);
                startActivity(intent);

            } else if (currentObject instanceof Coupon) {
                Intent intent = new Intent(getApplicationContext(), CouponsDetail.class);
                intent.putExtra("coupon", (Coupon) currentObject);
                startActivity(intent);
            } else if (currentObject instanceof CustomItem || currentObject instanceof Item) {
                Intent intent = new Intent(getApplicationContext(), ShoppingListDetail.class);
                intent.putExtra("currentItem", (android.os.Parcelable) currentObject);
                startActivity(intent);
            } else if (currentObject instanceof ShopToCookItem) {
                Intent intent = new Intent(getApplicationContext(), WeeklyAdSTCDetail.class);
                intent.putExtra("stcItem", (ShopToCookItem) currentObject);
                // Only the tap path tags the ShopToCookItem detail screen with a source of "list".
                intent.putExtra("source", "list");
                startActivity(intent);
            } else if (currentObject instanceof EcomAdSpace) {
                Intent intent = new Intent(getApplicationContext(), WeeklyAdEcomDetail.class);
                intent.putExtra("adSpace", (EcomAdSpace) currentObject);
                startActivity(intent);
            }
            // Returning false leaves the list's default click handling in place after the detail
            // screen is started.
            return false;
        });

        checkOnAnim = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.shopping_list_check_anim);
    }

    /*******************
     * EVENT HANDLERS
     *******************/

    /********************
     * ACTION BAR HANDLER
     * *********************/
    private ActionMode.Callback actionModeCallback = new ActionMode.Callback() {
        // Inflates the edit/delete menu. Returning true lets the action mode start.
        @Override
        public boolean onCreateActionMode(ActionMode mode, Menu menu) {
            mode.getMenuInflater().inflate(R.menu.shopping_list_context_action, menu);
            return true;
        }

        // Returning false reports that the menu was not changed on preparation.
        @Override
        public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
            return false;
        }

        @Override
        public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
            // Reads the object at the stored long-press position. The cast assumes every child of
            // the adapter is a ListObject.
            ListObject itemToDelete = (ListObject) listAdapter.getChild(GroupPosition, ChildPosition);
            switch (item.getItemId()) {
                // Edit opens the same detail screen a tap would for the object's type. An
                // unmatched type returns false and leaves the action mode open.
                case R.id.edit_widget:
                    if (itemToDelete instanceof AdGroup) {
                        Intent intent = new Intent(getApplicationContext(), WeeklyAdDetail.class);
                        intent.putExtra("adGroup", (AdGroup) itemToDelete);
                        startActivity(intent);

                    } else if (itemToDelete instanceof Coupon) {
                        Intent intent = new Intent(getApplicationContext(), CouponsDetail.class);
                        intent.putExtra("coupon", (Coupon) itemToDelete);
                        startActivity(intent);

                    } else if (itemToDelete instanceof CustomItem || itemToDelete instanceof Item) {
                        Intent intent = new Intent(getApplicationContext(), ShoppingListDetail.class);
                        intent.putExtra("currentItem", (android.os.Parcelable) itemToDelete);
                        startActivity(intent);

                    } else if (itemToDelete instanceof ShopToCookItem) {
                        Intent intent = new Intent(getApplicationContext(), WeeklyAdSTCDetail.class);
                        intent.putExtra("stcItem", (ShopToCookItem) itemToDelete);
                        startActivity(intent);

                    } else if (itemToDelete instanceof EcomAdSpace) {
                        Intent intent = new Intent(getApplicationContext(), WeeklyAdEcomDetail.class);
                        intent.putExtra("adSpace", (EcomAdSpace) itemToDelete);
                        startActivity(intent);
                    } else { return false; }
                    // Finishing the mode runs onDestroyActionMode, which clears actionMode so
                    // another long press can start one.
                    mode.finish();
                    return true;
                case R.id.delete_widget:
                    // Removes the object from the in-memory group keyed by its own category. A
                    // checked object read from the list has the checked group's title as its
                    // category, so it leaves the checked group.
                    categorizedArray.get(itemToDelete.getCategory()).remove(itemToDelete);
                    // The in-memory removal comes first so that deleteEmptyHeaders sees the
                    // emptied group and drops its header before the adapter is notified.
                    db.deleteFromList(itemToDelete);
                    deleteEmptyHeaders(getApplicationContext());

                    listAdapter.notifyDataSetChanged();

                    //if the list is empty we show the empty list image
                    if (db.isListEmpty()) {
                        // The empty-state check uses the database rather than listContents, which
                        // this path does not refresh.
                        findViewById(R.id.expandListView).setVisibility(View.GONE);
                        findViewById(R.id.emptyListLayout).setVisibility(View.VISIBLE);
                    }
                    mode.finish();
                    return true;
                // Items that are neither edit nor delete are not handled and leave the mode open.
                default: return false;
            }
        }
        // Called when the user exits the action mode
        @Override
        public void onDestroyActionMode(ActionMode mode) {actionMode = null;}
    };


    /***********************
     * ActionBar Overrides *
     **********************/
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Builds the menu and wires the search view whose query listener is this activity.
        MenuInflater inflaterMenu = getMenuInflater();

        // The using_shopping_list_scanner string picks the menu: "0" selects shopping_list_menu,
        // and any other value selects shopping_list_menu_new.
        if (getResources().getString(R.string.using_shopping_list_scanner).equals("0")) {
            inflaterMenu.inflate(R.menu.shopping_list_menu, menu);
        } else {
            inflaterMenu.inflate(R.menu.shopping_list_menu_new, menu);
        }

        SearchManager searchManager = (SearchManager) getSystemService(Context.SEARCH_SERVICE);
        final MenuItem item = menu.findItem(R.id.search_widget);
        // The search view comes from the search item's action view. The query callbacks below
        // depend on this field being set.
        searchView = (SearchView) MenuItemCompat.getActionView(item);
        searchView.setSearchableInfo(searchManager.getSearchableInfo(getComponentName()));
        searchView.setSubmitButtonEnabled(false);
        // Tapping the search item opens the text field straight away. Returning false lets the
        // default menu handling continue.
        item.setOnMenuItemClickListener(menuItem -> {
            if (menuItem.getItemId() == R.id.search_widget) {
                searchView.setIconified(false);
            }
            return false;
        });

        searchView.setOnQueryTextListener(this);
        searchView.setQueryHint(getResources().getString(R.string.shopping_list_add_item));

        // Closing collapses both the view and the menu item. Returning true marks the close as
        // handled here.
        searchView.setOnCloseListener(() -> {
            searchView.onActionViewCollapsed();
            item.collapseActionView();
            return true;
        });

        return true;
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // Syncing after restoration makes the drawer toggle icon match whether the drawer is open.
        NavDrawer.mDrawerToggle.syncState();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The drawer toggle gets the first look at each tap, so the home button opens the drawer
        // before the menu options below are checked.
        if (NavDrawer.mDrawerToggle.onOptionsItemSelected(item)) {
            return true;
        }

        switch (item.getItemId()) {
            case R.id.checkAllOption:
                checkAll();
                return true;

            case R.id.uncheckAllOption:
                uncheckAll();
                return true;

            case R.id.deleteCheckedOption:
                deleteChecked();
                return true;

            case R.id.deleteAllOption:
                deleteAll();
                return true;

            case R.id.emailOption:
                emailList();
                return true;

            // The search item is left to its own click listener and action view.
            case R.id.search_widget:
                return false;

            default: return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Forwarded so the drawer toggle can adjust to the new configuration.
        NavDrawer.mDrawerToggle.onConfigurationChanged(newConfig);
    }

    /*****************
     * CUSTOM METHODS
     * ****************/

    @Override
    protected void onResume() {
        // Reloads from the database on each return to the screen, so changes made since the screen
        // was last shown are displayed.
        super.onResume();

        if (getString(R.string.dynamic_nav_drawer).equals("1")) {
            NavDrawer = new NavigationDrawer(this, findViewById(valrara.cms.base.foodbazaar.R.id.drawer_layout));
        }
        listContents = db.getListContents();

        organizeList(getApplicationContext(), listContents);
        // Pruning after organizeList removes headers that were left in headerArray from an earlier
        // pass but now have no objects.
        deleteEmptyHeaders(getApplicationContext());

        listAdapter = new ShoppingListAdapter(this, headerArray, categorizedArray);
        // A fresh adapter is set every time, and every group is then expanded.
        expListView.setAdapter(listAdapter);

        listAdapter.notifyDataSetChanged();

        for (int i = 0; i < listAdapter.getGroupCount(); i++) {
            expListView.expandGroup(i);
        }
    }

    //plays the check animation on a list child unless it was just added
    public static void animateListChild(View exists, Boolean justAdded) {
        // The animation is skipped for a null view and for a child flagged as just added.
        if (exists != null && !justAdded) {
            exists.startAnimation(checkOnAnim);
        }
    }

    /**
     * Regroups mContents into the shared collections. Only categorizedArray is cleared here.
     * headerArray keeps its earlier entries, and headers whose category no longer has objects stay
     * until deleteEmptyHeaders runs. With an empty mContents the loop never runs and headerArray
     * is left as it was, which is why deleteAll clears it first.
     */
    public static void organizeList(Context context, List<Object> mContents) {
        //empty the collection so when it gets refreshed it always has
        //fresh information
        categorizedArray.clear();

        // Each object is checked against the database and placed either in the checked group or in
        // its own category group.
        for (Object o : mContents) {
            // contains and remove on headerArray compare with Header.equals, so this new instance
            // stands for the checked header already in the list.
            Header futureMemberItem = new Header(context.getString(R.string.shopping_list_checked_items), context.getString(R.string.shopping_list_categories), false);
            // Because the map was cleared, the first pass always drops the checked header. It is
            // added back only when a checked object is found. With a non-empty mContents, the
            // checked header is therefore present afterwards exactly when at least one object is
            // checked.
            if (categorizedArray.get(context.getString(R.string.shopping_list_checked_items)) != null) {
                if (categorizedArray.get(context.getString(R.string.shopping_list_checked_items)).size() == 0) {
                    headerArray.remove(futureMemberItem);
                    categorizedArray.remove(futureMemberItem.getTitle());
                }
            } else {
                headerArray.remove(futureMemberItem);
                categorizedArray.remove(futureMemberItem.getTitle());
            }

            // The checked status comes from the database, not from the object. A checked object
            // goes into the checked group whatever its type.
            if (db.checkListCheckedStatus(o)) {
                if (!headerArray.contains(futureMemberItem)) {
                    headerArray.add(futureMemberItem);
                }

                if (categorizedArray.get(context.getString(R.string.shopping_list_checked_items)) == null) {
                    categorizedArray.put(futureMemberItem.getTitle(), new ArrayList<>());
                }

                List<Object> checkedList = categorizedArray.get(context.getString(R.string.shopping_list_checked_items));
                checkedList.add(o);
                categorizedArray.put(context.getString(R.string.shopping_list_checked_items), checkedList);

            } else {
                // Unchecked objects are grouped by getCategory(). Each of the type branches adds
                // the header once and appends the object to that category's list, creating the
                // list the first time. An unchecked object of any type not listed is dropped.
                if (o instanceof Coupon) {
                    Coupon currentCoupon = (Coupon) o;

                    Header memberItem = new Header(currentCoupon.getCategory(), context.getString(R.string.shopping_list_categories), false);

                    if (!headerArray.contains(memberItem)) {
                        headerArray.add(memberItem);
                    }

                    if (categorizedArray.containsKey(currentCoupon.getCategory())) {
                        List<Object> groupMember = categorizedArray.get(currentCoupon.getCategory());

                        groupMember.add(o);
                        categorizedArray.put(currentCoupon.getCategory(), groupMember);
                    } else {
                        List<Object> groupMember = new ArrayList<>();
                        groupMember.add(o);
                        categorizedArray.put(currentCoupon.getCategory(), groupMember);
                    }

                } else if (o instanceof AdGroup) {
                    AdGroup currentAdGroup = (AdGroup) o;

                    Header memberItem = new Header(currentAdGroup.getCategory(), context.getString(R.string.shopping_list_categories), false);

                    if (!headerArray.contains(memberItem)) {
                        headerArray.add(memberItem);
                    }

                    if (categorizedArray.containsKey(currentAdGroup.getCategory())) {
                        List<Object> groupMember = categorizedArray.get(currentAdGroup.getCategory());

                        groupMember.add(o);
                        categorizedArray.put(currentAdGroup.getCategory(), groupMember);
                    } else {
                        List<Object> groupMember = new ArrayList<>();
                        groupMember.add(o);
                        categorizedArray.put(currentAdGroup.getCategory(), groupMember);
                    }

                } else if (o instanceof ShopToCookItem) {
                    ShopToCookItem stcItem = (ShopToCookItem) o;
                    Header memberItem = new Header(stcItem.getCategory(), context.getString(R.string.shopping_list_categories), false);
                    if (!headerArray.contains(memberItem)) {
                        headerArray.add(memberItem);
                    }

                    if (categorizedArray.containsKey(stcItem.getCategory())) {
                        List<Object> groupMember = categorizedArray.get(stcItem.getCategory());
                        groupMember.add(o);
                        categorizedArray.put(stcItem.getCategory(), groupMember);
                    } else {
                        List<Object> groupMember = new ArrayList<>();
                        groupMember.add(o);
                        categorizedArray.put(stcItem.getCategory(), groupMember);
                    }
                } else if (o instanceof EcomAdSpace) {
                    EcomAdSpace ecomItem = (EcomAdSpace) o;
                    Header memberItem = new Header(ecomItem.getCategory(), context.getString(R.string.shopping_list_categories), false);
                    if (!headerArray.contains(memberItem)) {
                        headerArray.add(memberItem);
                    }

                    if (categorizedArray.containsKey(ecomItem.getCategory())) {
                        List<Object> groupMember = categorizedArray.get(ecomItem.getCategory());
                        groupMember.add(o);
                        categorizedArray.put(ecomItem.getCategory(), groupMember);
                    } else {
                        List<Object> groupMember = new ArrayList<>();
                        groupMember.add(o);
                        categorizedArray.put(ecomItem.getCategory(), groupMember);
                    }
                } else if (o instanceof Item) {
                    // Item is tested before CustomItem, so an object that is an instance of both
                    // is grouped by this branch.
                    Item ecomItem = (Item) o;
                    Header memberItem = new Header(ecomItem.getCategory(), context.getString(R.string.shopping_list_categories), false);
                    if (!headerArray.contains(memberItem)) {
                        headerArray.add(memberItem);
                    }

                    if (categorizedArray.containsKey(ecomItem.getCategory())) {
                        List<Object> groupMember = categorizedArray.get(ecomItem.getCategory());
                        groupMember.add(o);
                        categorizedArray.put(ecomItem.getCategory(), groupMember);
                    } else {
                        List<Object> groupMember = new ArrayList<>();
                        groupMember.add(o);
                        categorizedArray.put(ecomItem.getCategory(), groupMember);
                    }
                } else if (o instanceof CustomItem) {
                    CustomItem ecomItem = (CustomItem) o;
                    Header memberItem = new Header(ecomItem.getCategory(), context.getString(R.string.shopping_list_categories), false);
                    if (!headerArray.contains(memberItem)) {
                        headerArray.add(memberItem);
                    }

                    if (categorizedArray.containsKey(ecomItem.getCategory())) {
                        List<Object> groupMember = categorizedArray.get(ecomItem.getCategory());
                        groupMember.add(o);
                        categorizedArray.put(ecomItem.getCategory(), groupMember);
                    } else {
                        List<Object> groupMember = new ArrayList<>();
                        groupMember.add(o);
                        categorizedArray.put(ecomItem.getCategory(), groupMember);
                    }
                }
            }
        }
        //sort headerArray to make the checked category be the last one to display
        Collections.sort(headerArray, (header, t1) -> {
            // The comparator treats the checked header as greater than any other header.
            // Collections.sort is stable, so the other headers keep their insertion order. For
            // example, [Checked, Dairy, Produce] becomes [Dairy, Produce, Checked].
            if (header.getTitle().equals(context.getString(R.string.shopping_list_checked_items)))
                return 1;
            else if (t1.getTitle().equals(context.getString(R.string.shopping_list_checked_items)))
                return -1;
            return 0;
        });
    }

    /**
     * Marks every stored entry as checked, then regroups from a fresh read, prunes, notifies the
     * adapter and expands all groups.
     */
    public void checkAll() {
        // This local list hides the itemsList field used by the search suggestions.
        List<Object> itemsList = db.getListContents();

        if (itemsList != null) {
            for (Object o : itemsList) {
                db.toggleChecked((ListObject) o, true);
            }
            organizeList(getApplicationContext(), db.getListContents());
            deleteEmptyHeaders(getApplicationContext());

            listAdapter.notifyDataSetChanged();

            for (int i = 0; i < listAdapter.getGroupCount(); i++) {
                expListView.expandGroup(i);
            }
        }
    }

    /**
     * Clears the checked flag only for objects currently in the in-memory checked group. If there
     * is no checked group, nothing happens.
     */
    public void uncheckAll() {
        List<Object> checkedItemsList = categorizedArray.get(getString(R.string.shopping_list_checked_items));

        if (checkedItemsList != null) {
            for (Object o : checkedItemsList) {
                db.toggleChecked((ListObject) o, false);
            }

            // Regrouping after the database writes moves each object back under its own category.
            organizeList(getApplicationContext(), db.getListContents());
            deleteEmptyHeaders(getApplicationContext());

            listAdapter.notifyDataSetChanged();

            for (int i = 0; i < listAdapter.getGroupCount(); i++) {
                expListView.expandGroup(i);
            }
        }
    }

    /**
     * Asks for confirmation, then deletes every object in the checked group. If there is no
     * checked group, a toast is shown instead.
     */
    public void deleteChecked() {
        final List<Object> checkedItemsList = categorizedArray.get(getString(R.string.shopping_list_checked_items));

        if (checkedItemsList != null) {
            AlertDialog.Builder alertBuilder = new AlertDialog.Builder(this);
            alertBuilder.setTitle(getString(R.string.shopping_list_warning));
            alertBuilder.setMessage(getString(R.string.shopping_list_delete_checked_full));
            alertBuilder.setCancelable(true);

            alertBuilder.setPositiveButton(getResources().getString(R.string.ok), (dialog, which) -> {
                // The list object was captured before the dialog opened. The loop finishes before
                // organizeList clears the map.
                for (Object o : checkedItemsList) {
                    db.deleteFromList(o);
                }

                organizeList(getApplicationContext(), db.getListContents());
                deleteEmptyHeaders(getApplicationContext());

                listAdapter.notifyDataSetChanged();

                // An emptied list switches to the empty layout. Otherwise the remaining groups are
                // expanded again.
                if (db.isListEmpty()) {
                    findViewById(R.id.expandListView).setVisibility(View.GONE);
                    findViewById(R.id.emptyListLayout).setVisibility(View.VISIBLE);
                } else {
                    for (int i = 0; i < listAdapter.getGroupCount(); i++) {
                        expListView.expandGroup(i);
                    }
                }
            });

            // A null listener on the cancel button just dismisses the dialog.
            alertBuilder.setNegativeButton(getResources().getString(R.string.cancel), null);

            AlertDialog deleteDialog = alertBuilder.create();
            deleteDialog.show();
        } else {
            Toast.makeText(this, getString(R.string.shopping_list_delete_checked_empty), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * The size check uses listContents as last loaded, not a fresh database read.
     */
    public void deleteAll() {
        if (listContents.size() > 0) {
            AlertDialog.Builder alertBuilder = new AlertDialog.Builder(this);
            alertBuilder.setTitle(getString(R.string.shopping_list_warning));
            alertBuilder.setMessage(getString(R.string.shopping_list_delete_all_full));
            alertBuilder.setCancelable(true);

            alertBuilder.setPositiveButton(getResources().getString(R.string.ok), (dialog, which) -> {
                db.deleteAllFromList();
                // organizeList leaves headerArray untouched when given an empty list, so it is
                // cleared here, before the adapter is notified.
                headerArray.clear();
                listContents = db.getListContents();

                organizeList(getApplicationContext(), listContents);
                listAdapter.notifyDataSetChanged();

                findViewById(R.id.expandListView).setVisibility(View.GONE);
                findViewById(R.id.emptyListLayout).setVisibility(View.VISIBLE);
            });

            alertBuilder.setNegativeButton(getResources().getString(R.string.cancel), null);

            AlertDialog deleteDialog = alertBuilder.create();
            deleteDialog.show();
        } else {
            // When the snapshot is empty, both the list and ecom tables are cleared anyway and a
            // long toast is shown.
            db.deleteAllFromEcom();
            db.deleteAllFromList();

            Toast.makeText(this, getString(R.string.shopping_list_delete_all_empty), Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Builds a plain-text email of the list in displayed order and hands it to a chooser. An empty
     * snapshot shows a toast instead.
     */
    public void emailList() {
        if (listContents.size() > 0) {
            Intent intent = new Intent(Intent.ACTION_SEND);
            intent.setType("message/rfc822");

            // The subject is the subject string, a space, and today's date formatted as
            // month/day/year in US locale.
            SimpleDateFormat formatter = new SimpleDateFormat("MM/dd/yyyy", Locale.US);
            Date currentDate = new Date();

            intent.putExtra(Intent.EXTRA_SUBJECT, getResources().getString(R.string.shopping_list_email_subject) + " " + formatter.format(currentDate));
            StringBuilder emailBody = new StringBuilder();

            // Each header title is written on its own line, followed by one line per child. A
            // blank line follows each group that has a list.
            for (Header aGroup : headerArray) {
                emailBody.append(aGroup.getTitle()).append("\n");
                List<Object> aChild = categorizedArray.get(aGroup.getTitle());

                if (aChild != null) {
                    for (Object o : aChild) {
                        if (o instanceof AdGroup) {
                            emailBody.append(((AdGroup) o).getAdGroupTitle())
                                    .append("\n");
                        } else if (o instanceof Coupon) {
                            emailBody.append(((Coupon) o).getTitle())
                                    .append("\n");
                        } else if (o instanceof ShopToCookItem) {
                            emailBody.append(((ShopToCookItem) o).item_name).append("\n");
                        } else if (o instanceof EcomAdSpace) {
                            // For EcomAdSpace objects the OffsetX field is the text written.
                            emailBody.append(((EcomAdSpace) o).OffsetX).append("\n");
                        } else if (o instanceof Item) {
                            Item curItem = (Item) o;

                            emailBody.append(curItem.getDescription());
                            // The quantity is added only when it is not "1". For example,
                            // description Milk with quantity "2" gives the line "Milk (2)".
                            if (!curItem.getQuantity().equals("1")) {
                                emailBody.append(" (").append(curItem.getQuantity()).append(")");
                            }

                            emailBody.append("\n");
                        } else if (o instanceof CustomItem) {
                            CustomItem curItem = (CustomItem) o;

                            emailBody.append(curItem.getDescription());
                            if (!curItem.getQuantity().equals("1")) {
                                emailBody.append(" (").append(curItem.getQuantity()).append(")");
                            }

                            emailBody.append("\n");
                        }
                    }
                    emailBody.append("\n");
                }
            }
            // The signature string is added after a newline, once, at the end of the body.
            emailBody.append("\n" + getResources().getString(R.string.shopping_list_signature));

            intent.putExtra(Intent.EXTRA_TEXT, emailBody.toString());
            try {
                // If no installed app can handle the chooser intent, a short toast is shown
                // instead.
                startActivity(Intent.createChooser(intent, "Email list using..."));
            } catch (ActivityNotFoundException ex) {
                Toast.makeText(this, "There are no email clients installed.", Toast.LENGTH_SHORT).show();
            }
        } else {
            Toast.makeText(this, getResources().getString(R.string.shopping_list_empty),
                    Toast.LENGTH_LONG).show();
        }
    }

    @Override
    protected void onDestroy() {
        // The flag is cleared before the superclass tears the activity down.
        Active = false;

        super.onDestroy();
    }

    @Override
    public boolean onQueryTextSubmit(String query) {
        // On submit, the first row of the entered-text list is added, which is the CustomItem
        // built from the typed text. This relies on onQueryTextChange having created that list for
        // the current non-empty query.
        Object itemToAdd = enteredTextListView.getAdapter().getItem(0);

        if (itemToAdd != null) {
            db.addToList(itemToAdd);

            listContents = db.getListContents();

            organizeList(getApplicationContext(), listContents);
            // After the database write the grouping is rebuilt from a fresh read, and a new
            // adapter is set on the list.
            expListView.invalidate();

            listAdapter = new ShoppingListAdapter(getApplicationContext(), headerArray, categorizedArray);
            expListView.setAdapter(listAdapter);

            // Both overlays are removed and nulled so the next keystroke creates new ones. A
            // suggestion task that finishes later then finds searchResultsListView null and does
            // nothing.
            frameLayout.removeView(enteredTextListView);
            frameLayout.removeView(searchResultsListView);

            enteredTextListView = null;
            searchResultsListView = null;

            expListView.setVisibility(View.VISIBLE);
            expListView.refreshDrawableState();

            frameLayout.setBackgroundResource(R.drawable.background);
            frameLayout.bringChildToFront(expListView);
            // Clearing the query triggers onQueryTextChange with empty text, which restores the
            // normal list view.
            searchView.setQuery("", false);
            searchView.requestFocus();
        }

        // Returning true marks the submission as handled by this listener.
        return true;
    }

    @Override
    public boolean onQueryTextChange(String newText) {
        // Both query callbacks use the content frame that holds the list and the overlays.
        frameLayout = findViewById(R.id.content_frame);
        List<Object> itemArray = new ArrayList<>();

        // Empty text tears down the overlays and shows either the list or the empty layout,
        // depending on the listContents snapshot.
        if (newText.length() == 0) {
            frameLayout.removeView(enteredTextListView);
            frameLayout.removeView(searchResultsListView);
            frameLayout.setBackgroundResource(R.drawable.background);
            enteredTextListView = null;
            searchResultsListView = null;

            if (listContents.size() > 0) {
                findViewById(R.id.emptyListLayout).setVisibility(View.GONE);
                expListView.setVisibility(View.VISIBLE);
            } else {
                findViewById(R.id.emptyListLayout).setVisibility(View.VISIBLE);
            }

            frameLayout.bringChildToFront(expListView);
        } else {
            // Non-empty text hides the list and empty layout behind a white background while the
            // overlays are shown.
            frameLayout.setBackgroundColor(getResources().getColor(R.color.white));
            findViewById(R.id.emptyListLayout).setVisibility(View.GONE);
            expListView.setVisibility(View.GONE);

            // The overlays are created once per search and reused on later keystrokes. The
            // entered-text list wraps its single row, and the results list fills the frame.
            if (enteredTextListView == null) {
                enteredTextListView = new ListView(getApplicationContext());
                AbsListView.LayoutParams enteredTextLayoutParams = new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, AbsListView.LayoutParams.WRAP_CONTENT);
                enteredTextListView.setLayoutParams(enteredTextLayoutParams);
                frameLayout.addView(enteredTextListView);
            }

            if (searchResultsListView == null) {
                searchResultsListView = new ListView(getApplicationContext());
                AbsListView.LayoutParams searchResultsLayoutParams = new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, AbsListView.LayoutParams.MATCH_PARENT);
                searchResultsListView.setLayoutParams(searchResultsLayoutParams);
                frameLayout.addView(searchResultsListView);
            }

            // Shared by both overlays. A tapped row is written to the database, the list is
            // regrouped, and the screen leaves search mode, the same way as a submit.
            AdapterView.OnItemClickListener addItemToListener = (parent, view, position, id) -> {
                Object itemToAdd1 = parent.getAdapter().getItem(position);

                if (itemToAdd1 != null) {
                    db.addToList(itemToAdd1);

                    listContents = db.getListContents();

                    organizeList(getApplicationContext(), listContents);
                    expListView.invalidate();

                    listAdapter = new ShoppingListAdapter(getApplicationContext(), headerArray, categorizedArray);
                    expListView.setAdapter(listAdapter);

                    frameLayout.removeView(enteredTextListView);
                    frameLayout.removeView(searchResultsListView);

                    enteredTextListView = null;
                    searchResultsListView = null;

                    expListView.setVisibility(View.VISIBLE);
                    expListView.refreshDrawableState();

                    frameLayout.setBackgroundResource(R.drawable.background);
                    frameLayout.bringChildToFront(expListView);
                    searchView.setQuery("", false);
                }
            };

            findViewById(R.id.emptyListLayout).setVisibility(View.GONE);
            itemArray.clear();
            // The typed text becomes a CustomItem with quantity "1" in the added_items category,
            // shown as the only row above the suggestions.
            itemArray.add(0, new CustomItem(searchView.getQuery().toString(), "1", getString(R.string.added_items)));
            ShoppingListSearchAdapter mAdapter = new ShoppingListSearchAdapter(getApplicationContext(), itemArray);
            enteredTextListView.setAdapter(mAdapter);
            // Bringing the entered-text list to the front keeps it visible over the full-height
            // results list.
            frameLayout.bringChildToFront(enteredTextListView);

            // When app_id is "3", no server suggestions are requested and the results list gets no
            // adapter here.
            if (!getResources().getString(R.string.app_id).equals("3")) {
                // Suggestions are fetched only once the query is longer than two characters. For
                // example, "mi" empties the results, while "mil" starts a fetch.
                if (searchView.getQuery().length() > 2) {
                    new ItemWebService().execute(searchView.getQuery().toString());
                } else {
                    ArrayList<Object> tempList = new ArrayList<>();
                    ShoppingListSearchAdapter tempAdapter = new ShoppingListSearchAdapter(getApplicationContext(), tempList);
                    searchResultsListView.setAdapter(tempAdapter);
                }
            }

            // The listeners are set on each keystroke, so both overlays always use a listener
            // created for the current search.
            enteredTextListView.setOnItemClickListener(addItemToListener);
            searchResultsListView.setOnItemClickListener(addItemToListener);
        }

        return true;
    }


    //This class is created to pull updated items list from the server as it makes suggestions to the
    //user in the shopping list view
    private class ItemWebService extends AsyncTask<String, Void, Void> {

        /**
         * Runs off the main thread and stores the server's items for the typed query in the shared
         * itemsList field.
         */
        @Override
        protected Void doInBackground(String... params) {
            itemsList = WebService.fetchItemWebService(getResources().getString(R.string.app_id),
                    params[0]);
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            // The overlay may already be removed by a submit, a pick or a cleared query. In that
            // case the results are not shown.
            if (searchResultsListView != null) {
                // The items are copied into a new Object list to build the search adapter.
                ArrayList<Object> tempList = new ArrayList<>(itemsList);
                ShoppingListSearchAdapter innerAdapter = new ShoppingListSearchAdapter(getApplicationContext(), tempList);
                searchResultsListView.setAdapter(innerAdapter);

                // The entered-text row is raised again so it stays above the newly filled results.
                frameLayout.bringChildToFront(enteredTextListView);
            }
        }
    }

    /**
     * Removes every header whose group is missing or empty, except the checked header, which is
     * always kept. For example, with [Dairy, Checked] and no Dairy objects, only Checked remains.
     */
    public static void deleteEmptyHeaders(Context context) {
        // The loop walks a copy so that removing from headerArray does not change the list being
        // iterated.
        ArrayList<Header> tempHeaderList = new ArrayList<>(headerArray);
        for (Header aHeader : tempHeaderList) {
            List<Object> tempList = categorizedArray.get(aHeader.getTitle());
            if ((tempList == null || tempList.size() == 0) && !aHeader.getTitle().equals(context.getString(R.string.shopping_list_checked_items))) {
                categorizedArray.remove(aHeader.getTitle());
                headerArray.remove(aHeader);
            }
        }
    }
}
