/*
 * Builds a three-group expandable list of recipe categories. The constructor sorts each category
 * by group_num into a HashMap keyed by the group titles, and the group and child methods map
 * positions 0, 1 and 2 onto those titles in a fixed order. Child rows show the category name with
 * spaces put before capitals, plus an icon loaded with Picasso. Fonts from custom_font and
 * custom_font_2 go on headers and child rows when those resources are not "None", and child rows
 * reuse view holders stored as tags keyed by the layout id.
 */
package valrara.cms.base.adapters;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import valrara.cms.base.R;
import valrara.cms.base.models.RecipeCategorySTC;

import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class RecipeSTCExpListAdapter extends BaseExpandableListAdapter {

	private Context context;
	private HashMap<String, List<RecipeCategorySTC>> groupedCategories;
	/**
	 * Each typeface stays null when its resource reads "None", and the matching setTypeface call
	 * is then skipped.
	 */
	private Typeface customFont, customFont2;
	private STCExpListViewHolder viewHolder;

	public RecipeSTCExpListAdapter(Context context, List<RecipeCategorySTC> RecipeCategoryList){
		this.context = context;
		
		if(!context.getString(R.string.custom_font).equals("None"))
			customFont = Typeface.createFromAsset(context.getAssets(), context.getString(R.string.custom_font));
		
		if(!context.getString(R.string.custom_font_2).equals("None"))
			customFont2 = Typeface.createFromAsset(context.getAssets(), context.getString(R.string.custom_font_2));
		
		groupedCategories = new HashMap<String, List<RecipeCategorySTC>>();
		
		// All three keys start mapped to null, so a group that receives no categories keeps a null
		// list, which getChildrenCount turns into 0.
		groupedCategories.put("Featured Categories", null);
		groupedCategories.put("More Recipe Ideas", null);
		groupedCategories.put("Recipes for Health Concerns", null);
		
		for(RecipeCategorySTC d: RecipeCategoryList){
			
			// group_num "0" goes to the first group and "3" to the third; any other value, "1" or
			// "2" included, falls into the middle group. Order within a group follows the input
			// list.
			if(d.group_num.equals("0")){
				List<RecipeCategorySTC> tmpList = groupedCategories.get("Featured Categories");
				
				if(tmpList == null) tmpList = new ArrayList<RecipeCategorySTC>();
				
				tmpList.add(d);
				groupedCategories.put("Featured Categories", tmpList);
			}
			else if(d.group_num.equals("3")){
				List<RecipeCategorySTC> tmpList = groupedCategories.get("Recipes for Health Concerns");
				
				if(tmpList == null) tmpList = new ArrayList<RecipeCategorySTC>();
				
				tmpList.add(d);
				groupedCategories.put("Recipes for Health Concerns", tmpList);
			}
			else{
				List<RecipeCategorySTC> tmpList = groupedCategories.get("More Recipe Ideas");
				
				if(tmpList == null) tmpList = new ArrayList<RecipeCategorySTC>();
				
				tmpList.add(d);
				groupedCategories.put("More Recipe Ideas", tmpList);
			}
			
		}
	}
	
	@Override
	public int getGroupCount() {
		// Matches the three titles used in every switch below; adding a group means changing this
		// count and each switch.
		return 3; //is a constant
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		int num = 0;
		
		switch(groupPosition){
		case 0: 
			// A null list throws on size(), and the catch reports the group as empty.
			try{
				num = groupedCategories.get("Featured Categories").size();
			}catch(Exception e){
				num = 0;
			}			
			break;
		case 1: 
			try{
				num = groupedCategories.get("More Recipe Ideas").size();
			}catch(Exception e){
				num = 0;
			}
			break;
		case 2: 
			try{
				num = groupedCategories.get("Recipes for Health Concerns").size();
			}catch(Exception e){
				num = 0;
			}
			break;
		default: num = 0; break;
		}
		return num;
	}

	@Override
	public Object getGroup(int groupPosition) {
		Object theObject = null;
		
		switch(groupPosition){
		case 0: theObject = groupedCategories.get("Featured Categories"); break;
		case 1: theObject = groupedCategories.get("More Recipe Ideas"); break;
		case 2: theObject = groupedCategories.get("Recipes for Health Concerns"); break;
		}
		
		return theObject;
	}

	@Override
	public Object getChild(int groupPosition, int childPosition) {
		Object theObject = null;
		
		switch(groupPosition){
		// No null guard here, so callers must stay below getChildrenCount, which is 0 for a group
		// whose list is null.
		case 0: theObject = groupedCategories.get("Featured Categories").get(childPosition); break;
		case 1: theObject = groupedCategories.get("More Recipe Ideas").get(childPosition); break;
		case 2: theObject = groupedCategories.get("Recipes for Health Concerns").get(childPosition); break;
		}
		
		return theObject;
	}

	@Override
	public long getGroupId(int groupPosition) {
		return groupPosition;
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		// Ids are positions within one group and hasStableIds is false, so the same id repeats
		// across groups.
		return childPosition;
	}

	@Override
	public boolean hasStableIds() {
		return false;
	}

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded,
			View convertView, ViewGroup parent) {
		String catName = "";
		
		switch(groupPosition){
		case 0: catName = "Featured Categories"; break;
		case 1: catName = "More Recipe Ideas"; break;
		case 2: catName = "Recipes for Health Concerns"; break;
		}
		
		if (convertView == null) {
			LayoutInflater inflater = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			convertView = inflater.inflate(R.layout.stc_category_header_row, null);
		}

		TextView lblListHeader = (TextView) convertView
			.findViewById(R.id.lblListHeader);
		// The bold style is set first and then replaced by the custom font when one exists.
		lblListHeader.setTypeface(null, Typeface.BOLD);
		lblListHeader.setText(catName);
		
		if(customFont!=null)
			lblListHeader.setTypeface(customFont);
		
		return convertView;
	}

	@Override
	public View getChildView(int groupPosition, int childPosition,
			boolean isLastChild, View convertView, ViewGroup parent) {
		
		RecipeCategorySTC recipeCategory = (RecipeCategorySTC) getChild(groupPosition, childPosition);
		
		if (convertView == null) {
			LayoutInflater inflater = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			convertView = inflater.inflate(R.layout.stc_category_list_item, parent, false);
			
			viewHolder = new STCExpListViewHolder();

			viewHolder.categoryImage = (ImageView) convertView.findViewById(R.id.categoryImage);
			viewHolder.categoryText = (TextView) convertView.findViewById(R.id.categoryName);
			
			convertView.setTag(R.layout.stc_category_list_item, viewHolder);
		} else {
			viewHolder = (STCExpListViewHolder) convertView.getTag(R.layout.stc_category_list_item);
		}

		String txt = recipeCategory.category_name;
		
		StringBuilder sb = new StringBuilder();
		
		// Same spacing rule as the category list: "HeartHealthy" becomes "Heart Healthy", while an
		// existing space or a run of capitals adds nothing.
		for(int i=0; i < txt.length(); i++){
			if( i > 0 && Character.isUpperCase(txt.charAt(i)) && !Character.isUpperCase(txt.charAt(i - 1)) && !Character.toString(txt.charAt(i-1)).equals(" "))
				sb.append(" ");
			sb.append(txt.charAt(i));
		}
		
		txt = sb.toString();
		
		viewHolder.categoryText.setText(txt);
		if(customFont2!=null)
			viewHolder.categoryText.setTypeface(customFont2);
		
		String img = recipeCategory.image_file_name;
		if(img!=null && !img.equals("")){
			String url = "";
			if(!img.contains("http://"))
				url = "http://images.shoptocook.com/shoptocook/Content/LoopButtons/" + img;
			else
				url = img;
			Picasso.get().load(url.replace(" ", "%20"))
				.placeholder(context.getResources().getDrawable(R.drawable.recipes))
				.error(context.getResources().getDrawable(R.drawable.recipes))
				.into(viewHolder.categoryImage);

			// The content description is only set when an image is loaded; otherwise it is cleared.
			viewHolder.categoryImage.setContentDescription(txt + " Icon");
		} else {
			// Without a file name, any pending load on the recycled view is cancelled so it cannot
			// overwrite the default recipes icon set next.
			Picasso.get().cancelRequest(viewHolder.categoryImage);
			viewHolder.categoryImage.setImageResource(R.drawable.recipes);
			viewHolder.categoryImage.setContentDescription(null);
		}
			
		return convertView;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return true;
	}
	
	private static class STCExpListViewHolder {
		ImageView categoryImage;
		TextView categoryText;
	}

}
