/*
 * Lists a recipe's ingredients, each row with an add control that writes the ingredient through
 * SQLDbHelper.addToList and then plays an animation on the tapped view.
 */
package valrara.cms.base.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.BaseAdapter;
import android.widget.TextView;

import valrara.cms.base.R;
import valrara.cms.base.databases.SQLDbHelper;
import valrara.cms.base.models.CustomItem;
import valrara.cms.base.models.Ingredient;

import java.util.List;

public class RecipeIngredientAdapter extends BaseAdapter {
	
	private List<Ingredient> ingList;
	private Context mContext;
	public Animation addToListAnim;
	private SQLDbHelper db;
	
	public RecipeIngredientAdapter(Context context, List<Ingredient> ingList, SQLDbHelper dbc) {
		this.mContext = context;
		this.ingList = ingList;
		this.db = dbc;
		addToListAnim = AnimationUtils.loadAnimation(context, R.anim.detail_add_to_list);
	}
	
	public int getCount() {
		return ingList.size();
	}
	
	public Object getItem(int position) {
		return ingList.get(position);
	}
	
	public long getItemId(int position) {
		return position;
	}
	
	public View getView(final int position, View convertView, ViewGroup parent) {
		
		LayoutInflater inflater = (LayoutInflater) mContext
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.recipe_ingredient_list_item, parent, false);
		}
		
		// The ingredient row reuses the recipeCatText id for its text.
		TextView ingText = (TextView) convertView.findViewById(R.id.recipeCatText);
		ingText.setText(ingList.get(position).Ingredient);
		
		View addToList = convertView.findViewById(R.id.indAddToList);
		// A new listener is attached on every bind so a recycled row acts on its current position.
		// The click reads the ingredient again through getItem and stores a CustomItem built from
		// its text, "1" and the added_items string.
		addToList.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				Ingredient ing = (Ingredient) getItem(position);
				db.addToList(new CustomItem(ing.Ingredient, "1", mContext.getString(R.string.added_items)));
				v.startAnimation(AnimationUtils.loadAnimation(mContext, R.anim.detail_add_to_list));
			}
		});
		
		return convertView;
	}
	
}
