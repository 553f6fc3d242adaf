/*
 * Shows recipes as rows with an image and a description, and filters them by search text. The
 * adapter keeps two lists: backupList, a copy of the recipes given at construction, and
 * recipeList, the list currently shown. RecipeFilter searches backupList and replaces recipeList
 * with the matches, so every search starts from the full set. Images load through Picasso, and the
 * recipes drawable is shown until a load finishes or fails.
 */
package valrara.cms.base.adapters;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.TextView;

import valrara.cms.base.R;
import valrara.cms.base.models.Recipe;
import valrara.cms.base.utils.ImageLoader;
import valrara.cms.base.utils.TextFixer;

import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

public class RecipeBaseAdapter extends BaseAdapter implements Filterable {

    /**
     * Starts as the caller's own list, then becomes each new list that the filter publishes.
     */
    private List<Recipe> recipeList;
    /**
     * Filled once in the constructor, so later changes to the caller's list are not searched.
     */
    private List<Recipe> backupList;
    private Context myContext;
    private Filter filter;


    /**
     * Caches the two child views of a row, so binding a recycled row skips findViewById.
     */
    static class ViewHolder {
        ImageView recipeImageView;
        TextView recipeText;
    }

    // Constructor
    public RecipeBaseAdapter(Context context, List<Recipe> recipes) {
        myContext = context;
        recipeList = recipes;
        backupList = new ArrayList<>();
        backupList.addAll(recipeList);
        new SparseArray<Void>();

        new ImageLoader(context.getApplicationContext());
    }

    @Override
    public Recipe getItem(int i) {
        return recipeList.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public int getCount() {
        return recipeList.size();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        RecipeBaseAdapter.ViewHolder holder;
        View rowView = convertView;

        // Getting our current record
        Recipe r = getItem(position);

        if (rowView == null) {
            LayoutInflater inflater = (LayoutInflater) myContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            rowView = inflater.inflate(R.layout.recipe_row, parent, false);
            holder = new RecipeBaseAdapter.ViewHolder();

            holder.recipeImageView = (ImageView) rowView.findViewById(R.id.recipeRowImage);
            holder.recipeText = (TextView) rowView.findViewById(R.id.recipeRowText);

            // Stored under the layout id as a key rather than as the plain tag, which leaves the
            // default tag free.
            rowView.setTag(R.layout.recipe_row, holder);
        } else {
            holder = (RecipeBaseAdapter.ViewHolder) rowView.getTag(R.layout.recipe_row);
        }

        holder.recipeText.setText(TextFixer.fixText(r.Description));
        String imageURL = r.Image;
        // Cancels any load still pending for this ImageView from its previous row, so a late image
        // cannot land on the wrong recipe.
        Picasso.get().cancelRequest(holder.recipeImageView);
        // Resets to the default image first, so a row whose Image is null or empty shows it
        // instead of a recycled row's picture.
        holder.recipeImageView.setImageDrawable(myContext.getResources().getDrawable(R.drawable.recipes));

        if (myContext.getResources().getString(R.string.using_shoptocook_recipes).equals("1")) {
            // Picasso will automatically handle the loading and caching of the image.
            if (imageURL != null) {
                if (!imageURL.equals("")) {
                    if (!imageURL.contains("http")) {
                        imageURL = "https://images.shoptocook.com/" + r.Image;
                    }
                    // Spaces in the address are encoded as %20 before loading; other characters
                    // pass through unchanged.
                    Picasso.get()
                            .load(imageURL.replace(" ", "%20"))
                            .placeholder(myContext.getResources().getDrawable(R.drawable.recipes))
                            .error(myContext.getResources().getDrawable(R.drawable.recipes))
                            .into(holder.recipeImageView);
                }
            }
        } else {
            // Picasso will automatically handle the loading and caching of the image.
            if (imageURL != null) {
                if (!imageURL.equals("")) {
                    if (!imageURL.contains("http")) {
                        // Same path handling as above, using the CMS host over plain http.
                        imageURL = "http://cms.example/" + r.Image;
                    }
                    Picasso.get()
                            .load(imageURL.replace(" ", "%20"))
                            .placeholder(myContext.getResources().getDrawable(R.drawable.recipes))
                            .error(myContext.getResources().getDrawable(R.drawable.recipes))
                            .into(holder.recipeImageView);
                }
            }
        }

        return rowView;
    }

    @Override
    public Filter getFilter() {
        // Created once on first use and then reused, so every search goes through the same filter
        // instance and its locks.
        if (filter == null) {
            filter = new RecipeFilter();
        }

        return filter;
    }

    private class RecipeFilter extends Filter {
        /**
         * A new list instance is built on every pass and then handed to the adapter as
         * recipeList. The methods are synchronized only on the filter itself.
         */
        List<Recipe> filteredList = new ArrayList<Recipe>();

        @Override
        protected synchronized FilterResults performFiltering(CharSequence constraint) {
            // Expects a non-null constraint. The text is lowercased before Recipe.contains is
            // called with it.
            constraint = constraint.toString().toLowerCase();
            FilterResults result = new FilterResults();
            filteredList = new ArrayList<Recipe>();
            // Empty text yields a new list holding every recipe, so the shown list is never the
            // backup list instance itself.
            if (constraint.toString().length() > 0) {
                // Getting each recipe and searching for our search text
                for (Recipe recipe : backupList) {
                    if (recipe.contains(constraint)) {
                        filteredList.add(recipe);
                    }
                }
            } else {
                // If we have nothing, then we want all the recipes.
                filteredList.addAll(backupList);
            }
            // Getting the filtered results
            result.count = filteredList.size();
            result.values = filteredList;
            return result;
        }

        @Override
        protected synchronized void publishResults(CharSequence constraint, FilterResults results) {

            // Runs on the UI thread, where the new list replaces recipeList before
            // notifyDataSetChanged redraws the rows.
            recipeList = (List<Recipe>) results.values;
            notifyDataSetChanged();

        }
    }
}
