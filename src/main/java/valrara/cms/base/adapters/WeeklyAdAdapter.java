/*
 * Shows weekly ad groups in an expandable list: each Header is a group, and its children are the
 * AdGroups stored under that header's title in a map. Each child row shows a title, price and
 * description, validity dates and an image loaded through Picasso, plus a button that adds the
 * item to the shopping list in the database or removes it. The filter rebuilds the title-keyed map
 * from a snapshot taken at construction, then refreshes the list, while the header list stays
 * fixed, so a group with no matches shows as empty. Per-group boolean arrays in checkStates follow
 * child positions and are resized by checksFor when counts change.
 */
package valrara.cms.base.adapters;

import android.content.Context;
import android.graphics.Typeface;
import android.util.SparseArray;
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

import valrara.cms.base.R;
import valrara.cms.base.databases.SQLDbHelper;
import valrara.cms.base.models.AdGroup;
import valrara.cms.base.models.Header;

import com.squareup.picasso.Picasso;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

/**
 * Implements Filterable so a search box can get the shared AdGroupFilter through getFilter.
 */
public class WeeklyAdAdapter extends BaseExpandableListAdapter implements Filterable {

    private Context _context;
    /**
     * Sets group order; each header's title is the key used to look up its children in both maps.
     */
    private List<Header> headerList;
    /**
     * Live map behind every count and child lookup; filtering empties and refills it in place.
     */
    private HashMap<String, List<AdGroup>> categorizedAdGroups;
    private HashMap<String, List<AdGroup>> unalteredAdGroups;
    private SQLDbHelper db;
    /**
     * Keyed by group position, holding one flag per child position; a missing key means the group
     * has not been bound yet.
     */
    private SparseArray<boolean[]> checkStates;
    /**
     * Created on the first getFilter call and reused afterwards.
     */
    private AdGroupFilter filter;

    /**
     * The caller's map is kept by reference rather than copied, so filtering also empties and
     * refills the map the caller passed in.
     */
    public WeeklyAdAdapter(Context context, List<Header> adHeaders, HashMap<String, List<AdGroup>> adItems){
        this._context = context;
        this.headerList = adHeaders;
        this.categorizedAdGroups = adItems;
        this.checkStates = new SparseArray<>();
        this.unalteredAdGroups = new HashMap<>();
        // Shallow copy of the map taken before any filtering, so publishResults can clear
        // categorizedAdGroups and still rebuild from the full set; the lists inside are shared
        // between both maps.
        unalteredAdGroups.putAll(categorizedAdGroups);
        // Database helper used by child rows to check, add and remove shopping-list entries.
        db = SQLDbHelper.getDbHelper(this._context);
    }

    @Override
    public int getGroupCount() {
        return this.headerList.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // Looks up the header's title in the live map; a title with no list, or a null along the
        // way, yields 0 children.
        try {
            String k = headerList.get(groupPosition).getTitle();
            if (categorizedAdGroups.get(k) != null)
                return categorizedAdGroups.get(k).size();
            else
                return 0;
        } catch (NullPointerException e){
            return 0;
        }
    }

    @Override
    public Object getGroup(int groupPosition) {
        return this.headerList.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        // Returns null when the title has no list in the current map.
        String k = this.headerList.get(groupPosition).getTitle();

        if(categorizedAdGroups.get(k)!= null){
            return this.categorizedAdGroups.get(k).get(childPosition);
        }
        else
            return null;
    }

    @Override
    public long getGroupId(int groupPosition) {
        // Ids are plain positions, so children of different groups share ids; hasStableIds returns
        // false to match.
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(final int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        // Empty groups render flat with no count or indicator, while groups with children show a
        // count badge and a plus or minus icon.
        int layoutResource = R.layout.list_group;
        GroupViewHolder holder;
        String headerTitle = ((Header) getGroup(groupPosition)).getTitle();
        boolean hasNoChildren = this.getChildrenCount(groupPosition) == 0;

        if (convertView == null) {
            holder = new GroupViewHolder();
            LayoutInflater layoutInflater = (LayoutInflater) this._context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // Inflated with no parent, so the row's own layout parameters come from the list at
            // attach time.
            convertView = layoutInflater.inflate(layoutResource, null);
            holder.MyLayout = (LinearLayout) convertView.findViewById(R.id.listgrouplayout);
            holder.GroupName = (TextView) convertView.findViewById(R.id.lblListHeader);
            holder.RowCount = (TextView) convertView.findViewById(R.id.rowcount);
            holder.GroupIndicator = (ImageView) convertView.findViewById(R.id.groupInd);
            // ChildCount is stored on the holder only; the count shown is recomputed from
            // getChildrenCount below.
            if (hasNoChildren) holder.ChildCount = 0; else holder.ChildCount = getChildrenCount(groupPosition);
            convertView.setTag(holder);
        } else {
            holder = (GroupViewHolder) convertView.getTag();
        }

        holder.GroupName.setTypeface(null, Typeface.BOLD);
        holder.GroupName.setText(headerTitle);

        // Resets the recycled holder's count when the group is now empty.
        if (hasNoChildren) holder.ChildCount = 0;

        try {
            if (getChildrenCount(groupPosition) > 0) {
                // A group with 3 children shows "(3)" beside its title.
                String count = "(" + Integer.valueOf(getChildrenCount(groupPosition)).toString() + ")";
                holder.RowCount.setText(count);
                holder.GroupName.setBackgroundColor(this._context.getResources().getColor(R.color.primary));
                holder.MyLayout.setBackgroundColor(this._context.getResources().getColor(R.color.primary));
                holder.RowCount.setBackgroundColor(this._context.getResources().getColor(R.color.primary));
                holder.GroupName.setTextColor(this._context.getResources().getColor(R.color.white));
                holder.GroupIndicator.setVisibility(View.VISIBLE);
                // The icon tracks expansion state: minus when open, plus when closed.
                if (isExpanded)
                    holder.GroupIndicator.setImageDrawable(this._context.getResources().getDrawable(R.drawable.minus));
                else
                    holder.GroupIndicator.setImageDrawable(this._context.getResources().getDrawable(R.drawable.plus));
            }
            else {
                holder.GroupName.setBackgroundColor(this._context.getResources().getColor(R.color.listgroupcolor));
                holder.GroupName.setTextColor(this._context.getResources().getColor(R.color.primary));
                holder.MyLayout.setBackgroundColor(this._context.getResources().getColor(R.color.listgroupcolor));
                holder.RowCount.setBackgroundColor(this._context.getResources().getColor(R.color.listgroupcolor));
                // Clears the count a recycled view may still show from a group that had children.
                holder.RowCount.setText("");
                holder.GroupIndicator.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return convertView;
    }

    @Override
    public android.view.View getChildView (final int groupPosition, final int childPosition, boolean isLastChild, View convertView, ViewGroup parent){
        ViewHolder holder;
        // Locale.ENGLISH makes the AM/PM marker and digits parse the same on every device locale;
        // the output keeps only the date part.
        DateFormat input = new SimpleDateFormat("MM/dd/yyyy HH:mm:ss a", Locale.ENGLISH);
        DateFormat output = new SimpleDateFormat("MM/dd/yyyy", Locale.ENGLISH);
        String adGroupTitle = ((AdGroup)getChild(groupPosition, childPosition)).getAdGroupTitle();
        String adGroupPriceI = ((AdGroup) getChild(groupPosition, childPosition)).getPriceInfo();
        String adGroupDescription = ((AdGroup) getChild(groupPosition, childPosition)).getAdGroupDescription();
        // Spaces are removed from the price only, so a price "2 for 5" and description "Apples"
        // give "2for5 Apples".
        String adGroupDetail = adGroupPriceI.replaceAll(" ", "") + " " + adGroupDescription;
        java.util.Date fromDate = null;
        java.util.Date toDate = null;
        String validDates = "";
        try {
            // If either date fails to parse, the exception is logged and the dates line stays
            // empty.
            fromDate = input.parse(((AdGroup) getChild(groupPosition, childPosition)).getAdGroupFromDate());
            toDate = input.parse(((AdGroup) getChild(groupPosition, childPosition)).getAdGroupToDate());
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (null != fromDate && null != toDate) {
            // Produces "Valid: " followed by the from and to dates, each as month/day/year, joined
            // by a hyphen.
            validDates = "Valid: " + output.format(fromDate) + "-" + output.format(toDate);
        }
        if (convertView == null) {
            LayoutInflater inflater = (LayoutInflater) _context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(R.layout.weekly_ad_list_item, parent, false);
            holder = new ViewHolder();
            holder.adLayout = (LinearLayout)convertView.findViewById(R.id.adLayout);
            holder.title = (TextView) convertView.findViewById(R.id.title);
            holder.details = (TextView) convertView.findViewById(R.id.detail);
            holder.dates = (TextView) convertView.findViewById(R.id.validdates);
            holder.addToListButton = (Button)convertView.findViewById(R.id.addToListButton);
            holder.imageview = (ImageView) convertView.findViewById(R.id.image);
            // The holder is tagged under a resource id key, so the view's plain tag slot is left
            // free.
            convertView.setTag(R.layout.list_item, holder);
        }
        else
            holder = (ViewHolder) convertView.getTag(R.layout.list_item);
        holder.title.setText(adGroupTitle);
        // Rows without a title hide it and bold the details; other rows restore both, since a
        // recycled view may carry the previous row's state.
        if (adGroupTitle == null || adGroupTitle.equals("")) {
            holder.title.setVisibility(View.GONE);
            holder.details.setTypeface(null, Typeface.BOLD);
        } else {
            holder.title.setVisibility(View.VISIBLE);
            holder.details.setTypeface(holder.title.getTypeface(), Typeface.NORMAL);
        }
        holder.details.setText(adGroupDetail);
        holder.dates.setText(validDates);
        // Drops the recycled view's old handler before this row's handler is attached below.
        holder.addToListButton.setOnClickListener(null);
        // Cancels any pending load so an earlier row's image cannot land in this recycled view;
        // the logo shows until the new load finishes.
        Picasso.get().cancelRequest(holder.imageview);
        holder.imageview.setImageDrawable(_context.getResources().getDrawable(R.drawable.logo));
        // A null image or one marked "noImgAvailable" keeps the logo; otherwise a URL is built.
        if ((((AdGroup) getChild(groupPosition, childPosition)).getImage() != null) && (!((AdGroup) getChild(groupPosition, childPosition)).getImage().contains("noImgAvailable"))) {
            String url = "";
            // Paths without "http" are prefixed with a fixed host, and spaces are encoded as %20.
            if (!((AdGroup) getChild(groupPosition, childPosition)).getImage().contains("http")) {
                url += "http://cms.valrara.com/";
            }
            url = url.concat(((AdGroup) getChild(groupPosition, childPosition)).getImage()).replace(" ", "%20");
            // A string resource equal to "1" makes the logo serve as both placeholder and error
            // image.
            if (_context.getResources().getString(R.string.using_placeholder_image_weekly_ads).equals("1")) {
                Picasso.get().load(url).placeholder(_context.getResources().getDrawable(R.drawable.logo)).error(_context.getResources().getDrawable(R.drawable.logo)).into(holder.imageview);
            }
            else {
                // Without placeholders, an empty image path hides the image view entirely instead
                // of loading it.
                if ((((AdGroup) getChild(groupPosition, childPosition)).getImage() != null) && (!((AdGroup) getChild(groupPosition, childPosition)).getImage().equals(""))) {
                    holder.imageview.setVisibility(View.VISIBLE);
                    Picasso.get().load(url).into(holder.imageview);
                }
                else
                    holder.imageview.setVisibility(View.GONE);
            }

        }
        else //No image available, use default placeholder
            holder.imageview.setImageDrawable(_context.getResources().getDrawable(R.drawable.logo));
        try {
            // The first bind of a group creates its flag array with every entry true; later binds
            // read the stored flag to set the button text.
            if (checkStates.indexOfKey(groupPosition) >= 0) {
                if (checksFor(groupPosition)[childPosition]) {
                    holder.addToListButton.setText(_context.getString(R.string.button_add_to_list_text));
                }
                else {
                    holder.addToListButton.setText(_context.getString(R.string.added_to_list));
                }
            } else {
                // Sized from the current child count; checksFor grows the array if a later filter
                // raises that count.
                boolean[] checks = new boolean[getChildrenCount(groupPosition)];
                for (int i = 0; i < getChildrenCount(groupPosition); i++) {
                    checks[i] = true;
                }
                checkStates.put(groupPosition, checks);
            }
            // The database answer decides the final button text, replacing whatever the flags
            // chose above.
            if (db.checkIfOnList(getChild(groupPosition, childPosition))) {
                holder.addToListButton.setText(_context.getString(R.string.added_to_list));
            }
            else {
                holder.addToListButton.setText(_context.getString(R.string.button_add_to_list_text));
            }
        }
        catch (Exception e) {
            e.printStackTrace();
        }
        // The listener captures the positions, and getChild resolves them against the live map
        // when the click happens.
        holder.addToListButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Toggles on the database state: an item not on the list is added, otherwise it is
                // removed, and the text flips at once.
                if (!db.checkIfOnList(getChild(groupPosition, childPosition))) {
                    ((Button) v).setText(_context.getString(R.string.added_to_list));
                    db.addToList(getChild(groupPosition, childPosition));
                    // checksFor creates or grows this group's entry so the child's index fits.
                    boolean[] checks = checksFor(groupPosition);
                    // Stores the database's answer after the write in this child's slot.
                    checks[childPosition] = db.checkIfOnList(getChild(groupPosition, childPosition));
                    checkStates.put(groupPosition, checks);
                } else {
                    ((Button) v).setText(_context.getString(R.string.button_add_to_list_text));
                    db.removeFromList(getChild(groupPosition, childPosition));
                    boolean[] checks = checksFor(groupPosition);
                    checks[childPosition] = db.checkIfOnList(getChild(groupPosition, childPosition));
                    checkStates.put(groupPosition, checks);
                }
            }
        });
        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    /**
     * Returns the stored array when it covers the current child count; otherwise it builds a
     * larger one, copying old flags and filling new slots with true. For example, stored [false,
     * true] with 4 children becomes [false, true, true, true].
     */
    private boolean[] checksFor(int groupPosition) {
        boolean[] checks = checkStates.get(groupPosition);
        int count = getChildrenCount(groupPosition);
        // A longer stored array is returned unchanged, so entries past the current count are kept.
        if (checks != null && checks.length >= count)
            return checks;
        boolean[] grown = new boolean[count];
        for (int i = 0; i < count; i++)
            grown[i] = checks == null || i >= checks.length || checks[i];
        checkStates.put(groupPosition, grown);
        return grown;
    }

    /**
     * Caches one group row's views in the row's tag so recycled rows skip the lookups.
     */
    static class GroupViewHolder {
        LinearLayout MyLayout;
        ImageView GroupIndicator;
        TextView GroupName;
        TextView RowCount;
        int ChildCount;
    }

    /**
     * Caches one child row's views.
     */
    static class ViewHolder {
        LinearLayout adLayout;
        TextView title;
        TextView details;
        TextView dates;
        Button addToListButton;
        ImageView imageview;

    }

    @Override
    public android.widget.Filter getFilter() {
        // Created lazily, so repeated calls share a single filter.
        if (filter == null)
            filter = new AdGroupFilter();

        return filter;
    }

    /**
     * Matches ad groups against text and swaps the live map's contents for the matches.
     */
    private class AdGroupFilter extends android.widget.Filter {
        @Override
        protected synchronized FilterResults performFiltering(CharSequence constraint) {
            // Builds a new map on the filter's worker thread; the live map is left untouched until
            // publishResults runs.
            HashMap<String, List<AdGroup>> filtered = new HashMap<>();
            // Lowercased here, so each AdGroup.contains check receives lowercase text.
            String txt = constraint.toString().toLowerCase();
            FilterResults result = new FilterResults();

            // Empty text restores every category from the snapshot.
            if(txt.toString().length() > 0){
                for(String k : unalteredAdGroups.keySet()){
                    for(AdGroup item : unalteredAdGroups.get(k)){
                        if(item.contains(txt)){
                            List<AdGroup> list = new ArrayList<>();
                            // Starts a list for the category on its first match and appends later
                            // matches to the same list.
                            if (filtered.containsKey(k))
                                list = filtered.get(k);
                            list.add(item);
                            filtered.put(k, list);
                        }
                    }
                }
            } else {
                filtered.putAll(unalteredAdGroups);
            }
            // Counts categories with matches, not matching items: one match in each of two
            // categories gives 2.
            result.count = filtered.size();
            result.values = filtered;
            return result;
        }

        @Override
        protected synchronized void publishResults(CharSequence constraint, FilterResults results) {
            // Copies the new map built in performFiltering into the live map, which the activity
            // also reads when a row is tapped.
            categorizedAdGroups.clear();
            // The cast holds because performFiltering always stores a HashMap in values.
            categorizedAdGroups.putAll((HashMap<String, List<AdGroup>>) results.values);
            notifyDataSetChanged();
        }
    }
}
