/*
 * Supplies a grid of recipe cells, each showing the recipe's description text and an image loaded
 * with Picasso, and narrows the shown recipes through a text filter. The constructor keeps the
 * caller's list as the displayed list and copies it into backupList. Filtering always searches
 * that copy, and publishing swaps the displayed list for the result and redraws the grid. A
 * typeface from the custom_font resource is applied to each title unless that resource reads
 * "None".
 */
package valrara.cms.base.adapters;

import android.content.Context;
import android.graphics.Typeface;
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

public class RecipeBaseGridAdapter extends BaseAdapter implements Filterable {

	private Context myContext;
	/**
	 * recipeList is what getCount, getItem and getView read, and it is replaced on every filter
	 * publish. backupList holds the full set as of construction, so recipes added to the caller's
	 * list later never appear in filter results.
	 */
	private List<Recipe> recipeList, backupList;
	private Typeface customFont;
	private Filter filter;

	public RecipeBaseGridAdapter(Context context, List<Recipe> recipeList) {
		this.myContext = context;
		this.recipeList = recipeList;
		backupList = new ArrayList<Recipe>();
		backupList.addAll(this.recipeList);
		// image cache and loader are created but not kept
		new SparseArray<>();
		new ImageLoader(myContext.getApplicationContext());
		
		if(!context.getString(R.string.custom_font).equals("None"))
			customFont = Typeface.createFromAsset(context.getAssets(), context.getString(R.string.custom_font));
	}

	@Override
	public int getCount() {
		return recipeList.size();
	}

	@Override
	public Recipe getItem(int position) {

		return recipeList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Recipe RecipeEntry = getItem(position);
		GridViewHolder viewHolder;

		if (convertView == null) {
			LayoutInflater inflater = (LayoutInflater) myContext
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			convertView = inflater.inflate(R.layout.recipe_grid_item, null);

			viewHolder = new GridViewHolder();

			viewHolder.recipeImageView = (ImageView) convertView.findViewById(R.id.recipeGridImage);
			viewHolder.recipeText = (TextView) convertView.findViewById(R.id.recipeGridTitle);

			// The holder is stored under the layout's resource id as the tag key and read back
			// with that same key when a view is recycled.
			convertView.setTag(R.layout.recipe_grid_item, viewHolder);
		} else {
			viewHolder = (GridViewHolder) convertView
					.getTag(R.layout.recipe_grid_item);
		}

		viewHolder.recipeText.setText(TextFixer.fixText(RecipeEntry.Description));
		if(customFont!=null)
			viewHolder.recipeText.setTypeface(customFont);
		String img = RecipeEntry.Image;
		// A recycled cell may still have a pending load for an earlier recipe; cancelling it and
		// clearing the drawable keeps the old picture off this row.
		Picasso.get().cancelRequest(viewHolder.recipeImageView);
		viewHolder.recipeImageView.setImageDrawable(null);
		
		// With this string resource set to "1", bare file names get one image host as prefix,
		// otherwise another host; values that already contain "http" are used as they are.
		if(myContext.getResources().getString(R.string.using_shoptocook_recipes).equals("1")){
			if(img!=null && !img.equals("")){
				String url = "";
				if(!img.contains("http"))
					url = "https://images.shoptocook.com/" + RecipeEntry.Image;
				else
					url = img;
				// Spaces are percent-encoded first, so "Beef Stew.jpg" becomes "Beef%20Stew.jpg";
				// the recipes drawable shows while loading and on failure, and a null or empty
				// Image leaves the cell blank.
				Picasso.get().load(url.replace(" ", "%20"))
					.placeholder(myContext.getResources().getDrawable(R.drawable.recipes))
					.error(myContext.getResources().getDrawable(R.drawable.recipes))
					.into(viewHolder.recipeImageView);
			}
		}else if(img!=null && !img.equals("")){
			String url = "";
			if(!img.contains("http"))
				url = "http://recipe-images.example/" + RecipeEntry.Image;
			else
				url = img;
			
			Picasso.get().load(url.replace(" ", "%20"))
			.placeholder(myContext.getResources().getDrawable(R.drawable.recipes))
			.error(myContext.getResources().getDrawable(R.drawable.recipes))
			.into(viewHolder.recipeImageView);
		}
		return convertView;
	}

	/* FILTER CONTROLS */
	public Filter getFilter() {
		if (filter == null)
			filter = new RecipeFilter();
		return filter;
	}

	private class RecipeFilter extends Filter {
		List<Recipe> filteredList = new ArrayList<Recipe>();

		@Override
		protected synchronized FilterResults performFiltering(
				CharSequence constraint) {
			// Runs on a worker thread; the text is lowercased before it is passed to each recipe's
			// contains check.
			String filterString = constraint.toString().toLowerCase();

			FilterResults results = new FilterResults();
			final List<Recipe> list = backupList;

			Recipe filterableRecipe;
			// Each pass builds a new list, so the results published earlier are not changed
			// when the next filtering runs.
			filteredList = new ArrayList<Recipe>();

			// An empty constraint copies all of backupList, which restores the unfiltered grid.
			if (filterString.toString().length() > 0) {
				for (Recipe RecipeEntry : list) {
					filterableRecipe = RecipeEntry;
					if (filterableRecipe.contains(filterString)) {
						filteredList.add(filterableRecipe);
					}
				}
			} else {
				filteredList.addAll(backupList);
			}
			results.count = filteredList.size();
			results.values = filteredList;

			return results;
		}

		@Override
		protected synchronized void publishResults(CharSequence contraint,
				FilterResults results) {
			// Runs on the UI thread; after this the displayed list is the filter's new list, no
			// longer the caller's original one.
			recipeList = (List<Recipe>) results.values;
			notifyDataSetChanged();
		}
	}

	static class GridViewHolder {

		ImageView recipeImageView;
		TextView recipeText;
	}

}
