/*
 * Lists the recipe categories used for filtering, with each row showing the category name and,
 * beneath it, the sub-values currently chosen for it. Selections come from filtersList, keyed by
 * RecipeCategoryID, which this adapter only reads.
 */
package valrara.cms.base.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import valrara.cms.base.R;
import valrara.cms.base.models.RecipeCategory;
import valrara.cms.base.utils.TextFixer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class RecipeFilterAdapter extends BaseAdapter {
	
	private List<RecipeCategory> recipeCategoryList;
	private Context myContext;
	private HashMap<String, List<String>> filtersList;
	
	public RecipeFilterAdapter(Context context, List<RecipeCategory> recipeCategoryList, HashMap<String, List<String>> filtersList){
		this.myContext = context;
		this.filtersList = filtersList;
		// Works on a copy of the caller's list with its first entry removed, so that list must
		// hold at least one category and stays untouched; position 0 here is index 1 in the
		// caller's list.
		List<RecipeCategory> cats = new ArrayList<RecipeCategory>(recipeCategoryList);
		cats.remove(0);
		this.recipeCategoryList = cats;		
	}
	
	@Override
	public RecipeCategory getItem(int position) {
		return recipeCategoryList.get(position);
	}
	
	@Override
	public long getItemId(int position) {
		return position;
	}
	
	@Override
	public int getCount() {
		return recipeCategoryList.size();
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		RecipeCategory recipeCategory = getItem(position);
		
		if (convertView == null) {
			LayoutInflater inflater = (LayoutInflater) myContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			convertView = inflater.inflate(R.layout.recipe_major_cat_row, parent, false);
		}
		
		TextView majorCat = (TextView) convertView.findViewById(R.id.majorCat);
		majorCat.setText(TextFixer.fixText(recipeCategory.Description));
		
		List<String> subCategory = filtersList.get(recipeCategory.RecipeCategoryID);
		
		
		TextView minorCat = (TextView) convertView.findViewById(R.id.minorCat);//set subtext from selected minor cat(s), if any
		// Chosen values are joined with ", ", so ["Vegan", "Low Salt"] reads "Vegan, Low Salt".
		// With no entry the text is cleared, because the row may be recycled from a category that
		// had selections.
		if(filtersList.get(recipeCategory.RecipeCategoryID) != null){
			StringBuilder sb = new StringBuilder();
			int count = 0;
			for(String s : subCategory){
				if(count > 0)
					sb.append(", ");
				sb.append(s);
				count++;
			}
			minorCat.setText(sb.toString());
		}
		else{
			minorCat.setText("");			
		}
		
		return convertView;
	}
	
}
