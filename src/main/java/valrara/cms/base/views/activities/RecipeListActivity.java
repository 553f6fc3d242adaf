/*
 * Shows a paged, searchable list of recipes fetched from a web service and opens a recipe's detail
 * screen on tap. A string resource picks one of two modes: a ShopToCook mode paged by start and
 * end index, or a default mode paged by page number with category filters. Every load is a
 * RecipeWebService task: onResume and a search submit reset the paging and load the first page,
 * and scrolling to the last row loads the next one. The first page replaces recipeList and creates
 * the adapter, while later pages are appended to the same list and only notify the adapter.
 */
package valrara.cms.base.views.activities;

import android.app.SearchManager;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.SearchView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.view.MenuItemCompat;

import valrara.cms.base.R;
import valrara.cms.base.adapters.RecipeBaseAdapter;
import valrara.cms.base.models.Recipe;
import valrara.cms.base.models.RecipeCategory;
import valrara.cms.base.networks.WebService;
import valrara.cms.base.utils.Utils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class RecipeListActivity extends AppCompatActivity implements SearchView.OnQueryTextListener
{
	public static boolean Active = false;
	private Intent intent;

	private List<Recipe> recipeList;
	/**
	 * Maps a category ID to the values chosen for it; static, and sent with every default-mode
	 * request.
	 */
	public static HashMap<String, List<String>> filterHash;
	private ListView recipeListView;
	private RecipeBaseAdapter recipeAdapter;

	private int pageNumber = 0;
	private String searchTerm;
	private RecipeCategory currentCat;

	/* ShopToCook vars */
	private int STC_start_index = 0;
	/**
	 * The end index starts 10 above the start index, and both advance by 11 as each ShopToCook
	 * load starts: 0-10, then 11-21, then 22-32.
	 */
	private int STC_end_index = 10;
	/**
	 * "1" selects the ShopToCook mode, any other value the default mode; it is read from resources
	 * in onCreate.
	 */
	private String ShopToCookRecipes = "0";

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.recipe_layout);
		Active = true;
		Drawable bg = getResources().getDrawable(R.drawable.navigationbar);
		ActionBar actionBar = getSupportActionBar();
		if (actionBar != null)
		{
			actionBar.setBackgroundDrawable(bg);
            Utils.setCustomFontTitle(getApplicationContext(), this, getString(R.string.recipes_title));
            actionBar.setDisplayHomeAsUpEnabled(true);
		}
		// Must be read before the extras below, because the filter step depends on it.
		ShopToCookRecipes = getResources().getString(R.string.using_shoptocook_recipes);
		// A new map here drops filters left by an earlier instance of this activity.
		filterHash = new HashMap<String, List<String>>();
		recipeList = new ArrayList<Recipe>();
		// If the intent has no extras, getExtras() returns null and the exception is caught,
		// leaving searchTerm and currentCat null and the list unfiltered.
		try
		{
			searchTerm = getIntent().getExtras().getString("searchTerm");
			currentCat = getIntent().getExtras().getParcelable("recipeCategory");
			int selection = getIntent().getExtras().getInt("selection");
			// In ShopToCook mode the category is not added as a filter; it goes to the request as
			// catID instead.
			if(currentCat != null && ShopToCookRecipes.equals("0"))
			{
				addToFilterList(currentCat, selection);
			}
		}
		catch(Exception ex)
		{
			ex.printStackTrace();
		}

        recipeListView = findViewById(R.id.recipeListView);
        recipeListView.setOnItemClickListener((parent , view, position, id) ->
        {
			// ShopToCook details are fetched again by ID, while default-mode details receive the
			// whole Recipe object.
			if (ShopToCookRecipes.equals("1"))
			{
				intent = new Intent(getApplicationContext(), RecipeDetailSTC.class);
				intent.putExtra("recipeID", recipeAdapter.getItem(position).RecipeID);
				intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
				startActivity(intent);
			}
			else
			{
				intent = new Intent(getApplicationContext(), RecipeDetail.class);
				intent.putExtra("recipe", recipeAdapter.getItem(position));
				intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
				startActivity(intent);
			}
		});

        recipeListView.setOnScrollListener(new AbsListView.OnScrollListener()
        {
            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount)
            {
                // True once the last row is visible; onScroll fires repeatedly while scrolling, so
                // several loads can start, each asking for the next page.
                boolean loadMore = firstVisibleItem + visibleItemCount >= totalItemCount;
                // Lists shorter than 10 rows never page; for example, 8 rows that all fit on
                // screen start no load.
                if(loadMore && totalItemCount >= 10)
                {
                    new RecipeWebService().execute();
                }
            }

            @Override
            public void onScrollStateChanged(AbsListView arg0, int arg1) { }
        });
	}

	/**
	 * Runs after onCreate and again on each return to this screen, so the list is always fetched
	 * anew from the first page with the current searchTerm and filterHash.
	 */
	@Override
	protected void onResume()
	{
		pageNumber = 0;
		STC_start_index = 0;
		STC_end_index = 10;
		recipeAdapter = null;
		new RecipeWebService().execute();
		super.onResume();
	}

	/*
	 * Adds the selected value of a category to the filters sent with the recipe request.
	 */
	public void addToFilterList(RecipeCategory cat, int selection)
	{
		if(filterHash == null)
		{
			filterHash = new HashMap<String, List<String>>();
		}
		List<String> list = filterHash.get(cat.RecipeCategoryID);
		if(list == null)
		{
			list = new ArrayList<String>();
		}
		if(!list.contains(cat.Values.get(selection)))
		{
			list.add(cat.Values.get(selection));
		}
		filterHash.put(cat.RecipeCategoryID, list);
	}

	@Override
	protected void onDestroy()
	{
		Active = false;
		super.onDestroy();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu)
	{
		this.getMenuInflater().inflate(R.menu.recipe_action_bar, menu);

		SearchManager searchManager = (SearchManager) getSystemService(Context.SEARCH_SERVICE);
		MenuItem searchMenu = menu.findItem(R.id.search_widget);
		// Returning false from the click listener lets the default menu handling go on after the
		// search box is expanded.
		final SearchView recipeSearchView = (SearchView) MenuItemCompat.getActionView(searchMenu);

		recipeSearchView.setSearchableInfo(searchManager.getSearchableInfo(getComponentName()));
		recipeSearchView.setSubmitButtonEnabled(true);
		searchMenu.setOnMenuItemClickListener(menuItem ->
        {
            recipeSearchView.setIconified(false);
            return false;
        });

		MenuItem filterButton = menu.findItem(R.id.filter_button);
		// This local shadows the field but reads the same resource.
		String ShopToCookRecipes = getResources().getString(R.string.using_shoptocook_recipes);
		if(ShopToCookRecipes.equals("1"))
		{
            // Filters are not used in ShopToCook mode, so the button is hidden there.
            filterButton.setVisible(false);
		}
		filterButton.setOnMenuItemClickListener((MenuItem item) ->
        {
            Intent filterIntent = new Intent(getApplicationContext(), RecipeFilters.class);
            startActivity(filterIntent);
            return true;
        });
		recipeSearchView.setOnQueryTextListener(this);
		return true;
	}

	@Override
	protected void onPostCreate(Bundle savedInstanceState)
	{
		super.onPostCreate(savedInstanceState);
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig)
	{
		super.onConfigurationChanged(newConfig);

	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item)
	{
		if(item.getItemId() == android.R.id.home)
		{
			finish();
		}
		return super.onOptionsItemSelected(item);
	}


	/**
	 * A new search starts over from the first page or range. Returning true marks the query as
	 * handled, so SearchView does not also launch its search intent.
	 */
	@Override
	public boolean onQueryTextSubmit(String query)
	{
		searchTerm = query;
		pageNumber = 0;
		STC_start_index = 0;
		STC_end_index = 10;
		recipeAdapter = null;
		new RecipeWebService().execute();
		return true;
	}
	
	@Override
	public boolean onQueryTextChange(String newText)
	{
		// Returning false leaves typing to SearchView's default handling, so results change only
		// on submit.
		return false;
	}
	
	@Override
	public void onBackPressed()
	{
		// The paging state is reset and the activity finished without calling
		// super.onBackPressed().
		pageNumber = 0;
		STC_start_index = 0;
		STC_end_index = 10;
		this.finish();
	}

	
	private class RecipeWebService extends AsyncTask<Void, Void, Void>
	{
		/** A later page, appended on the main thread: the adapter shows recipeList itself. */
		private List<Recipe> nextPage;
		/** The first page, put in place of recipeList on the main thread. */
		private List<Recipe> firstPage;
		/** The ShopToCook range this task loads, taken on the main thread when it starts. */
		private int startIndex;
		private int endIndex;

		@Override
		protected void onPreExecute() 
		{
			if(ShopToCookRecipes.equals("1"))
			{
				// Each task takes its range as it starts and the indices advance at once, even
				// when a load returns nothing, so each later load requests the next range.
				startIndex = STC_start_index;
				endIndex = STC_end_index;
				STC_start_index += 11;
				STC_end_index += 11;
				// Only the first range clears the screen and the list; later ranges add to what is
				// already shown.
				if(startIndex == 0)
				{
					findViewById(R.id.recipeProgressBar).setVisibility(View.VISIBLE);
					findViewById(R.id.emptyRecipeView).setVisibility(View.GONE);
					findViewById(R.id.no_search_results).setVisibility(View.GONE);
					recipeListView.setVisibility(View.GONE);
					recipeList = new ArrayList<>();
				}
			}
			else
			{
				// In default mode, pageNumber 0 marks the first page.
				if(pageNumber == 0)
				{
					findViewById(R.id.recipeProgressBar).setVisibility(View.VISIBLE);
					findViewById(R.id.emptyRecipeView).setVisibility(View.GONE);
					findViewById(R.id.no_search_results).setVisibility(View.GONE);
					recipeListView.setVisibility(View.GONE);
					recipeList = new ArrayList<>();
				}
			}
		}
		
		@Override
		protected Void doInBackground(Void... args) 
		{
			/*
			 * ShopToCook recipe webservice, paged by start and end index
			 */
			if(getResources().getString(R.string.using_shoptocook_recipes).equals("1"))
			{
				// Stays null when the screen was opened without a category.
				String catID = null;
				if(currentCat != null)
				{
					catID = currentCat.RecipeCategoryID;
				}
				if(startIndex == 0)
				{
					// The first page replaces recipeList and later pages are appended to it, both
					// in onPostExecute; the adapter holds the same list object, so appended rows
					// appear after notifyDataSetChanged.
					firstPage = WebService.fetchRecipesWebServiceSTC(""+startIndex, ""+endIndex,
							searchTerm, catID, getApplicationContext());
				} 
				else 
				{
					List<Recipe> temp = WebService.fetchRecipesWebServiceSTC(""+startIndex, ""+endIndex,
							searchTerm, catID, getApplicationContext());
					// An empty later page leaves nextPage null, so onPostExecute appends nothing.
					if(temp.size() > 0) 
					{
						nextPage = temp;
					}
				}
			}
			/*
			 * Default recipe webservice, paged by page number with filters
			 */
			else
			{
				if(pageNumber == 0)
				{
					firstPage = WebService.fetchRecipesWebService(""+pageNumber, searchTerm,
							filterHash, getResources().getString(R.string.app_id));
				} 
				else 
				{
					List<Recipe> temp = WebService.fetchRecipesWebService(""+pageNumber, searchTerm,
							filterHash, getResources().getString(R.string.app_id));
					if(temp.size() > 0) 
					{
						nextPage = temp;
					}
				}
				// Advances after every default-mode request, empty or not, so successive tasks ask
				// for pages "0", "1", "2" and so on.
				pageNumber++;
			}
			return null;
		}
		
		@Override
		protected void onPostExecute(Void value)
		{
			// firstPage is set only by a first-page task; clearing the adapter makes the branches
			// below build a new one bound to the new list.
			if(firstPage != null)
			{
				recipeList = firstPage;
				recipeAdapter = null;
			}
			if(nextPage != null)
			{
				recipeList.addAll(nextPage);
			}
			if(getResources().getString(R.string.using_shoptocook_recipes).equals("1"))
			{
				if(startIndex == 0)
				{
					findViewById(R.id.recipeProgressBar).setVisibility(View.GONE);
				}
				// A new adapter is built only for a non-empty first range; later ranges reuse it.
				if(recipeList.size() > 0 && startIndex == 0)
				{
					recipeAdapter = new RecipeBaseAdapter(getApplicationContext(), recipeList);
					recipeListView.setAdapter(recipeAdapter);
					recipeListView.setVisibility(View.VISIBLE);
				} 
				else if (recipeList.size() > 0 && startIndex > 0 && recipeAdapter != null) 
				{
					recipeAdapter.notifyDataSetChanged();
				} 
				else
				{
					// Reached when the list is empty, or when a later range finds no adapter.
					findViewById(R.id.no_search_results).setVisibility(View.VISIBLE);
				}
			}
			else
			{
				findViewById(R.id.recipeProgressBar).setVisibility(View.GONE);

				// The adapter is null after a first page or a reset, and it is built here once the
				// list has rows.
				if(recipeAdapter == null && recipeList.size() > 0) 
				{
					recipeAdapter = new RecipeBaseAdapter(getApplicationContext(), recipeList);
					recipeListView.setAdapter(recipeAdapter);
					recipeListView.setVisibility(View.VISIBLE);
				} 
				else if (recipeList != null && recipeList.size() != 0)
				{
                    recipeListView.setVisibility(View.VISIBLE);
					recipeAdapter.notifyDataSetChanged();
				} 
				else 
				{
					findViewById(R.id.no_search_results).setVisibility(View.VISIBLE);
				}
			}
		}
	}
}
