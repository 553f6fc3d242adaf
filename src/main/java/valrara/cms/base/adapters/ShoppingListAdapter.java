/*
 * Backs an expandable shopping list in which each Header in headerList is a group, and its
 * children are found in categorizedListItems under that header's title. getChildView draws each
 * child according to its model type. Its click handlers write checked state and quantity changes
 * to SQLDbHelper, then redraw the list. ObjectFilter searches a snapshot of the map taken in the
 * constructor and swaps the matches into the live map, so getChild and getChildrenCount read
 * whatever the latest filter left there. The filter never changes headerList; a header with no
 * matches simply reports zero children.
 */
package valrara.cms.base.adapters;

import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.Button;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import valrara.cms.base.R;
import valrara.cms.base.databases.SQLDbHelper;
import valrara.cms.base.models.AdGroup;
import valrara.cms.base.models.Coupon;
import valrara.cms.base.models.CustomItem;
import valrara.cms.base.models.EcomAdSpace;
import valrara.cms.base.models.Header;
import valrara.cms.base.models.Item;
import valrara.cms.base.models.ListObject;
import valrara.cms.base.models.ShopToCookItem;
import valrara.cms.base.views.activities.ShoppingList;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ShoppingListAdapter extends BaseExpandableListAdapter implements Filterable {

    private Context _context;
    // header titles
    private List<Header> headerList;
    // child data keyed by header title
    private HashMap<String, List<Object>> categorizedListItems;
    /**
     * Snapshot used as the filter's source. putAll copies only the entries, so its key set is
     * fixed at construction, while the child lists are the same list objects as in the live map
     * whenever that map holds the unfiltered data.
     */
    private HashMap<String, List<Object>> unalteredListItems;
    /**
     * Created on the first getFilter call and reused after that.
     */
    private ObjectFilter filter;
    /**
     * Used for reading and toggling each child's checked state and for saving quantity changes.
     */
    private SQLDbHelper db;

    public ShoppingListAdapter(Context context, List<Header> headerList,
                               HashMap<String, List<Object>> listChildData) {
        this._context = context;
        this.headerList = headerList;
        // The caller's map is kept rather than copied, so when publishResults clears and refills
        // it, the map the caller passed in changes too.
        this.categorizedListItems = listChildData;
        this.unalteredListItems = new HashMap<>();
        this.unalteredListItems.putAll(categorizedListItems);

        db = SQLDbHelper.getDbHelper(context);
    }

    @Override
    public Object getChild(int groupPosition, int childPosititon) {
        // Unlike getChildrenCount, this does not guard against a title missing from the map, so
        // callers must only ask for child positions below getChildrenCount for that group.
        return this.categorizedListItems.get(this.headerList.get(groupPosition).getTitle())
                .get(childPosititon);
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // Positions serve as IDs, which is why hasStableIds reports false.
        return childPosition;
    }

    @Override
    public View getChildView(final int groupPosition, final int childPosition,
                             boolean isLastChild, View convertView, ViewGroup parent) {
        final ViewHolder holder;
        // Inflates and looks up the row's views only when there is no recycled row. The holder is
        // stored under the layout id as the tag key and read back the same way on reuse.
        if (convertView == null) {
            convertView = ((LayoutInflater) _context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.shopping_list_list_item, parent, false);
            holder = new ViewHolder();
            holder.title = convertView.findViewById(R.id.title);
            holder.details = convertView.findViewById(R.id.detail);
            holder.addToListButton = convertView.findViewById(R.id.addToListButton);
            holder.imageview = convertView.findViewById(R.id.image);
            holder.quantityArrows = convertView.findViewById(R.id.quantityArrowLayout);
            holder.checkbox = convertView.findViewById(R.id.listCheckButton);
            convertView.setTag(R.layout.shopping_list_list_item, holder);
        } else {
            holder = (ViewHolder) convertView.getTag(R.layout.shopping_list_list_item);
        }

        String title;
        String details;
        // Picks the title, details and icon from the child's runtime type. Any child that is not
        // one of the first five types is cast to Item in the final branch.
        if (getChild(groupPosition, childPosition) instanceof AdGroup) {
            title = ((AdGroup) getChild(groupPosition, childPosition)).getAdGroupTitle();
            details = ((AdGroup) getChild(groupPosition, childPosition)).getPriceInfo()
                    + " " + ((AdGroup) getChild(groupPosition, childPosition)).getAdGroupDescription();
            holder.imageview.setImageDrawable(_context.getResources().getDrawable(R.drawable.adsicon));
        } else if (getChild(groupPosition, childPosition) instanceof ShopToCookItem) {
            title = ((ShopToCookItem) getChild(groupPosition, childPosition)).item_name;
            details = ((ShopToCookItem) getChild(groupPosition, childPosition)).item_price;
            holder.imageview.setImageDrawable(_context.getResources().getDrawable(R.drawable.adsicon));
        } else if (getChild(groupPosition, childPosition) instanceof Coupon) {
            title = ((Coupon) getChild(groupPosition, childPosition)).getTitle();
            details = ((Coupon) getChild(groupPosition, childPosition)).getPriceDesc()
                    + " " + ((Coupon) getChild(groupPosition, childPosition)).getDescription();
            holder.imageview.setImageDrawable(_context.getResources().getDrawable(R.drawable.dealsicon));
        } else if (getChild(groupPosition, childPosition) instanceof CustomItem) {
            title = ((CustomItem) getChild(groupPosition, childPosition)).getDescription();
            details = _context.getString(R.string.list_detail_quantity) + " " + ((CustomItem) getChild(groupPosition, childPosition)).getQuantity();
            holder.imageview.setImageDrawable(_context.getResources().getDrawable(R.drawable.item));
        } else if (getChild(groupPosition, childPosition) instanceof EcomAdSpace) {
            title = ((EcomAdSpace) getChild(groupPosition, childPosition)).OffsetX;
            details = ((EcomAdSpace) getChild(groupPosition, childPosition)).OffsetY;
            holder.imageview.setImageDrawable(_context.getResources().getDrawable(R.drawable.adsicon));

            // The tint is applied only when this string resource equals exactly "1".
            if (_context.getString(R.string.tint_main_menu_list).equals("1")) {
                holder.imageview.setColorFilter(ContextCompat.getColor(_context, R.color.primary), PorterDuff.Mode.MULTIPLY);
            }
        } else {
            title = ((Item) getChild(groupPosition, childPosition)).getDescription();
            details = _context.getString(R.string.list_detail_quantity) + " " + ((Item) getChild(groupPosition, childPosition)).getQuantity();
            holder.imageview.setImageDrawable(_context.getResources().getDrawable(R.drawable.item));
        }

        holder.title.setText(title);
        holder.details.setText(details);

        // Quantity arrows only apply to items with a quantity
        if (getChild(groupPosition, childPosition) instanceof CustomItem || getChild(groupPosition, childPosition) instanceof Item) {
            holder.quantityArrows.setVisibility(View.VISIBLE);

            // The decrease arrow is set in both directions because the row may be recycled. For
            // example, a quantity of "3" shows it, while "1", "0" or an unparsable string such as
            // "abc" hides it.
            if (getChild(groupPosition, childPosition) instanceof CustomItem) {
                try {
                    if (Integer.parseInt(((CustomItem) getChild(groupPosition, childPosition)).getQuantity()) <= 1) {
                        convertView.findViewById(R.id.decreaseQuantityArrow).setVisibility(View.GONE);
                    } else {
                        convertView.findViewById(R.id.decreaseQuantityArrow).setVisibility(View.VISIBLE);
                    }
                } catch (Exception e) {
                    e.printStackTrace();

                    convertView.findViewById(R.id.decreaseQuantityArrow).setVisibility(View.GONE);
                }
            } else if (getChild(groupPosition, childPosition) instanceof Item) {
                try {
                    if (Integer.parseInt(((Item) getChild(groupPosition, childPosition)).getQuantity()) <= 1) {
                        convertView.findViewById(R.id.decreaseQuantityArrow).setVisibility(View.GONE);
                    } else {
                        convertView.findViewById(R.id.decreaseQuantityArrow).setVisibility(View.VISIBLE);
                    }
                } catch (Exception e) {
                    e.printStackTrace();

                    convertView.findViewById(R.id.decreaseQuantityArrow).setVisibility(View.GONE);
                }
            }
        } else {
            holder.quantityArrows.setVisibility(View.GONE);
        }

        // The checkbox image comes from the database on every bind, not from any field of the
        // model object.
        if (db.checkListCheckedStatus(getChild(groupPosition, childPosition))) {
            holder.checkbox.setImageResource(R.drawable.check);
            holder.checkbox.setContentDescription(_context.getString(R.string.checked_checkbox_image));
        } else {
            holder.checkbox.setImageResource(R.drawable.uncheck);
            holder.checkbox.setContentDescription(_context.getString(R.string.unchecked_checkbox_image));
        }

        // Captured in a final local so the click lambda can pass the row to the animation.
        final View itemView = convertView;
        holder.checkbox.setOnClickListener(v -> {
            ListObject child = (ListObject) getChild(groupPosition, childPosition);
            // The checked state is read again at click time, so the toggle works from the stored
            // value rather than the value seen when the row was bound.
            Boolean currentCheckedValue = db.checkListCheckedStatus(child);

            ShoppingList.animateListChild(itemView, currentCheckedValue);

            if (currentCheckedValue) {
                holder.checkbox.setImageResource(R.drawable.uncheck);
            } else {
                holder.checkbox.setImageResource(R.drawable.check);
            }

            // Writes the inverse of the stored value. This must happen before the list is rebuilt
            // below, so that getListContents returns the new state.
            db.toggleChecked(child, !currentCheckedValue);

            // Passes the reloaded list contents to ShoppingList.organizeList and then calls
            // ShoppingList.deleteEmptyHeaders before this adapter redraws.
            ShoppingList.organizeList(_context, db.getListContents());
            ShoppingList.deleteEmptyHeaders(_context);

            notifyDataSetChanged();
        });

        convertView.findViewById(R.id.increaseQuantityArrow).setOnClickListener(v -> {
            // -1 marks a failed parse and skips the update; a stored quantity of "-1" is skipped
            // the same way.
            int quantity = -1;

            if (getChild(groupPosition, childPosition) instanceof CustomItem) {
                try {
                    quantity = Integer.parseInt(((CustomItem) getChild(groupPosition, childPosition)).getQuantity());
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // For example, "3" becomes "4", is saved through updateTable, and the redraw then
                // shows the decrease arrow because the value is above 1.
                if (quantity != -1) {
                    quantity++;
                    ((CustomItem) getChild(groupPosition, childPosition)).setQuantity("" + quantity);
                    db.updateTable((CustomItem) getChild(groupPosition, childPosition));

                    notifyDataSetChanged();
                }
            } else if (getChild(groupPosition, childPosition) instanceof Item) {
                try {
                    quantity = Integer.parseInt(((Item) getChild(groupPosition, childPosition)).getQuantity());
                } catch (Exception e) {
                    e.printStackTrace();
                }

                if (quantity != -1) {
                    quantity++;
                    ((Item) getChild(groupPosition, childPosition)).setQuantity("" + quantity);
                    db.updateTable((Item) getChild(groupPosition, childPosition));

                    notifyDataSetChanged();
                }
            }
        });

        convertView.findViewById(R.id.decreaseQuantityArrow).setOnClickListener(v -> {
            // Same sentinel rule as the increase handler.
            int quantity = -1;

            if (getChild(groupPosition, childPosition) instanceof CustomItem) {
                try {
                    quantity = Integer.parseInt(((CustomItem) getChild(groupPosition, childPosition)).getQuantity());
                } catch (Exception e) {
                    e.printStackTrace();
                }

                if (quantity != -1) {
                    // Quantities never drop below 1. A stored "1" stays "1" but is still written
                    // back and saved before the redraw.
                    if (quantity > 1) {
                        quantity--;
                    }

                    ((CustomItem) getChild(groupPosition, childPosition)).setQuantity("" + quantity);
                    db.updateTable((CustomItem) getChild(groupPosition, childPosition));

                    notifyDataSetChanged();
                }
            } else if (getChild(groupPosition, childPosition) instanceof Item) {
                try {
                    quantity = Integer.parseInt(((Item) getChild(groupPosition, childPosition)).getQuantity());
                } catch (Exception e) {
                    e.printStackTrace();
                }

                if (quantity != -1) {
                    if (quantity > 1) {
                        quantity--;
                    }

                    ((Item) getChild(groupPosition, childPosition)).setQuantity("" + quantity);
                    db.updateTable((Item) getChild(groupPosition, childPosition));

                    notifyDataSetChanged();
                }
            }
        });

        return convertView;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // A header whose title has no entry in the map, which happens after a filter finds no
        // matches under it, makes get return null. The caught exception then turns this into zero
        // children.
        int rv = 0;
        try {
            rv = this.categorizedListItems
                    .get(headerList.get(groupPosition).getTitle()).size();
        } catch (NullPointerException e) {
            // Ignore
        }
        return rv;
    }

    @Override
    public Object getGroup(int groupPosition) {
        return this.headerList.get(groupPosition);
    }

    @Override
    public int getGroupCount() {
        return this.headerList.size();
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded,
                             View convertView, ViewGroup parent) {
        GroupViewHolder holder;
        String headerTitle = ((Header) getGroup(groupPosition))
                .getTitle();
        // Both branches set up the same header row; they differ only in the ChildCount kept in the
        // holder. With zero children the header is drawn in listgroupcolor, with an empty count
        // and no expand indicator.
        if (getChildrenCount(groupPosition) == 0) {
            if (convertView == null) {
                holder = new GroupViewHolder();
                LayoutInflater infalInflater = (LayoutInflater) this._context
                        .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                // Inflated with no parent. The holder goes in the view's plain tag slot, separate
                // from the keyed tag used for child rows.
                convertView = infalInflater.inflate(R.layout.list_group, null);
                holder.MyLayout = convertView.findViewById(R.id.listgrouplayout);
                holder.GroupName = convertView.findViewById(R.id.lblListHeader);
                holder.RowCount = convertView.findViewById(R.id.rowcount);
                holder.GroupIndicator = convertView.findViewById(R.id.groupInd);
                holder.ChildCount = 0;

                convertView.setTag(holder);
            } else {
                holder = (GroupViewHolder) convertView.getTag();
            }

            holder.GroupName.setTypeface(null, Typeface.BOLD);
            holder.GroupName.setText(headerTitle);
            // Reset on every bind because a recycled header may have held a nonzero count.
            holder.ChildCount = 0;

            try {

                if (getChildrenCount(groupPosition) > 0) {

                    // For example, a group with 3 children shows "(3)" next to its title.
                    String sRowCount = "(" + Integer.valueOf(getChildrenCount(groupPosition)).toString() + ")";
                    holder.RowCount.setText(sRowCount);
                    holder.GroupName.setBackgroundColor(_context.getResources().getColor(R.color.primary));
                    holder.MyLayout.setBackgroundColor(_context.getResources().getColor(R.color.primary));
                    holder.RowCount.setBackgroundColor(_context.getResources().getColor(R.color.primary));
                    holder.GroupName.setTextColor(_context.getResources().getColor(R.color.white));

                    holder.GroupIndicator.setVisibility(View.VISIBLE);

                    // The indicator shows minus while the group is expanded and plus while it is
                    // collapsed.
                    if (isExpanded) {
                        holder.GroupIndicator.setImageDrawable(_context.getResources().getDrawable(R.drawable.minus));
                    } else {
                        holder.GroupIndicator.setImageDrawable(_context.getResources().getDrawable(R.drawable.plus));
                    }
                } else {
                    holder.GroupName.setBackgroundColor(_context.getResources().getColor(R.color.listgroupcolor));
                    holder.GroupName.setTextColor(_context.getResources().getColor(R.color.primary));
                    holder.MyLayout.setBackgroundColor(_context.getResources().getColor(R.color.listgroupcolor));
                    holder.RowCount.setBackgroundColor(_context.getResources().getColor(R.color.listgroupcolor));
                    holder.RowCount.setText("");
                    holder.GroupIndicator.setVisibility(View.GONE);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            if (convertView == null) {
                holder = new GroupViewHolder();
                LayoutInflater infalInflater = (LayoutInflater) this._context
                        .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                convertView = infalInflater.inflate(R.layout.list_group, null);
                holder.MyLayout = convertView.findViewById(R.id.listgrouplayout);
                holder.GroupName = convertView.findViewById(R.id.lblListHeader);
                holder.RowCount = convertView.findViewById(R.id.rowcount);
                // Recorded only when the view is inflated; a reused header in this branch keeps
                // whatever count its holder already had.
                holder.ChildCount = getChildrenCount(groupPosition);
                holder.GroupIndicator = convertView.findViewById(R.id.groupInd);

                convertView.setTag(holder);
            } else {
                holder = (GroupViewHolder) convertView.getTag();
            }

            holder.GroupName.setTypeface(null, Typeface.BOLD);
            holder.GroupName.setText(headerTitle);

            try {
                if (getChildrenCount(groupPosition) > 0) {

                    String sRowCount = "(" + Integer.valueOf(getChildrenCount(groupPosition)).toString() + ")";
                    holder.RowCount.setText(sRowCount);
                    holder.GroupName.setBackgroundColor(_context.getResources().getColor(R.color.primary));
                    holder.MyLayout.setBackgroundColor(_context.getResources().getColor(R.color.primary));
                    holder.RowCount.setBackgroundColor(_context.getResources().getColor(R.color.primary));
                    holder.GroupName.setTextColor(_context.getResources().getColor(R.color.white));

                    holder.GroupIndicator.setVisibility(View.VISIBLE);

                    if (isExpanded) {
                        holder.GroupIndicator.setImageDrawable(_context.getResources().getDrawable(R.drawable.minus));
                    } else {
                        holder.GroupIndicator.setImageDrawable(_context.getResources().getDrawable(R.drawable.plus));
                    }
                } else {
                    holder.GroupName.setBackgroundColor(_context.getResources().getColor(R.color.listgroupcolor));
                    holder.GroupName.setTextColor(_context.getResources().getColor(R.color.primary));
                    holder.MyLayout.setBackgroundColor(_context.getResources().getColor(R.color.listgroupcolor));
                    holder.RowCount.setBackgroundColor(_context.getResources().getColor(R.color.listgroupcolor));
                    holder.RowCount.setText("");
                    holder.GroupIndicator.setVisibility(View.GONE);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return convertView;
    }

    @Override
    public boolean hasStableIds() {
        // IDs are plain positions, and these shift whenever filtering or reorganizing changes the
        // maps.
        return false;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    @Override
    public Filter getFilter()
    {
        if(filter == null)
            filter = new ObjectFilter();

        return filter;
    }

    private class ObjectFilter extends Filter
    {
        @Override
        protected FilterResults performFiltering(CharSequence constraint)
        {
            // Filter runs this method on a worker thread, so matches are collected in this local
            // map, which shadows the live one. publishResults copies it into the live map.
            HashMap<String, List<Object>> categorizedListItems = new HashMap<>();
            // Only the constraint is lowercased here. How each model compares it against its own
            // text is left to that model's contains method.
            constraint = constraint.toString().toLowerCase();
            FilterResults result = new FilterResults();

            // An empty constraint copies every entry from the snapshot back, which restores the
            // full list.
            if(constraint.toString().length() > 0)
            {
                // Each title is walked with its children in order, and each match is appended to
                // that title's result list, which is created on the first match. For example, if
                // one of two children under a title matches, the result holds that title with a
                // one-element list. Titles with no matches are left out entirely.
                for (Object o : unalteredListItems.keySet()) {
                    for (Object obj : unalteredListItems.get(o)) {

                        if (obj instanceof AdGroup) {
                            if (((AdGroup) obj).contains(constraint)) {
                                List<Object> tempList = new ArrayList<>();

                                if (categorizedListItems.containsKey(o)) {
                                    tempList = categorizedListItems.get(o);
                                }

                                tempList.add(obj);
                                categorizedListItems.put((String) o, tempList);
                            }
                        } else if (obj instanceof ShopToCookItem) {
                            if (((ShopToCookItem) obj).contains(constraint)) {
                                List<Object> tempList = new ArrayList<>();

                                if (categorizedListItems.containsKey(o)) {
                                    tempList = categorizedListItems.get(o);
                                }

                                tempList.add(obj);
                                categorizedListItems.put((String) o, tempList);
                            }
                        } else if (obj instanceof EcomAdSpace) {
                            if (((EcomAdSpace) obj).contains(constraint)) {
                                List<Object> tempList = new ArrayList<>();

                                if (categorizedListItems.containsKey(o)) {
                                    tempList = categorizedListItems.get(o);
                                }

                                tempList.add(obj);
                                categorizedListItems.put((String) o, tempList);
                            }
                        } else if (obj instanceof Coupon) {
                            if (((Coupon) obj).contains(constraint)) {
                                List<Object> tempList = new ArrayList<>();

                                if (categorizedListItems.containsKey(o)) {
                                    tempList = categorizedListItems.get(o);
                                }

                                tempList.add(obj);
                                categorizedListItems.put((String) o, tempList);
                            }
                        } else if (obj instanceof CustomItem) {
                            if (((CustomItem) obj).contains(constraint)) {
                                List<Object> tempList = new ArrayList<>();

                                if (categorizedListItems.containsKey(o)) {
                                    tempList = categorizedListItems.get(o);
                                }

                                tempList.add(obj);
                                categorizedListItems.put((String) o, tempList);
                            }
                        } else {
                            if (((Item) obj).contains(constraint)) {
                                List<Object> tempList = new ArrayList<>();

                                if (categorizedListItems.containsKey(o)) {
                                    tempList = categorizedListItems.get(o);
                                }

                                tempList.add(obj);
                                categorizedListItems.put((String) o, tempList);
                            }
                        }
                    }
                }
            }
            else
            {
                categorizedListItems.putAll(unalteredListItems);
            }

            // count is the number of titles with at least one match, not the number of matching
            // children.
            result.count = categorizedListItems.size();
            result.values = categorizedListItems;
            return result;
        }

        @Override
        protected void publishResults(CharSequence constraint, FilterResults results)
        {
            // The filtered map is copied into the live child map here on the UI thread.
            // Invalidating forces the list to rebind every row.
            categorizedListItems.clear();
            // The cast holds because performFiltering always stores the HashMap it built in
            // values.
            categorizedListItems.putAll((HashMap<String, List<Object>>) results.values);
            // Called after the live map is refilled, so rows rebind against the filtered children.
            notifyDataSetChanged();
            notifyDataSetInvalidated();
        }
    }

    /**
     * View holder for the views we need access to
     */
    static class ViewHolder {
        TextView title;
        TextView details;
        Button addToListButton;
        ImageView imageview;
        LinearLayout quantityArrows;
        ImageView checkbox;
    }

    static class GroupViewHolder {
        LinearLayout MyLayout;
        TextView GroupName;
        TextView RowCount;
        /**
         * Child count recorded when the header view was last set up; getGroupView still calls
         * getChildrenCount for the actual drawing.
         */
        int ChildCount;
        ImageView GroupIndicator;
    }
}
