/*
 * Shows a plain list of strings, one per row of the category row layout, each value passed through
 * TextFixer.fixText before display. A recycled convertView is reused and only its text is reset.
 */
package valrara.cms.base.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import valrara.cms.base.R;
import valrara.cms.base.utils.TextFixer;

import java.util.List;

public class RecipeCategoryListAdapter extends BaseAdapter {
	
	private Context context;
	private List<String> valuesList;
	
	public RecipeCategoryListAdapter(Context context, List<String> valuesList){
		this.context = context;
		this.valuesList = valuesList;
	}
	
	@Override
	public int getCount() {
		return valuesList.size();
	}

	@Override
	public String getItem(int position) {
		return valuesList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		
		if(convertView == null){
			LayoutInflater vi = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			// Inflated without a parent view, so the row is returned unattached and the list
			// places it.
			convertView = vi.inflate(R.layout.recipe_category_list_item, null);
		}
		
		String descr = getItem(position);
		
		TextView catText = (TextView) convertView.findViewById(R.id.recipeCatText);
		catText.setText(TextFixer.fixText(descr));
		
		return convertView;
	}

}
