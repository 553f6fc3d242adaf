package valrara.cms.base.views.activities;

import android.os.AsyncTask;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import valrara.cms.base.R;
import valrara.cms.base.adapters.RecipeFilterAdapter;
import valrara.cms.base.adapters.RecipeSubFilterAdapter;
import valrara.cms.base.databinding.RecipeFiltersBinding;
import valrara.cms.base.models.Recipe;
import valrara.cms.base.models.RecipeCategory;
import valrara.cms.base.networks.WebService;
import valrara.cms.base.utils.Utils;

import java.util.ArrayList;
import java.util.List;

/**
 * The recipe list's filters. It lists the recipe categories of the landing (its first entry, "All
 * Recipes", is left out by the adapters) with the values picked in each; a category opens its
 * values, and tapping one picks or unpicks it in RecipeListActivity.filterHash, which the list
 * applies when it shows again. The count says how many recipes the picks match.
 */
public class RecipeFilters extends AppCompatActivity {

    private RecipeFiltersBinding binding;
    private RecipeFilterAdapter filterAdapter;
    private RecipeSubFilterAdapter subFilterAdapter;
    private RecipeCategory currentCat;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        binding = RecipeFiltersBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setBackgroundDrawable(getResources().getDrawable(R.drawable.navigationbar));
            Utils.setCustomFontTitle(getApplicationContext(), this, getString(R.string.recipe_filters_title));
            actionBar.setDisplayHomeAsUpEnabled(true);
        }

        // Both adapters work on RecipeListActivity.filterHash itself. Picks made here are the
        // list's filters and outlast this screen.
        filterAdapter = new RecipeFilterAdapter(this, RecipeLanding.categoryList, RecipeListActivity.filterHash);
        binding.recipeFiltersList.setAdapter(filterAdapter);
        binding.subCategoryFilterList.setVisibility(View.GONE);

        // A category shows its values in place of the category list.
        binding.recipeFiltersList.setOnItemClickListener((parent, view, position, id) -> {
            currentCat = filterAdapter.getItem(position);
            // The values adapter gets the tapped position, and currentCat is the category
            // adapter's item at that same position. Each tap builds a new values adapter.
            subFilterAdapter = new RecipeSubFilterAdapter(this, RecipeLanding.categoryList, RecipeListActivity.filterHash, position);
            binding.subCategoryFilterList.setAdapter(subFilterAdapter);
            binding.recipeFiltersList.setVisibility(View.GONE);
            binding.subCategoryFilterList.setVisibility(View.VISIBLE);
        });

        // A value is picked or unpicked; a category with no value picked is no filter.
        binding.subCategoryFilterList.setOnItemClickListener((parent, view, position, id) -> {
            // A category's list is created on its first pick, so its values collect under its ID.
            List<String> picked = RecipeListActivity.filterHash.get(currentCat.RecipeCategoryID);
            if (picked == null) {
                picked = new ArrayList<>();
                RecipeListActivity.filterHash.put(currentCat.RecipeCategoryID, picked);
            }
            String value = subFilterAdapter.getItem(position);
            // remove returns true when the value was already picked, so one tap unpicks it;
            // otherwise the value is added.
            if (!picked.remove(value)) {
                picked.add(value);
            }
            if (picked.isEmpty()) {
                RecipeListActivity.filterHash.remove(currentCat.RecipeCategoryID);
            }
            // The match count is taken again after every pick or unpick.
            subFilterAdapter.notifyDataSetChanged();
            new RecipeCountTask().execute();
        });

        // The first count uses whatever filters the list already had.
        new RecipeCountTask().execute();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /** Back first leaves a category's values; from the category list it returns to the recipes. */
    @Override
    public void onBackPressed() {
        if (binding.subCategoryFilterList.getVisibility() == View.VISIBLE) {
            binding.subCategoryFilterList.setVisibility(View.GONE);
            binding.recipeFiltersList.setVisibility(View.VISIBLE);
            // The category list is redrawn so it shows the picks made among the values.
            filterAdapter.notifyDataSetChanged();
        } else {
            finish();
        }
    }

    /** Counts the recipes that the filters match, page by page until an empty page. */
    private class RecipeCountTask extends AsyncTask<Void, Void, Integer> {
        @Override
        protected Integer doInBackground(Void... params) {
            // Pages are fetched one request at a time from page 0 until one comes back empty.
            // Pages of 20, 20 and 5 followed by an empty one count 45 after four requests.
            int count = 0;
            List<Recipe> page;
            int pageNumber = 0;
            do {
                page = WebService.fetchRecipesWebService("" + pageNumber++, null, RecipeListActivity.filterHash,
                        getResources().getString(R.string.app_id));
                count += page.size();
            } while (page.size() > 0);
            return count;
        }

        @Override
        protected void onPostExecute(Integer count) {
            binding.recipeCount.setText(getString(R.string.recipe_filter_count, count));
        }
    }
}
