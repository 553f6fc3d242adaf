/*
 * Lists recipe categories as one text row each, turning the run-together description into spaced
 * words and, depending on a string resource flag, putting a browse label in front of it.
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

import java.util.List;

public class RecipeCategoryAdapter extends BaseAdapter {

	private List<RecipeCategory> recipeCategoryList;
	private Context myContext;

	public RecipeCategoryAdapter(Context context, List<RecipeCategory> recipeCategoryList) {
		this.myContext = context;
		this.recipeCategoryList = recipeCategoryList;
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
		String catName;
		
		if (convertView == null) {
			LayoutInflater inflater = (LayoutInflater) myContext
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			convertView = inflater.inflate(R.layout.recipe_category_list_item,
					parent, false);
		}

		String descr = recipeCategory.Description;
		
		StringBuilder sb = new StringBuilder();
		
		// A space goes before an uppercase letter whose previous character is neither uppercase
		// nor a space: "MainDish" gives "Main Dish", while "BBQSauce" stays unchanged because the
		// letter before S is an uppercase Q.
		for(int i=0; i < descr.length(); i++){
			if( i > 0 && Character.isUpperCase(descr.charAt(i)) && (!Character.isUpperCase(descr.charAt(i - 1)) && !Character.toString(descr.charAt(i-1)).equals(" "))){
				sb.append(" ");
			}
			sb.append(descr.charAt(i));
		}
		
		catName = sb.toString();
		
		
		
		TextView recipeCat = (TextView) convertView.findViewById(R.id.recipeCatText);			
		// Unless the flag resource is "1", the category with ID "0" gets the recipe_browse label
		// and every other category gets recipe_browse_by, each joined to the name by a space; with
		// the flag at "1" only the name is shown.
		if(!myContext.getResources().getString(R.string.using_shoptocook_recipes).equals("1")){
			if(!recipeCategory.RecipeCategoryID.equals("0"))
				recipeCat.setText(myContext.getResources().getString(R.string.recipe_browse_by) + " " + catName);
			else
				recipeCat.setText(myContext.getResources().getString(R.string.recipe_browse) + " " + catName);
		}
		else
			recipeCat.setText(catName);
		
		return convertView;
	}

}
