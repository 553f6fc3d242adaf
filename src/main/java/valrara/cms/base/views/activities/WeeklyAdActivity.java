/*
 * Shows the weekly ad for the home store, or for the one configured store, as an expandable list
 * with search filtering. It also offers a PDF button and a store bar that leads to the store
 * locator. onResume starts a WeeklyAdWebService task unless the user is returning from the detail
 * screen. That task fetches ad groups off the main thread, buildListArrays groups them into
 * headerArray and categorizedArray, and onPostExecute attaches the adapter. String resources
 * compared with "1" or "0" switch single-store mode, direct PDF navigation and the detail screen,
 * and the drawer toggle is kept in sync through onPostCreate and configuration changes.
 */
package valrara.cms.base.views.activities;

import android.app.SearchManager;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ExpandableListView;
import android.widget.SearchView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.view.MenuItemCompat;

import valrara.cms.base.R;
import valrara.cms.base.adapters.WeeklyAdAdapter;
import valrara.cms.base.databases.SQLDbHelper;
import valrara.cms.base.models.AdGroup;
import valrara.cms.base.models.Header;
import valrara.cms.base.models.Stores;
import valrara.cms.base.networks.WebService;
import valrara.cms.base.utils.HomeStore;
import valrara.cms.base.views.widgets.NavigationDrawer;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;

public class WeeklyAdActivity extends AppCompatActivity implements SearchView.OnQueryTextListener {
	public static Boolean Active = false;
	/**
	 * Set when a child row opens the detail screen, so the next onResume skips one reload and
	 * clears the flag.
	 */
	private Boolean detailFlag = false;
	WeeklyAdAdapter listAdapter;
	ExpandableListView expandListView;
	/**
	 * headerArray is the ordered group list, and each header title is a key into categorizedArray.
	 * backupArray is a copy taken after every fetch.
	 */
	List<Header> headerArray, backupArray;
	/**
	 * Maps a header title to its ad groups. One ad can sit in two lists: its special header's and
	 * its category's.
	 */
	HashMap<String, List<AdGroup>> categorizedArray;
	private NavigationDrawer NavDrawer;
	List<AdGroup> adGroupList;
	private SQLDbHelper db;
	/**
	 * The store whose ads were last requested. It is null until adjustStoreInfo first finds a home
	 * store, and in multi-store mode onResume fetches nothing while it is null.
	 */
	private Stores homeStore;
	private TextView storeInfo;
	/**
	 * Static so the static animateListChild can use it. It is loaded in onCreate, so animations
	 * need an instance to have been created first.
	 */
	protected static Animation addToListAnim;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.weekly_ad_layout);
		Active = true;

		headerArray = new ArrayList<Header>();
		backupArray = new ArrayList<Header>();
		categorizedArray = new HashMap<String, List<AdGroup>>();

		// Initialize the navigation bar
		Drawable navBarImage = getResources().getDrawable(R.drawable.navigationbar);
		this.getSupportActionBar().setBackgroundDrawable(navBarImage);
		this.getSupportActionBar().setTitle(getResources().getString(R.string.weekly_ad_title));

		// Drawer layout id comes from the foodbazaar R class, not valrara.cms.base.R.
		NavDrawer = new NavigationDrawer(this, findViewById(valrara.cms.base.foodbazaar.R.id.drawer_layout));
		this.getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		this.getSupportActionBar().setHomeButtonEnabled(true);

		db = SQLDbHelper.getDbHelper(this);
		storeInfo = findViewById(R.id.storeInfo);
		// A single-store build hides the store bar. Otherwise, tapping the bar opens the store
		// locator and closes this screen.
		if (getResources().getString(R.string.single_store).equals("1")) {
			storeInfo.setVisibility(View.GONE);
		} else {
			storeInfo.setOnClickListener(v12 -> {
				Intent intent = new Intent(getApplicationContext(), StoreLocator.class);
				intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
				startActivity(intent);
				finish();
			});
		}
		expandListView = findViewById(R.id.expandListView);
		// The group position picks a header, whose title selects the child's list in
		// categorizedArray. Returning false leaves the click unconsumed.
		expandListView.setOnChildClickListener((parent, v1, groupPosition, childPosition, id) -> {
			if (getResources().getString(R.string.using_ad_group_detail_screen).equals("1")) {
				Intent modal = new Intent(getApplicationContext(), WeeklyAdDetail.class);
				String headerKey = headerArray.get(groupPosition).getTitle();
				modal.putExtra("adGroup", categorizedArray.get(headerKey).get(childPosition));
				startActivity(modal);
				// Keeps the list as it is when the detail screen closes, instead of refetching.
				detailFlag = true;
			}
			return false;
		});

		addToListAnim = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.listview_add_to_list_anim);

		View viewPDF = findViewById(R.id.pdfViewButton);
		viewPDF.setOnClickListener(arg0 -> {
			// The PDF opens when a home store is set or the build has a single store; otherwise
			// the user is asked to pick a store first.
			if (HomeStore.haveHomeStore(getApplicationContext())) {
				Intent pdfView = new Intent(getApplicationContext(), PDFViewActivity.class);
				startActivity(pdfView);
			} else {
				if (getResources().getString(R.string.single_store).equals("1")) {
					Intent pdfView = new Intent(getApplicationContext(), PDFViewActivity.class);
					startActivity(pdfView);
				} else {
					Toast.makeText(getApplicationContext(), "Please select a Home Store!", Toast.LENGTH_SHORT).show();

				}
			}
		});

		// finish() inside onCreate ends the activity without onResume, so no ad fetch starts on
		// this path.
		if (getResources().getString(R.string.ad_navigate_directly_to_pdf).equals("1")) {
			Intent modal = new Intent(getApplicationContext(), PDFViewActivity.class);
			startActivity(modal);
			finish();
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// With a dynamic drawer, it is rebuilt on every resume so its contents reflect current
		// data.
		if (getString(R.string.dynamic_nav_drawer).equals("1")) {
			NavDrawer = new NavigationDrawer(this, findViewById(valrara.cms.base.foodbazaar.R.id.drawer_layout));
		}
		// This call also sets homeStore the first time a home store exists, which lets the check
		// below start the fetch.
		if (getResources().getString(R.string.single_store).equals("0")) {
			adjustStoreInfo(storeInfo);
		}
		// Fetches when not returning from detail and a store is known. Example: after the detail
		// screen detailFlag is true, so this resume only clears it and the next resume fetches.
		// The else branch also runs when no store is known, which leaves detailFlag false.
		if (!detailFlag && (homeStore != null || getResources().getString(R.string.single_store).equals("1"))) {
			WeeklyAdWebService weeklyAdWeb = new WeeklyAdWebService();
			weeklyAdWeb.execute();
		} else {
			detailFlag = false;
		}
	}

	public static void animateListChild(View newChild) {
		if (newChild != null) {
			newChild.startAnimation(addToListAnim);
		}
	}
	@Override
	protected void onDestroy() {
		Active = false;
		super.onDestroy();
	}

	/*
	 * Called when activity starts Synchronizes the navigation bar
	 */

	@Override
	protected void onPostCreate(Bundle savedInstanceState) {
		super.onPostCreate(savedInstanceState);
		// Syncing after restore makes the toggle icon match whether the drawer is open.
		NavDrawer.mDrawerToggle.syncState();
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		NavDrawer.mDrawerToggle.onConfigurationChanged(newConfig);
	}
	/*
	 * Creates options menu
	 * @see android.app.Activity#onCreateOptionsMenu(android.view.Menu)
	 */
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		MenuInflater inflater = getMenuInflater();
		inflater.inflate(R.menu.action_bar_search, menu); // Define menu file
		// here
		SearchManager searchManager = (SearchManager) getSystemService(Context.SEARCH_SERVICE);

		MenuItem searchMenuItem = menu.findItem(R.id.search_widget);

		// Submitting is disabled because filtering already happens on every text change through
		// onQueryTextChange.
		SearchView searchView = (SearchView) MenuItemCompat.getActionView(searchMenuItem);
		searchView.setSearchableInfo(searchManager.getSearchableInfo(getComponentName()));
		searchView.setSubmitButtonEnabled(false);

		// Tapping the menu item expands the search field; returning false lets normal menu
		// handling continue.
		searchMenuItem.setOnMenuItemClickListener(item -> {
			searchView.setIconified(false);
			return false;
		});
		searchView.setOnQueryTextListener(this);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {

		// The drawer toggle consumes home-button taps to open or close the drawer.
		if (NavDrawer.mDrawerToggle.onOptionsItemSelected(item)) {
			return true;
		}
		return super.onOptionsItemSelected(item);
	}
	/**
	 * Adjusts the store info bar to relay the home store if any
	 */
	public void adjustStoreInfo(View v) {
		// Compares the stored home store with the one last loaded. With homeStore null and a store
		// A found, it adopts A and shows its address, leaving the fetch to onResume. With
		// homeStore A and B found, it starts a reload and switches homeStore to B. With no store,
		// it shows a red prompt and keeps homeStore.
		Stores activeStore = HomeStore.getHomeStore(getApplicationContext(), db);
		if (activeStore != null) {
			// Once a home store exists, the no-store text is hidden; nothing here shows it again.
			this.findViewById(R.id.no_store_text).setVisibility(View.GONE);
		}
		if (homeStore != null && activeStore != null && !homeStore.getStoreID().equals(activeStore.getStoreID())) {
			WeeklyAdWebService weeklyAdWeb = new WeeklyAdWebService();
			weeklyAdWeb.execute();
		}
		if (activeStore == null) {
			((TextView) v).setText("No Home Store! Click here to set.");
			((TextView) v).setTextColor(Color.RED);
		} else if (homeStore == null) {
			homeStore = activeStore;
			((TextView) v).setText("Store: " + homeStore.getAddress() + ", " + homeStore.getCity() + ", " + homeStore.getState());
			((TextView) v).setTextColor(getResources().getColor(R.color.shoppinglisttext));
		} else if (!activeStore.getStoreID().equals(homeStore.getStoreID())) {
			homeStore = activeStore;
			((TextView) v).setText("Store: " + homeStore.getAddress() + ", " + homeStore.getCity() + ", " + homeStore.getState());
			((TextView) v).setTextColor(getResources().getColor(R.color.shoppinglisttext));
		} else {
			((TextView) v).setText("Store: " + homeStore.getAddress() + ", " + homeStore.getCity() + ", " + homeStore.getState());
			((TextView) v).setTextColor(getResources().getColor(R.color.shoppinglisttext));
		}
		// Forces a redraw so the new text and colour appear at once.
		v.invalidate();
		v.refreshDrawableState();
	}

	/*
	 * Sets the expandable list view filtering through the ad groups for the
	 * search text inputed by the user
	 * @see android.widget.SearchView.OnQueryTextListener#onQueryTextChange(java.lang.String)
	 */
	@Override
	public boolean onQueryTextChange(String newText) {
		// Before the first fetch finishes, listAdapter is still null. Typing then only prints a
		// stack trace and filters nothing.
		try {
			listAdapter.getFilter().filter(newText);
			listAdapter.notifyDataSetChanged();
		}
		catch (Exception e) {
			e.printStackTrace();
		}
		return false;
	}

	@Override
	public boolean onQueryTextSubmit(String query) {
		return false;
	}
	/**
	 * Creates the hash map arrays for the list view using groups and headers
	 *
	 * @param AdGroups  List of <AdGroup> representing the ad groups for a store
	 */
	private void buildListArrays(List<AdGroup> AdGroups) {
		// Replaces headerArray and categorizedArray with fresh objects, so an adapter built
		// earlier keeps the old ones. Example: ad X with special header Hot Deals and category
		// Meat, and ad Y with no category, gives these headers: special_offers heading, Hot Deals,
		// categories heading, Meat, misc. Lists: Hot Deals [X], Meat [X], misc [Y]. The two
		// heading headers get no list.
		adGroupList = AdGroups;
		headerArray = new ArrayList<Header>();
		categorizedArray = new HashMap<String, List<AdGroup>>();
		for (AdGroup baseADs : adGroupList) {
			if (baseADs.getCategory() == null) {
				// An ad without a category is filed under the misc string, so it still gets a
				// group.
				baseADs.setCategory(getResources().getString(R.string.misc));
			}
			if (baseADs.getSpecialHeader() != null) {
				Header specialHeader = new Header(baseADs.getSpecialHeader(), "Special", false);
				// contains() uses Header equality to tell whether this title was already added.
				// Only a first sighting adds the header, plus the section heading if that is also
				// new.
				if (headerArray.contains(specialHeader)) {
					if (categorizedArray.containsKey(baseADs.getSpecialHeader())) {
						List<AdGroup> groupArray = categorizedArray.get(baseADs.getSpecialHeader());
						groupArray.add(baseADs);
						categorizedArray.put(baseADs.getSpecialHeader(), groupArray);
					} else {
						List<AdGroup> groupArray = new ArrayList<AdGroup>();
						groupArray.add(baseADs);
						categorizedArray.put(baseADs.getSpecialHeader(), groupArray);
					}
				} else {
					Header specialHeadings = new Header(getResources().getString(R.string.special_offers), "Special", false);
					if (!headerArray.contains(specialHeadings)) {
						headerArray.add(specialHeadings);
					}
					headerArray.add(specialHeader);
					if (categorizedArray.containsKey(baseADs.getSpecialHeader())) {
						List<AdGroup> groupArray = categorizedArray.get(baseADs.getSpecialHeader());
						groupArray.add(baseADs);
						categorizedArray.put(baseADs.getSpecialHeader(), groupArray);
					} else {
						List<AdGroup> groupArray = new ArrayList<AdGroup>();
						groupArray.add(baseADs);
						categorizedArray.put(baseADs.getSpecialHeader(), groupArray);
					}
				}
			}
			if (baseADs.getCategory() != null) {
				// The same grouping as for special headers, but keyed by category under the
				// categories heading.
				Header categoryHeaders = new Header(baseADs.getCategory(), "Category", false);
				if (headerArray.contains(categoryHeaders)) {
					if (categorizedArray.containsKey(baseADs.getCategory())) {
						List<AdGroup> groupArray = categorizedArray.get(baseADs.getCategory());
						groupArray.add(baseADs);
						categorizedArray.put(baseADs.getCategory(), groupArray);
					} else {
						List<AdGroup> groupArray = new ArrayList<AdGroup>();
						groupArray.add(baseADs);
						categorizedArray.put(baseADs.getCategory(), groupArray);
					}
				} else {
					Header adHeading = new Header(getResources().getString(R.string.categories), "Category", false);
					if (!headerArray.contains(adHeading)) {
						headerArray.add(adHeading);
					}
					headerArray.add(categoryHeaders);
					if (categorizedArray.containsKey(baseADs.getCategory())) {
						List<AdGroup> groupArray = categorizedArray.get(baseADs.getCategory());
						groupArray.add(baseADs);
						categorizedArray.put(baseADs.getCategory(), groupArray);
					} else {
						List<AdGroup> groupArray = new ArrayList<AdGroup>();
						groupArray.add(baseADs);
						categorizedArray.put(baseADs.getCategory(), groupArray);
					}
				}
			}
		}
		// Puts Special-type headers before Category-type ones. Same-type pairs compare as 0, and
		// Collections.sort is stable, so insertion order survives within each group and each
		// section heading stays at its front.
		Collections.sort(headerArray, new Comparator<Header>() {
			@Override
			public int compare(Header lhs, Header rhs) {
				int returnValue;
				if (lhs.getTitle().equals("Special Offers")) {
					returnValue = -1;
				} else if (lhs.getType().equals("Special")) {
					if (rhs.getType().equals("Special")) {
						returnValue = 0;
					} else
						returnValue = -1;
				} else if (lhs.getTitle().equals("Category")) {
					if (rhs.getType().equals("Special")) {
						return 1;
					} else
						return -1;
				} else if (rhs.getType().equals("Category")) {
					returnValue = 0;
				} else {
					returnValue = 1;
				}
				return returnValue;
			}
		});

	}

	/**
	 * Runs one load. onPreExecute shows the loading view, and doInBackground fetches on a worker
	 * thread and builds the arrays and adapter. onPostExecute, back on the UI thread, shows the
	 * list or the no-ads text. The multi-store branch needs homeStore set, which both callers
	 * ensure before execute.
	 */
	private class WeeklyAdWebService extends AsyncTask<Void, Void, Void> {
		@Override
		protected void onPreExecute() {
			findViewById(R.id.expandListView).setVisibility(View.GONE);
			findViewById(R.id.adLoadView).setVisibility(View.VISIBLE);
			findViewById(R.id.no_ads_text).setVisibility(View.GONE);
		}

		@Override
		protected Void doInBackground(Void... noNeed) {
			if (getResources().getString(R.string.single_store).equals("1")) {
				adGroupList = WebService.fetchAdsWebService(getApplicationContext(), getResources().getString(R.string.app_id), HomeStore.getSingleStoreID(getApplicationContext()), db);
			} else {
				adGroupList = WebService.fetchAdsWebService(getApplicationContext(), getResources().getString(R.string.app_id), homeStore.getStoreID(), db);
			}
			buildListArrays(adGroupList);
			// A shallow copy of the headers taken before any search filtering.
			backupArray = new ArrayList<Header>(headerArray);
			listAdapter = new WeeklyAdAdapter(getApplicationContext(), headerArray, categorizedArray);
			return null;
		}

		@Override
		protected void onPostExecute(Void noNeed) {
			findViewById(R.id.adLoadView).setVisibility(View.GONE);
			// Every ad adds at least its category header, so an empty headerArray means the fetch
			// returned no ads.
			if (headerArray.size() > 0) {
				findViewById(R.id.expandListView).setVisibility(View.VISIBLE);
			} else {
				findViewById(R.id.expandListView).setVisibility(View.GONE);
				findViewById(R.id.no_ads_text).setVisibility(View.VISIBLE);
			}
			expandListView.setAdapter(listAdapter);
		}
	}
}
