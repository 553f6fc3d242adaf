/*
 * Shows recipes in a grid that grows as the shopper scrolls. onCreate reads the search term and
 * category from the extras, builds the filter map, wires the tap and scroll listeners and starts
 * the first fetch. Each fetch is a RecipeWebService task: onPreExecute sets loading,
 * doInBackground asks one of the two WebService methods for the current page, and onPostExecute
 * appends that page to recipeList, advances pageNumber and refreshes the grid. The scroll listener
 * and the task share the loading and lastPage flags, so no new fetch starts while one runs and
 * none starts after an empty page.
 */
package valrara.cms.base.views.activities;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.AbsListView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import valrara.cms.base.R;
import valrara.cms.base.adapters.RecipeBaseGridAdapter;
import valrara.cms.base.databinding.RecipeGridLayoutBinding;
import valrara.cms.base.models.Recipe;
import valrara.cms.base.models.RecipeCategory;
import valrara.cms.base.networks.WebService;
import valrara.cms.base.utils.Utils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

/**
 * The recipes in a grid, opened by the recipe landing in place of RecipeListActivity when
 * using_recipe_list_grid is "1", with the same extras (searchTerm, recipeCategory, selection). Like
 * the list, it pages the default service by page number with the category's value as a filter, or
 * the ShopToCook service (using_shoptocook_recipes "1") by ranges of 11: 0-10, 11-21, ...
 */
public class RecipeGridActivity extends AppCompatActivity {

    private RecipeGridLayoutBinding binding;
    /**
     * Grows by one page for each finished fetch and is never cleared, so the grid holds every page
     * loaded while this screen lives.
     */
    private final List<Recipe> recipeList = new ArrayList<>();
    private RecipeBaseGridAdapter recipeAdapter;
    /**
     * Maps a category ID to a one-element list of its chosen value. It stays empty without a
     * category or when ShopToCook is on, and the default service then gets an empty map.
     */
    private final HashMap<String, List<String>> filters = new HashMap<>();
    private String searchTerm;
    private RecipeCategory currentCat;
    /**
     * The using_shoptocook_recipes resource, read once in onCreate: "1" picks the ShopToCook
     * service and detail screen, and "0" turns on the category filter.
     */
    private String ShopToCookRecipes;

    /**
     * Index of the next page to request. The ShopToCook range comes from it, e.g. page 2 asks for
     * 22 to 32.
     */
    private int pageNumber = 0;
    /** A page is being fetched, or the last one came back empty: scrolling then loads nothing. */
    private boolean loading = false;
    private boolean lastPage = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        binding = RecipeGridLayoutBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setBackgroundDrawable(getResources().getDrawable(R.drawable.navigationbar));
            Utils.setCustomFontTitle(getApplicationContext(), this, getString(R.string.recipes_title));
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
        ShopToCookRecipes = getString(R.string.using_shoptocook_recipes);

        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            searchTerm = extras.getString("searchTerm");
            currentCat = extras.getParcelable("recipeCategory");
            // The default service takes the category's chosen value as a filter; ShopToCook takes
            // the category ID itself.
            if (currentCat != null && currentCat.Values != null && ShopToCookRecipes.equals("0")) {
                // The selection extra picks one of the category's Values, and a missing extra
                // reads as 0, the first value. The value is wrapped in a mutable ArrayList.
                filters.put(currentCat.RecipeCategoryID,
                        new ArrayList<>(Collections.singletonList(currentCat.Values.get(extras.getInt("selection")))));
            }
        }

        binding.recipeGridView.setOnItemClickListener((parent, view, position, id) -> {
            Intent intent;
            // The ShopToCook detail screen gets only the recipe ID, and the default one gets the
            // whole Recipe as a parcel.
            if (ShopToCookRecipes.equals("1")) {
                intent = new Intent(getApplicationContext(), RecipeDetailSTC.class);
                intent.putExtra("recipeID", recipeAdapter.getItem(position).RecipeID);
            } else {
                intent = new Intent(getApplicationContext(), RecipeDetail.class);
                intent.putExtra("recipe", recipeAdapter.getItem(position));
            }
            // Brings an already running detail activity forward instead of stacking another copy.
            intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
            startActivity(intent);
        });

        binding.recipeGridView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // Fires once the last cell is visible, e.g. 22 items with the first visible at 15
                // and 7 visible gives 22 >= 22. totalItemCount > 0 keeps the empty grid from
                // firing before the first page arrives.
                if (!loading && !lastPage && totalItemCount > 0 && firstVisibleItem + visibleItemCount >= totalItemCount) {
                    new RecipeWebService().execute();
                }
            }

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) { }
        });

        // The first page; later pages come only from the scroll listener.
        new RecipeWebService().execute();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    private class RecipeWebService extends AsyncTask<Void, Void, List<Recipe>> {
        @Override
        protected void onPreExecute() {
            loading = true;
            // The spinner shows only for the first page; later pages load behind the grid that is
            // already visible.
            if (pageNumber == 0) {
                binding.recipeProgressBar.setVisibility(View.VISIBLE);
                binding.noSearchResults.setVisibility(View.GONE);
            }
        }

        @Override
        protected List<Recipe> doInBackground(Void... params) {
            if (ShopToCookRecipes.equals("1")) {
                String catID = currentCat == null ? null : currentCat.RecipeCategoryID;
                // catID is null without a category, and the category's selected value is not sent
                // on this path.
                return WebService.fetchRecipesWebServiceSTC("" + pageNumber * 11, "" + (pageNumber * 11 + 10),
                        searchTerm, catID, getApplicationContext());
            }
            // The page number is sent as a string, and filters is empty unless a category value
            // was chosen.
            return WebService.fetchRecipesWebService("" + pageNumber, searchTerm, filters, getString(R.string.app_id));
        }

        @Override
        protected void onPostExecute(List<Recipe> page) {
            loading = false;
            // Any empty page ends paging for good, because lastPage is never reset.
            lastPage = page.isEmpty();
            // Advances even after an empty page, though no later fetch follows it.
            pageNumber++;
            binding.recipeProgressBar.setVisibility(View.GONE);
            recipeList.addAll(page);
            // The adapter shows recipeList itself, so later pages appear after a refresh.
            if (recipeAdapter == null && recipeList.size() > 0) {
                // The adapter is created only once something can be shown, so an empty first
                // result leaves the grid with no adapter.
                recipeAdapter = new RecipeBaseGridAdapter(getApplicationContext(), recipeList);
                binding.recipeGridView.setAdapter(recipeAdapter);
            } else if (recipeAdapter != null) {
                recipeAdapter.notifyDataSetChanged();
            }
            // Depends on the running total and not on this page, so an empty later page keeps the
            // text hidden.
            binding.noSearchResults.setVisibility(recipeList.isEmpty() ? View.VISIBLE : View.GONE);
        }
    }
}
