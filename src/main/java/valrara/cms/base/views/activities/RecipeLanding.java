/*
 * Shows the recipe landing screen and picks one of three layouts from string resources before
 * anything else runs. The standard layout pairs a featured-recipe image banner, which
 * auto-advances and responds to taps and swipes, with a category list that can swap in a filter
 * sub-list. The STC layouts show a single featured-recipe card, an expandable category list and
 * six fixed category tiles. Background tasks fill shared lists off the main thread, then bind
 * adapters and start the banner loop in their post-execute steps. Category taps, tile taps, banner
 * taps and search submissions all build the shared intent field and start a list, grid or detail
 * activity.
 */
package valrara.cms.base.views.activities;

import android.app.AlertDialog;
import android.app.SearchManager;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.FrameLayout;
import android.widget.ImageSwitcher;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.SearchView;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.view.MenuItemCompat;

import valrara.cms.base.R;
import valrara.cms.base.adapters.RecipeCategoryAdapter;
import valrara.cms.base.adapters.RecipeCategoryListAdapter;
import valrara.cms.base.adapters.RecipeSTCExpListAdapter;
import valrara.cms.base.databases.SQLDbHelper;
import valrara.cms.base.models.FeaturedRecipe;
import valrara.cms.base.models.NutritionSTC;
import valrara.cms.base.models.Recipe;
import valrara.cms.base.models.RecipeCategory;
import valrara.cms.base.models.RecipeCategorySTC;
import valrara.cms.base.models.RecipeSTC;
import valrara.cms.base.networks.WebService;
import valrara.cms.base.utils.TextFixer;
import valrara.cms.base.utils.Utils;
import valrara.cms.base.views.widgets.NavigationDrawer;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import java.util.ArrayList;
import java.util.List;

/**
 * Registers itself as the query listener of the action-bar SearchView, so submitted searches
 * arrive in onQueryTextSubmit.
 */
public class RecipeLanding extends AppCompatActivity implements SearchView.OnQueryTextListener {
	private SQLDbHelper db;
	private RecipeCategoryAdapter recipeCategoryAdapter;
	/**
	 * Static, so it outlives any single instance; onCreate replaces it with an empty list each
	 * time the activity is created.
	 */
	public static List<RecipeCategory> categoryList;
	/**
	 * Set in onCreate before either setup method runs; it picks the setup path and decides whether
	 * onResume and onPause touch the standard-layout views.
	 */
	private static Boolean usingSTCLanding = false;
	public static List<RecipeCategorySTC> categoryListSTC;

	protected ConnectivityManager cm;
	/**
	 * True from onCreate until onDestroy.
	 */
	public static boolean Active;

	/**
	 * Both stay null until featured recipes load with at least one entry; nextImage removes and
	 * reposts this runnable on this handler.
	 */
	private Runnable bannerRunnable;
	private Handler handler;
	private ListView recipeListView;
	/**
	 * True while the filter sub-list replaces the category list; onBackPressed reads it to restore
	 * the list instead of leaving.
	 */
	private Boolean filterView = false;

	/**
	 * X position recorded on ACTION_DOWN and compared on ACTION_UP to pick the swipe direction.
	 */
	private float initialX;
	private ImageSwitcher recipeImages;
	private GestureDetector gestureDetector;
	/**
	 * Shared by every click handler and by search; each handler overwrites it before starting an
	 * activity.
	 */
	private Intent intent;

	private List<FeaturedRecipe> featuredRecipeList;
	private RecipeSTC featuredRecipeSTC;
	/**
	 * Index into featuredRecipeList of the banner entry now shown; nextImage wraps it at both
	 * ends.
	 */
	private int featureRecipePosition = 0;

	private NavigationDrawer NavDrawer;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// The layout must be set here, before any findViewById call in the setup methods.
		if(getString(R.string.app_id).equals("12")){
			usingSTCLanding = true;
			setContentView(R.layout.recipe_landing_stc_fb);
		}
		else if(getString(R.string.using_stc_recipe_landing).equals("1")){
			usingSTCLanding = true;
			setContentView(R.layout.recipe_landing_stc);
		}
		else{
			setContentView(R.layout.recipe_landing);
		}

		// A value of "None" leaves the font null, and later code then keeps the default typeface.
		if(!getString(R.string.custom_font).equals("None"))
			customFont1 = Typeface.createFromAsset(getAssets(), getString(R.string.custom_font));
		if(!getString(R.string.custom_font_2).equals("None"))
			customFont2 = Typeface.createFromAsset(getAssets(), getString(R.string.custom_font_2));
		Active = true;
		// The lists are emptied here so categories from an earlier instance are not appended to
		// again.
		categoryList = new ArrayList<>();
		categoryListSTC = new ArrayList<>();
		featuredRecipeList= new ArrayList<>();
		

		// Only the non-custom title branch below uses this background.
		Drawable background = getResources().getDrawable(R.drawable.navigationbar);
		ActionBar actionbar = getSupportActionBar();
		if (actionbar != null) {
			if(getString(R.string.app_id).equals("12")){
				actionbar.setBackgroundDrawable(new ColorDrawable(Color.WHITE));
				actionbar.setDisplayShowTitleEnabled(false);
				actionbar.setDisplayShowCustomEnabled(true);

				LayoutInflater inflator = LayoutInflater.from(this);
				View v = inflator.inflate(R.layout.custom_activity_label, null);
				// Set the title
				TextView title = (TextView) v.findViewById(R.id.title);
				title.setText(getString(R.string.recipes_title));
				TextView titleView = (TextView) v.findViewById(R.id.title);
				titleView.setTypeface(Typeface.createFromAsset(getAssets(), getString(R.string.custom_font)));
				actionbar.setCustomView(v);
			}
			else {
				actionbar.setBackgroundDrawable(background);
				Utils.setCustomFontTitle(getApplicationContext(), this, getString(R.string.recipes_title));
			}
		}	
		
		// The drawer must exist before onPostCreate and onConfigurationChanged read its toggle.
		NavDrawer = new NavigationDrawer(this, findViewById(valrara.cms.base.foodbazaar.R.id.drawer_layout));
		
		db = SQLDbHelper.getDbHelper(this);
		cm = (ConnectivityManager) getApplicationContext().getSystemService(CONNECTIVITY_SERVICE);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		// Runs only after the connectivity manager is set, because both setup methods call
		// isOnline(cm).
		if(usingSTCLanding)
			stcLandingSetup();
		else
			standardLandingSetup();


	}

	private void standardLandingSetup(){
		recipeImages = findViewById(R.id.recipeImageSwitcher);
		// Each view the switcher creates fills the switcher and keeps its image's aspect ratio.
		if(recipeImages != null) recipeImages.setFactory(() -> {
			ImageView view = new ImageView(getApplicationContext());
			view.setScaleType(ImageView.ScaleType.FIT_CENTER);
			view.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
			return view;
		});
		Animation in = AnimationUtils.loadAnimation(this, android.R.anim.slide_in_left);
		Animation out = AnimationUtils.loadAnimation(this, android.R.anim.slide_out_right);
		if(recipeImages != null){
			recipeImages.setInAnimation(in);
			recipeImages.setOutAnimation(out);
		}
		gestureDetector = new GestureDetector(this, new SingleTapConfirm());
		recipeListView = (ListView) findViewById(R.id.recipeCategories);
		featuredRecipeText = (TextView) findViewById(R.id.featuredRecipeText);
		// Hides the banner and its progress views when featured recipes are off or the other
		// recipe source is on.
		if(getResources().getString(R.string.using_featured_recipes).equals("0") || getResources().getString(R.string.using_shoptocook_recipes).equals("1"))
		{
			findViewById(R.id.recipeImageSwitcher).setVisibility(View.GONE);
			findViewById(R.id.featuredProgress).setVisibility(View.GONE);
			findViewById(R.id.imageSwitcherLayout).setVisibility(View.GONE);
		}
		else {
			if (isOnline(cm) && getResources().getString(R.string.using_shoptocook_recipes).equals("0")){
				new FeaturedRecipeWebService().execute();
			} else {

				// Offline here means the banner cannot load; the dialog can't be dismissed, and
				// its one button returns to the main menu and closes this screen.
				AlertDialog.Builder builder1 = new AlertDialog.Builder(this);
				builder1.setTitle("No internet connection");
				builder1.setMessage("Cannot connect to web. Please check network settings and try again.");
				builder1.setCancelable(false);

				builder1.setNegativeButton(
						"Return to Main Menu",
						(dialog, id) -> {
							Intent intent1;
							intent1 = new Intent(getApplicationContext(), MainMenuActivity.class);
							intent1.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
							startActivity(intent1);
							finish();
						});

				AlertDialog alert11 = builder1.create();
				alert11.show();
			}
		}

    	// A confirmed single tap opens the detail screen for the recipe now shown. Any other event
    	// is read as a swipe: down at x=300 and up at x=120 gives initialX > finalX, so
    	// nextImage(true) moves forward. Equal positions count as backward. The listener returns
    	// true, so it keeps receiving the whole gesture even when offline.
    	recipeImages.setOnTouchListener((v, event) -> {
			if(isOnline(cm)){
				if (gestureDetector.onTouchEvent(event)) {
					intent = new Intent(getApplicationContext(), RecipeDetail.class);
					FeaturedRecipe featuredRecipe = featuredRecipeList.get(featureRecipePosition);
					Recipe recipe = new Recipe(featuredRecipe.ReferenceID, featuredRecipe.Description, featuredRecipe.Image);
					intent.putExtra("recipe", recipe);
					intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
					startActivity(intent);;
		        } else {
		            int action = event.getAction();
		            switch (action) {
		            case MotionEvent.ACTION_DOWN:
		                initialX = event.getX();
		                break;
		            case MotionEvent.ACTION_UP:
		                float finalX = event.getX();
		                if (initialX > finalX) {
		                	nextImage(true);
		                } else {
		                	nextImage(false);
		                }
		                break;
		            }
		        }
			}
            
            return true;
        });
		
		// Three cases. With the alternate source flag set, a row opens the list or grid for that
		// category. Otherwise row 0 is the all-recipes entry added in onPreExecute, so it opens
		// the unfiltered list. Any other row replaces the list with that category's values.
		// Picking one of those values opens the list with the category and the chosen index as the
		// selection.
		recipeListView.setOnItemClickListener((parent, view, position, id) -> {
			if(getResources().getString(R.string.using_shoptocook_recipes).equals("1")){
				RecipeCategory recipeCategory = recipeCategoryAdapter.getItem(position);
				if(getString(R.string.using_recipe_list_grid).equals("1")){
					intent = new Intent(getApplicationContext(), RecipeGridActivity.class);
				}
				else{
					intent = new Intent(getApplicationContext(), RecipeListActivity.class);
				}
				intent.putExtra("recipeCategory", recipeCategory);
				startActivity(intent);
			}
			else if(position == 0){
				RecipeListActivity.Active = true;
				intent = new Intent(getApplicationContext(), RecipeListActivity.class);
				intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
				startActivity(intent);
			}
			else{
				final RecipeCategory recipeCategory = recipeCategoryAdapter.getItem(position);
				findViewById(R.id.filterSelections).setVisibility(View.VISIBLE);
				recipeListView.setVisibility(View.GONE);
				findViewById(R.id.imageSwitcherLayout).setVisibility(View.GONE);

				// Marks the sub-list as showing, so back and onPause restore the category list.
				filterView = true;

				getSupportActionBar().setTitle(TextFixer.fixText(recipeCategory.Description));
				RecipeCategoryListAdapter adapter = new RecipeCategoryListAdapter(getApplicationContext(), recipeCategory.Values);
				((ListView)findViewById(R.id.filterSelections)).setAdapter(adapter);

				((ListView)findViewById(R.id.filterSelections)).setOnItemClickListener((parent1, view1, selection, id1) -> {
					intent = new Intent(getApplicationContext(), RecipeListActivity.class);
					intent.putExtra("recipeCategory", recipeCategory);
					intent.putExtra("selection", selection);
					startActivity(intent);
				});
			}
			

		});
		
		// Offline, no categories load and the list stays without an adapter.
		if (isOnline(cm)) {
			new RecipeCategoriesWebService().execute();
		}
	}
	private void stcLandingSetup(){
		ExpandableListView categoryList = findViewById(R.id.recipeCategoryEL);
		// Resizes before the list toggles the group, which is why setListViewHeight treats the
		// clicked group as already flipped; returning false lets the default expand or collapse
		// still happen.
		categoryList.setOnGroupClickListener((parent, v, groupPosition, id) -> {
			// Resize the list for the group being toggled
			setListViewHeight(parent, groupPosition);
			return false;
		});
		if(isOnline(cm)) {
			new FeaturedRecipeSTCWebService().execute();
			new RecipeCategoriesSTCWebService().execute();
		}
	}
	/**
	 * Sets the list to the full height of its content, so it shows every visible row without
	 * scrolling itself. Group headers always count. A group's children count when the group will
	 * be expanded after the pending toggle: expanded and not the clicked group, or collapsed and
	 * the clicked one. Example: three 50px headers, 2px dividers and a clicked collapsed group
	 * with two 40px children give 150 + 80 + 2*2 = 234.
	 */
	private void 	setListViewHeight(ExpandableListView listView,
										  int group) {
		ExpandableListAdapter listAdapter = listView.getExpandableListAdapter();

		int totalHeight = 0;
		// Rows are measured at the list's exact width with unlimited height, so each reports its
		// natural height.
		int desiredWidth = View.MeasureSpec.makeMeasureSpec(listView.getWidth(),
				View.MeasureSpec.EXACTLY);
		for (int i = 0; i < listAdapter.getGroupCount(); i++) {
			View groupItem = listAdapter.getGroupView(i, false, null, listView);
			groupItem.measure(desiredWidth, View.MeasureSpec.UNSPECIFIED);

			totalHeight += groupItem.getMeasuredHeight();

			if (((listView.isGroupExpanded(i)) && (i != group))
					|| ((!listView.isGroupExpanded(i)) && (i == group))) {
				for (int j = 0; j < listAdapter.getChildrenCount(i); j++) {
					View listItem = listAdapter.getChildView(i, j, false, null,
							listView);
					listItem.measure(desiredWidth, View.MeasureSpec.UNSPECIFIED);

					totalHeight += listItem.getMeasuredHeight();

				}
			}
		}

		ViewGroup.LayoutParams params = listView.getLayoutParams();
		int height = totalHeight
				+ (listView.getDividerHeight() * (listAdapter.getGroupCount() - 1));
		// Any result under 10 falls back to 200; with zero groups the divider term is negative, so
		// this floor applies.
		if(height < 10)
			height = 200;
		params.height = height;
		listView.setLayoutParams(params);
		listView.requestLayout();

	}
	/**
	 * True only when an active network exists and reports itself connected.
	 */
	protected boolean isOnline(ConnectivityManager cm) {
        NetworkInfo netInfo = cm.getActiveNetworkInfo();
        if (netInfo != null && netInfo.isConnected()) {
            return true;
        }
        return false;
    }

	/**
	 * Undoes the filter sub-list: shows the category list and banner again and restores the screen
	 * title.
	 */
	protected void switchToDefault(){
		filterView = false;
		findViewById(R.id.filterSelections).setVisibility(View.GONE);
		recipeListView.setVisibility(View.VISIBLE);
		findViewById(R.id.imageSwitcherLayout).setVisibility(View.VISIBLE);
		getSupportActionBar().setTitle(R.string.recipes_title);
	}

	private TextView featuredRecipeText;
	private Typeface customFont1;
	private Typeface customFont2;

	/**
	 * On the first resume the featured fetch is still running with an empty list, so firstTimeRun
	 * keeps the banner from being hidden too early. On later resumes an empty list hides it, and
	 * otherwise it is shown when featured recipes are enabled.
	 */
	protected void onResume() {
		super.onResume();
		// With a dynamic drawer, it is rebuilt on every resume so its contents are refreshed.
		if(getString(R.string.dynamic_nav_drawer).equals("1")){
			NavDrawer = new NavigationDrawer(this, findViewById(valrara.cms.base.foodbazaar.R.id.drawer_layout));
		}
		if(!usingSTCLanding) {
			if (getResources().getString(R.string.using_shoptocook_recipes).equals("1") || getResources().getString(R.string.using_featured_recipes).equals("0")) {
				findViewById(R.id.recipeImageSwitcher).setVisibility(View.GONE);
				findViewById(R.id.featuredProgress).setVisibility(View.GONE);
				findViewById(R.id.imageSwitcherLayout).setVisibility(View.GONE);
			}
			if (featuredRecipeList.size() == 0 && !firstTimeRun) {

				findViewById(R.id.imageSwitcherLayout).setVisibility(View.GONE);
			} else if (getResources().getString(R.string.using_shoptocook_recipes).equals("0") && getResources().getString(R.string.using_featured_recipes).equals("1"))
				findViewById(R.id.imageSwitcherLayout).setVisibility(View.VISIBLE);
		}
		firstTimeRun = false;
	}

	/**
	 * Leaving the screen always resets the filter view, so returning shows the category list.
	 */
	protected void onPause() {
		if(!usingSTCLanding)
			switchToDefault();
		super.onPause();
	}

	@Override
	protected void onDestroy() {
		Active = false;
		// The handler stays null when no featured recipes loaded; otherwise this stops the banner
		// loop from running after the activity is gone.
		if (handler != null)
			handler.removeCallbacks(bannerRunnable);
		super.onDestroy();
	}

	@Override
	protected void onPostCreate(Bundle savedInstanceState) {
		 super.onPostCreate(savedInstanceState);
		 // Matches the drawer toggle icon to the drawer's restored open or closed state.
		 NavDrawer.mDrawerToggle.syncState();
	}
	
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		NavDrawer.mDrawerToggle.onConfigurationChanged(newConfig);
	}
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {		
		
		// Inflate the search menu for the action bar
		getMenuInflater().inflate(R.menu.action_bar_search, menu);
	
		// Get the SearchView and set the searchable configuration
		SearchManager searchManager = (SearchManager) getSystemService(Context.SEARCH_SERVICE);

		MenuItem searchMenuItem = menu.findItem(R.id.search_widget);
		// The search widget's action view is a SearchView, wired to the system searchable
		// configuration for this activity.
		final SearchView searchView = (SearchView) MenuItemCompat.getActionView(searchMenuItem);
		
		searchView.setSearchableInfo(searchManager.getSearchableInfo(getComponentName()));
		
		searchView.setSubmitButtonEnabled(true);

		// Expands the search field on tap; returning false lets the menu item's default handling
		// go on.
		searchMenuItem.setOnMenuItemClickListener(item -> {
			searchView.setIconified(false);
			return false;
		});

		searchView.setOnQueryTextListener(this);
		
        return true;
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		
		if(NavDrawer.mDrawerToggle.onOptionsItemSelected(item))
			return true;
		
		return super.onOptionsItemSelected(item);
	}

	/**
	 * Returning false leaves text changes to the SearchView's default behaviour.
	 */
	@Override
	public boolean onQueryTextChange(String newText) {
		return false;
	}
	
	/**
	 * Sends the query to the grid or list screen as "searchTerm"; returning true tells the
	 * SearchView the query is handled, so it launches no search intent of its own.
	 */
	@Override
	public boolean onQueryTextSubmit(String query) {
		if(getString(R.string.using_recipe_list_grid).equals("1")){
			intent = new Intent(getApplicationContext(), RecipeGridActivity.class);
		}
		else{
			intent = new Intent(getApplicationContext(), RecipeListActivity.class);
		}
		intent.putExtra("searchTerm", query);

		// Start the activity
		startActivity(intent);
		
		return true;
	}
	
	@Override
	public void onBackPressed() {
		if(filterView){
			switchToDefault();
		}
		else{
			super.onBackPressed();
		}
	}

	/**
	 * Loads the featured list, then starts the banner. The background step assigns the list, and
	 * the UI-thread post-execute reads it.
	 */
	private class FeaturedRecipeWebService extends AsyncTask<Void, Void, Void> {
		@Override
		protected void onPreExecute() {
			findViewById(R.id.recipeImageSwitcher).setVisibility(View.GONE);
			findViewById(R.id.featuredProgress).setVisibility(View.VISIBLE);
		}

		@Override
		protected Void doInBackground(Void... arg0) {
			
			featuredRecipeList = WebService.fetchFeaturedRecipes(getResources().getString(R.string.app_id));

			return null;
		}
		
		@Override
		protected void onPostExecute(Void params) {
			// Posting with delay 0 runs nextImage(true) at once, so the first image shown is index
			// 1 (with three entries, 0 becomes 1), or index 0 with a single entry. Each run then
			// reschedules itself after bannerDelay. The progress view stays until RecipeImageASync
			// hides it.
			if(featuredRecipeList.size()>0){
				findViewById(R.id.recipeImageSwitcher).setVisibility(View.VISIBLE);
				handler = new Handler();
				bannerRunnable = new Runnable() {
					public void run() {
						nextImage(true);
						handler.postDelayed(this, bannerDelay);
					}
				};
				handler.postDelayed(bannerRunnable, 0);
			}
			else{
				findViewById(R.id.imageSwitcherLayout).setVisibility(View.GONE);
			}
		}

	}

	/**
	 * Loads one featured STC recipe and builds its card inside the stcFeaturedRecipe layout.
	 */
	private class FeaturedRecipeSTCWebService extends AsyncTask<Void, Void, Void> {
		@Override
		protected void onPreExecute() {
			findViewById(R.id.stcFeaturedRecipe).setVisibility(View.GONE);
			findViewById(R.id.featuredProgress).setVisibility(View.VISIBLE);
		}

		@Override
		protected Void doInBackground(Void... arg0) {

			featuredRecipeSTC = WebService.getFeaturedRecipeSTC(getApplicationContext());

			return null;
		}

		@Override
		protected void onPostExecute(Void params) {
			findViewById(R.id.stcFeaturedRecipe).setVisibility(View.VISIBLE);
			findViewById(R.id.featuredProgress).setVisibility(View.GONE);
			LinearLayout featuredRecipeLayout = findViewById(R.id.stcFeaturedRecipe);
			if(featuredRecipeSTC != null) {
				if(featuredRecipeLayout != null){
					featuredRecipeLayout.setVisibility(View.VISIBLE);
					LayoutInflater inflater = (LayoutInflater) getApplicationContext()
							.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
					// The card view is built from its own layout and added to the container below,
					// so its image and text are looked up on featuredView.
					View featuredView = inflater.inflate(R.layout.featuredrecipestc, null);
					TextView recipeweekText = findViewById(R.id.recipeweekST);
					if(customFont1!=null)
						recipeweekText.setTypeface(customFont1);
					ImageView featuredRecipeImage = (ImageView) featuredView.findViewById(R.id.featuredRecipeImage);
					if(featuredRecipeSTC.image != null){
						// Picasso loads the image asynchronously, shows the store icon while
						// loading and on error, and fits it to the view's size.
						Picasso.get()
								.load(getString(R.string.shoptocook_image_url)+featuredRecipeSTC.image_featured).error(getApplicationContext().getResources().getDrawable(R.drawable.storesicon))
								.placeholder(getApplicationContext().getResources().getDrawable(R.drawable.storesicon))
								.fit()
								.into(featuredRecipeImage);
					}
					else
						featuredRecipeImage.setVisibility(View.GONE);
					TextView featuredRecipeDetails = (TextView) featuredView.findViewById(R.id.featuredRecipeDetails);
					// Joins the name, the image credit and each header entry as "name: value",
					// with a blank line between parts. Example: name "Stew" and one header
					// Calories/300 give "Stew \n\nCalories: 300". Null parts are skipped.
					String featuredRecipeText = "";
					if(featuredRecipeSTC.name != null)
						featuredRecipeText += featuredRecipeSTC.name;
					if(featuredRecipeSTC.image_credit != null)
						featuredRecipeText += " \n\n" + featuredRecipeSTC.image_credit;
					if(featuredRecipeSTC.header != null)
						for(NutritionSTC n : featuredRecipeSTC.header){
							featuredRecipeText += " \n\n" + n.display_name + ": " + n.display_value;
						}
					featuredRecipeDetails.setText(featuredRecipeText);
					if(customFont2!=null)
						featuredRecipeDetails.setTypeface(customFont2);
					featuredRecipeLayout.addView(featuredView);
					// Tapping the card opens the STC detail screen with the recipe's id.
					featuredRecipeLayout.setOnClickListener(v -> {
						intent = new Intent(getApplicationContext(), RecipeDetailSTC.class);
						intent.putExtra("recipeID", featuredRecipeSTC.id);
						intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
						startActivity(intent);
					});

				}
			}
			else{
				featuredRecipeLayout.setVisibility(View.GONE);
			}
		}

	}

	/**
	 * Milliseconds between automatic banner advances.
	 */
	private int bannerDelay = 5000;
	private boolean firstTimeRun = true;

	/**
	 * Removes any pending banner run first and reposts it at the end, so a manual swipe restarts
	 * the full delay. Forward adds one modulo the size: with four entries 3 becomes 0. Backward
	 * turns -1 into size - 1. With an empty list the modulo throws ArithmeticException, which is
	 * caught and resets the position to 0.
	 */
	private void nextImage(Boolean direction) {
		handler.removeCallbacks(bannerRunnable);
		if (direction) {
			Animation in = AnimationUtils.loadAnimation(this, R.anim.slide_in_right);
			Animation out = AnimationUtils.loadAnimation(this, R.anim.slide_out_left);
			recipeImages.setInAnimation(in);
			recipeImages.setOutAnimation(out);

			try {
				featureRecipePosition += 1;
				featureRecipePosition %= featuredRecipeList.size();
			} catch (Exception e) {
				e.printStackTrace();
				featureRecipePosition = 0;
			}
		} else {
			Animation in = AnimationUtils.loadAnimation(this, android.R.anim.slide_in_left);
			Animation out = AnimationUtils.loadAnimation(this, android.R.anim.slide_out_right);
			recipeImages.setInAnimation(in);
			recipeImages.setOutAnimation(out);

			featureRecipePosition -= 1;
			if (featureRecipePosition < 0) {
				featureRecipePosition = featuredRecipeList.size() - 1;
			}
		}

		// The image for the new position loads off the main thread; the switcher changes only when
		// it arrives.
		new RecipeImageASync().execute();

		handler.postDelayed(bannerRunnable, bannerDelay);
	}
	
	/**
	 * Fetches the image at featureRecipePosition and shows it together with that recipe's
	 * description.
	 */
	private class RecipeImageASync extends AsyncTask<Void, Drawable, Drawable> {

        protected Drawable doInBackground(Void... args) {
            BitmapDrawable d = null;
            
        	try {
                // RequestCreator.get() blocks until the bitmap loads, which is allowed here
                // because this runs off the main thread; spaces are encoded as %20 so the URL
                // parses.
                RequestCreator imageRequest = Picasso.get().load(featuredRecipeList.get(featureRecipePosition).Image.replace(" ", "%20"));
                d = new BitmapDrawable(getResources(), imageRequest.get());
                
            } catch (Exception e) {
            	// Any failure leaves d null, and onPostExecute then updates only the text.
            	e.printStackTrace();
            }
        	
            return d;
        }

        protected void onPostExecute(Drawable image) {
        	findViewById(R.id.featuredProgress).setVisibility(View.GONE);
        	if(image != null){
        		recipeImages.setImageDrawable(image);
        		featuredRecipeText.setText(TextFixer.fixText(featuredRecipeList.get(featureRecipePosition).Description));
			}
			else{
        		// Any exception while reading the description, such as an index outside the list,
        		// clears the text instead.
        		try{
        			featuredRecipeText.setText(TextFixer.fixText(featuredRecipeList.get(featureRecipePosition).Description));
				}
				catch(Exception e){
					featuredRecipeText.setText("");
				}
			}
        	
        }
    }

	/**
	 * Fills categoryList and binds it to the standard category list.
	 */
	private class RecipeCategoriesWebService extends AsyncTask<Void, Void, Void> {
		@Override
		protected void onPreExecute() {
			if (getResources().getString(R.string.using_shoptocook_recipes).equals("0")) {
				// This all-recipes entry goes in first, before the fetched categories, which is
				// why row 0 means unfiltered in the click handler.
				categoryList.add(new RecipeCategory("0", getResources().getString(R.string.recipe_all_recipes), null));
			}
			findViewById(R.id.recipeCategories).setVisibility(View.GONE);
			findViewById(R.id.landingProgress).setVisibility(View.VISIBLE);
		}

		@Override
		protected Void doInBackground(Void... arg0) {

			ArrayList<RecipeCategory> categories = WebService.fetchRecipeCategories(getResources().getString(R.string.app_id));

			// Fetched categories are appended after any entry added in onPreExecute.
			categoryList.addAll(categories);

			return null;
		}
		
		@Override
		protected void onPostExecute(Void params) {

			recipeCategoryAdapter = new RecipeCategoryAdapter(getApplicationContext(), categoryList);

			recipeListView.setAdapter(recipeCategoryAdapter);
			findViewById(R.id.landingProgress).setVisibility(View.GONE);
			findViewById(R.id.recipeCategories).setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Fills categoryListSTC and wires the expandable list and the six category tiles.
	 */
	private class RecipeCategoriesSTCWebService extends AsyncTask<Void, Void, Void> {
		@Override
		protected void onPreExecute() {
			findViewById(R.id.recipeCategories).setVisibility(View.GONE);
			findViewById(R.id.landingProgress).setVisibility(View.VISIBLE);
		}

		@Override
		protected Void doInBackground(Void... arg0) {

			ArrayList<RecipeCategorySTC> categories = WebService.fetchRecipeCategoriesSTC(getApplicationContext());

			categoryListSTC.addAll(categories);

			return null;
		}

		@Override
		protected void onPostExecute(Void params) {

			ExpandableListView categoryList =  findViewById(R.id.recipeCategoryEL);

			if(categoryList != null){
				RecipeSTCExpListAdapter mAdapter = new
						RecipeSTCExpListAdapter(getApplicationContext(), categoryListSTC);
				categoryList.setAdapter(
						mAdapter);
				// A child tap converts the STC category and opens the grid or list; returning true
				// consumes the click.
				categoryList.setOnChildClickListener((parent, v, groupposition, childposition, id) -> {
					RecipeCategorySTC category= (RecipeCategorySTC) parent.getExpandableListAdapter().getChild(groupposition, childposition);
					if(getString(R.string.using_recipe_list_grid).equals("1")){
						intent = new Intent(getApplicationContext(), RecipeGridActivity.class);
					}
					else{
						intent = new Intent(getApplicationContext(), RecipeListActivity.class);
					}

					intent.putExtra("recipeCategory", RecipeCategorySTC.convertToRecipeCategory(category));
					startActivity(intent);
					return true;
				});
				// Group 0 is passed as the toggled group, so its children count toward the first
				// height.
				setListViewHeight(categoryList, 0);
			}

			ScrollView scroll = findViewById(R.id.stcScrollview);
			// Returns the scroll view to the top after the list height changes.
			scroll.smoothScrollTo(0,0);

			// Slots 0 to 5 map exact category names to the six tiles. Names that match no case are
			// ignored, a repeated name keeps its last match, and a missing name leaves its slot
			// null.
			RecipeCategorySTC[] stcs = new RecipeCategorySTC[6];
			for(RecipeCategorySTC r : categoryListSTC) {
				switch (r.category_name) {
					case "Beef":
						stcs[0] = r;
						break;
					case "Chicken":
						stcs[1] = r;
						break;
					case "Pork":
						stcs[2] = r;
						break;
					case "Seafood":
						stcs[3] = r;
						break;
					case "Vegetarian":
						stcs[4] = r;
						break;
					case "Desserts":
						stcs[5] = r;
						break;
				}
			}

			// Each tile exists only in layouts that define it, hence the null checks; each opens
			// the grid or list for its slot's category.
			ImageView imageView1 = findViewById(R.id.gridBeef);
			if(imageView1!=null){
				imageView1.setOnClickListener(v -> {

					if(getString(R.string.using_recipe_list_grid).equals("1")){
						intent = new Intent(getApplicationContext(), RecipeGridActivity.class);
					}
					else{
						intent = new Intent(getApplicationContext(), RecipeListActivity.class);
					}

					intent.putExtra("recipeCategory", RecipeCategorySTC.convertToRecipeCategory(stcs[0]));
					startActivity(intent);
				});
			}

			ImageView imageView2 = findViewById(R.id.gridChicken);
			if(imageView2!=null){
				imageView2.setOnClickListener(v -> {

					if(getString(R.string.using_recipe_list_grid).equals("1")){
                        intent = new Intent(getApplicationContext(), RecipeGridActivity.class);
                        intent.putExtra("recipeCategory", RecipeCategorySTC.convertToRecipeCategory(stcs[1]));
                        startActivity(intent);
                    }
                    else{
                        intent = new Intent(getApplicationContext(), RecipeListActivity.class);
                        intent.putExtra("recipeCategory", RecipeCategorySTC.convertToRecipeCategory(stcs[1]));
                        startActivity(intent);
                    }
				});
			}

			ImageView imageView3 = findViewById(R.id.gridPork);
			if(imageView3!=null){
				imageView3.setOnClickListener(v -> {

					if(getString(R.string.using_recipe_list_grid).equals("1")){
                        intent = new Intent(getApplicationContext(), RecipeGridActivity.class);
                        intent.putExtra("recipeCategory", RecipeCategorySTC.convertToRecipeCategory(stcs[2]));
                        startActivity(intent);
                    }
                    else{
                        intent = new Intent(getApplicationContext(), RecipeListActivity.class);
                        intent.putExtra("recipeCategory", RecipeCategorySTC.convertToRecipeCategory(stcs[2]));
                        startActivity(intent);
                    }
				});
			}

			ImageView imageView4 = findViewById(R.id.gridSeafood);
			if(imageView4!=null){
				imageView4.setOnClickListener(v -> {

					if(getString(R.string.using_recipe_list_grid).equals("1")){
						intent = new Intent(getApplicationContext(), RecipeGridActivity.class);
					}
					else{
						intent = new Intent(getApplicationContext(), RecipeListActivity.class);
					}

					intent.putExtra("recipeCategory", RecipeCategorySTC.convertToRecipeCategory(stcs[3]));
					startActivity(intent);
				});
			}

			ImageView imageView5 = findViewById(R.id.gridVeggie);
			if(imageView5!=null){
				imageView5.setOnClickListener(v -> {

					if(getString(R.string.using_recipe_list_grid).equals("1")){
						intent = new Intent(getApplicationContext(), RecipeGridActivity.class);
					}
					else{
						intent = new Intent(getApplicationContext(), RecipeListActivity.class);
					}

					intent.putExtra("recipeCategory", RecipeCategorySTC.convertToRecipeCategory(stcs[4]));
					startActivity(intent);
				});
			}

			ImageView imageView6 = findViewById(R.id.gridDessert);
			if(imageView6!=null){
				imageView6.setOnClickListener(v -> {

					if(getString(R.string.using_recipe_list_grid).equals("1")){
						intent = new Intent(getApplicationContext(), RecipeGridActivity.class);
					}
					else{
						intent = new Intent(getApplicationContext(), RecipeListActivity.class);
					}

					intent.putExtra("recipeCategory", RecipeCategorySTC.convertToRecipeCategory(stcs[5]));
					startActivity(intent);
				});
			}
		}
	}
	
	/**
	 * Reports true on a single tap-up, so the banner's detector returns true for taps and the
	 * touch listener can tell taps from swipes.
	 */
	private static class SingleTapConfirm extends GestureDetector.SimpleOnGestureListener {
		@Override
	    public boolean onSingleTapUp(MotionEvent event) {
			return true;
	    }

	}
}
