/*
 * Shows a flat list of shopping items, one text row each, using the item's description. Any entry
 * that is not a CustomItem is cast to Item, so the list must hold only those two types.
 */
package valrara.cms.base.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import valrara.cms.base.R;
import valrara.cms.base.models.CustomItem;
import valrara.cms.base.models.Item;

import java.util.List;

public class ShoppingListSearchAdapter extends BaseAdapter {
    private List<Object> mItemList;
    private Context mContext;

    public ShoppingListSearchAdapter(Context context, List<Object> itemList) {
        mItemList = itemList;
        mContext = context;
    }

    @Override
    public int getCount() {
        return mItemList.size();
    }

    @Override
    public Object getItem(int position) {
        return mItemList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Positions serve as IDs.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        // Inflates a new row only when there is no recycled one; the text is set on every call.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.recipe_category_list_item, parent, false);
        }

        TextView foodItem = convertView.findViewById(R.id.recipeCatText);

        if (getItem(position) instanceof CustomItem) {
            foodItem.setText(((CustomItem) mItemList.get(position)).getDescription());
        } else {
            foodItem.setText(((Item) mItemList.get(position)).getDescription());
        }

        return convertView;
    }
}
