/*
 * Backs an expandable list of coupons grouped under headers: each group is a Header, and its
 * children are found by looking up the header's title in categorizedCoupons. A child row shows
 * either the coupon's image or its text details, and its button adds the coupon to or removes it
 * from the list kept by SQLDbHelper. CouponFilter builds a matching subset from unalteredCoupons
 * off the UI thread, then refills categorizedCoupons and redraws. checkStates keeps one boolean
 * array per group for the toggle, but each row's final button label is read from the database when
 * the row is bound.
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
import android.widget.RelativeLayout;
import android.widget.TextView;

import valrara.cms.base.R;
import valrara.cms.base.databases.SQLDbHelper;
import valrara.cms.base.models.Coupon;
import valrara.cms.base.models.Header;

import com.squareup.picasso.Picasso;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

public class CouponAdapterFullSize extends BaseExpandableListAdapter implements Filterable {

    private Context _context;
    private List<Header> headerList; // header titles
    // coupons keyed by header title
    private HashMap<String, List<Coupon>> categorizedCoupons;
    /**
     * A separate map that holds the same list objects as categorizedCoupons had at construction,
     * so clearing the shown map in publishResults leaves these entries intact.
     */
    private HashMap<String, List<Coupon>> unalteredCoupons;
    /**
     * Created on the first getFilter call and reused after that.
     */
    private CouponFilter filter;
    /**
     * Used to check, add and remove coupons on the stored list, both when a row is bound and when
     * its button is clicked.
     */
    private SQLDbHelper db;

    /**
     * Keyed by group position, with one flag per child index; a group's array is filled with true
     * the first time any of its children is bound, and the click listener then writes the
     * database's on-list result into it.
     */
    private SparseArray<boolean[]> checkStates;

    /**
     * The child map is kept by reference rather than copied, so filter results are written into
     * the caller's own map.
     */
    public CouponAdapterFullSize(Context context, List<Header> listDataHeader,
                                 HashMap<String, List<Coupon>> listChildData) {
        this._context = context;
        this.headerList = listDataHeader;
        this.categorizedCoupons = listChildData;

        checkStates = new SparseArray<boolean[]>();

        this.unalteredCoupons = new HashMap<String, List<Coupon>>();
        // Copied before any filtering, so performFiltering always rebuilds from every group the
        // caller passed in.
        unalteredCoupons.putAll(categorizedCoupons);

        db = SQLDbHelper.getDbHelper(context);
    }

    @Override
    public int getGroupCount() {
        // The group count follows headerList, not the map's keys, so a header with no map entry
        // still shows as a group that has zero children.
        return this.headerList.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // A title with no entry makes get return null, and the resulting NullPointerException is
        // turned into a count of 0; for example, a group whose coupons were all filtered out has
        // no key and so reports 0.
        try {
            String groupTitle = headerList.get(groupPosition).getTitle();
            return this.categorizedCoupons.get(groupTitle).size();
        } catch (NullPointerException e) {
            return 0;
        }
    }

    @Override
    public Object getGroup(int groupPosition) {
        return this.headerList.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        // A missing group or an out-of-range index prints the stack trace and returns null;
        // getChildView casts and dereferences this result, so it needs a real coupon at that
        // position.
        try {
            String headerTitle = headerList.get(groupPosition).getTitle();
            return this.categorizedCoupons.get(headerTitle).get(childPosition);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // Child ids are only unique within a group, and hasStableIds is false, so the list view
        // does not rely on ids surviving a filter.
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        GroupViewHolder holder;

        Header groupObject = (Header) getGroup(groupPosition);
        String headerTitle = groupObject.getTitle();

        // Both branches inflate or reuse the same list_group layout and bind it the same way; the
        // colours are chosen by the child-count test inside.
        if (getChildrenCount(groupPosition) == 0) {

            if (convertView == null) {
                holder = new GroupViewHolder();

                LayoutInflater infalInflater = (LayoutInflater) this._context
                        .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                convertView = infalInflater.inflate(R.layout.list_group, null);

                holder.MyLayout = (LinearLayout) convertView.findViewById(R.id.listgrouplayout);
                holder.GroupName = (TextView) convertView.findViewById(R.id.lblListHeader);
                holder.RowCount = (TextView) convertView.findViewById(R.id.rowcount);
                holder.GroupIndicator = (ImageView) convertView.findViewById(R.id.groupInd);

                // The group holder is stored as the view's untagged tag, unlike child rows, which
                // store theirs under a layout-id key.
                convertView.setTag(holder);
            } else {
                holder = (GroupViewHolder) convertView.getTag();

            }

            holder.GroupName.setTypeface(null, Typeface.BOLD);

            holder.GroupName.setText(headerTitle);

            try {

                if (getChildrenCount(groupPosition) > 0) {

                    // For example, a group with 3 coupons shows "(3)" beside its title.
                    String val = "(" + Integer.valueOf(getChildrenCount(groupPosition)).toString() + ")";
                    holder.RowCount.setText(val);

                    holder.GroupName.setBackgroundColor(_context.getResources().getColor(R.color.primary));
                    holder.MyLayout.setBackgroundColor(_context.getResources().getColor(R.color.primary));
                    holder.RowCount.setBackgroundColor(_context.getResources().getColor(R.color.primary));
                    holder.GroupName.setTextColor(_context.getResources().getColor(R.color.white));

                    // The indicator shows minus when the group is expanded and plus when it is
                    // collapsed.
                    holder.GroupIndicator.setVisibility(ImageView.VISIBLE);
                    if (isExpanded) {
                        holder.GroupIndicator.setImageDrawable(_context.getResources().getDrawable(R.drawable.minus));

                    } else {
                        holder.GroupIndicator.setImageDrawable(_context.getResources().getDrawable(R.drawable.plus));

                    }

                } else {

                    // A group with no coupons gets the muted colours, an empty count and no
                    // indicator.
                    holder.GroupName.setBackgroundColor(_context.getResources().getColor(R.color.listgroupcolor));
                    holder.GroupName.setTextColor(_context.getResources().getColor(R.color.primary));
                    holder.MyLayout.setBackgroundColor(_context.getResources().getColor(R.color.listgroupcolor));
                    holder.RowCount.setBackgroundColor(_context.getResources().getColor(R.color.listgroupcolor));

                    holder.RowCount.setText("");

                    holder.GroupIndicator.setVisibility(ImageView.GONE);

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

                holder.MyLayout = (LinearLayout) convertView.findViewById(R.id.listgrouplayout);
                holder.GroupName = (TextView) convertView.findViewById(R.id.lblListHeader);
                holder.RowCount = (TextView) convertView.findViewById(R.id.rowcount);
                holder.GroupIndicator = (ImageView) convertView.findViewById(R.id.groupInd);

                convertView.setTag(holder);
            } else {
                holder = (GroupViewHolder) convertView.getTag();

            }

            holder.GroupName.setTypeface(null, Typeface.BOLD);

            holder.GroupName.setText(headerTitle);

            try {

                if (getChildrenCount(groupPosition) > 0) {

                    String val = "(" + Integer.valueOf(getChildrenCount(groupPosition)).toString() + ")";
                    holder.RowCount.setText(val);

                    holder.GroupName.setBackgroundColor(_context.getResources().getColor(R.color.primary));
                    holder.MyLayout.setBackgroundColor(_context.getResources().getColor(R.color.primary));
                    holder.RowCount.setBackgroundColor(_context.getResources().getColor(R.color.primary));
                    holder.GroupName.setTextColor(_context.getResources().getColor(R.color.white));

                    holder.GroupIndicator.setVisibility(ImageView.VISIBLE);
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

                    holder.GroupIndicator.setVisibility(ImageView.GONE);

                }

            } catch (Exception e) {
                e.printStackTrace();
            }

        }
        return convertView;
    }


    @Override
    public View getChildView(final int mGroupPos, final int mChildPos, boolean isLastChild, View convertView, ViewGroup parent) {

        // Both formats use the same pattern, so reformatting only normalises the text; a one-digit
        // month or day is padded to two digits.
        DateFormat inputFormat = new SimpleDateFormat("MM/dd/yyyy", Locale.ENGLISH);
        DateFormat outputFormat = new SimpleDateFormat("MM/dd/yyyy", Locale.ENGLISH);
        Date startDate = null;
        Date endDate = null;

        final ViewHolder holder;

        // A date that fails to parse leaves startDate or endDate null, and it is then shown as
        // empty below.
        try {
            startDate = inputFormat.parse(((Coupon) getChild(mGroupPos, mChildPos)).getCouponStartDate());
            endDate = inputFormat.parse(((Coupon) getChild(mGroupPos, mChildPos)).getCouponEndDate());
        } catch (Exception e) {
            e.printStackTrace();
        }

        String title = ((Coupon) getChild(mGroupPos, mChildPos)).getTitle();
        String description = ((Coupon) getChild(mGroupPos, mChildPos)).getPriceDesc() + " " + ((Coupon) getChild(mGroupPos, mChildPos)).getDescription();
        // When only the end date fails to parse, the text ends in a bare hyphen after the start
        // date.
        String dates = "Valid: " + (startDate != null ? outputFormat.format(startDate) : "") + "-" + (endDate != null ? outputFormat.format(endDate) : "");
        // The image field is read directly and must be non-null, because equals is called on it
        // below.
        String imageUrlString = ((Coupon) getChild(mGroupPos, mChildPos)).Image;

        // The toggle decides between add and remove from the database state at click time, not
        // from the button's current label.
        View.OnClickListener listener = new View.OnClickListener() {
            @Override
            public void onClick(View btn) {
                if (!db.checkIfOnList(getChild(mGroupPos, mChildPos))) {
                    ((Button) btn).setText("Added to List");
                    db.addToList(CouponAdapterFullSize.this.getChild(mGroupPos, mChildPos));
                    // The group's array is created, or grown when the group now has more
                    // children than when it was first rendered.
                    boolean[] temp = statesFor(mGroupPos, mChildPos);
                    temp[mChildPos] = db.checkIfOnList(getChild(mGroupPos, mChildPos));
                    checkStates.put(mGroupPos, temp);
                } else {
                    ((Button) btn).setText("Add to List");
                    db.removeFromList(CouponAdapterFullSize.this.getChild(mGroupPos, mChildPos));
                    boolean[] temp = statesFor(mGroupPos, mChildPos);
                    temp[mChildPos] = db.checkIfOnList(getChild(mGroupPos, mChildPos));
                    checkStates.put(mGroupPos, temp);
                }
            }
        };

        if (convertView == null) {
            LayoutInflater infalInflater = (LayoutInflater) this._context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = infalInflater.inflate(R.layout.coupon_list_item_full, parent, false);

            holder = new ViewHolder();

            holder.title = (TextView) convertView.findViewById(R.id.title);
            holder.imageLayout = (RelativeLayout) convertView.findViewById(R.id.couponImageLayout);
            holder.noImageLayout = (LinearLayout) convertView.findViewById(R.id.couponNoImageLayout);
            holder.details = (TextView) convertView.findViewById(R.id.detail);
            holder.dates = (TextView) convertView.findViewById(R.id.validdates);
            holder.addToListButton = (Button) convertView.findViewById(R.id.addToListButton);
            holder.addToListButtonImage = (Button) convertView.findViewById(R.id.addToListButtonImage);
            holder.largeCouponImage = (ImageView) convertView.findViewById(R.id.largeCouponImage);


            // The holder is stored under the layout's id as key, which keeps it apart from the
            // plain tag used by group rows.
            convertView.setTag(R.layout.coupon_list_item_full, holder);
        } else {
            holder = (ViewHolder) convertView.getTag(R.layout.coupon_list_item_full);
        }

        // An image is used only when the URL is non-empty and does not contain "noImgAvailable". A
        // relative path gets a fixed base prefixed, and spaces become %20, so "img/a b.png"
        // becomes the base plus "img/a%20b.png".
        if (!imageUrlString.equals("") && !imageUrlString.contains("noImgAvailable")) {  //Coupon has image
            if (!imageUrlString.contains("http"))
                imageUrlString = "http://cms.example/" + imageUrlString;
            imageUrlString = imageUrlString.replace(" ", "%20");

            holder.noImageLayout.setVisibility(View.GONE);
            holder.imageLayout.setVisibility(View.VISIBLE);

            // Picasso loads the image asynchronously into the recycled ImageView.
            Picasso.get()
                    .load(imageUrlString)
                    .into(holder.largeCouponImage);

            // Only the button in the visible layout gets this binding's listener.
            holder.addToListButtonImage.setOnClickListener(listener);

            if(db.checkIfOnList(getChild(mGroupPos,mChildPos))) {
                holder.addToListButtonImage.setText("Added to List");
            }
        } else {
            // The text fields are set only on this path; in image mode they stay hidden and keep
            // whatever an earlier binding wrote.
            holder.noImageLayout.setVisibility(View.VISIBLE);
            holder.imageLayout.setVisibility(View.GONE);

            holder.title.setText(title);
            holder.details.setText(description);
            holder.dates.setText(dates);


            holder.addToListButton.setOnClickListener(listener);

            if(db.checkIfOnList(getChild(mGroupPos,mChildPos))) {
                holder.addToListButton.setText("Added to List");
            }
        }

        // Whatever labels the checkStates branch sets, the database check at the end overwrites
        // both buttons' labels. If the stored array is shorter than mChildPos, the exception skips
        // that check as well, and the labels set earlier in this method remain.
        try {
            if (checkStates.indexOfKey(mGroupPos) >= 0) {
                if (checkStates.get(mGroupPos)[mChildPos]) {
                    holder.addToListButton.setText("Add to List");
                    holder.addToListButtonImage.setText("Add to List");
                } else {
                    holder.addToListButton.setText("Added to List");
                    holder.addToListButtonImage.setText("Added to List");
                }
            } else {
                // On the first bind in a group, every child is marked true, sized to the group's
                // current child count.
                boolean[] temp = new boolean[getChildrenCount(mGroupPos)];

                for (int i = 0; i < getChildrenCount(mGroupPos); i++) {
                    temp[i] = true;
                }

                checkStates.put(mGroupPos, temp);

                holder.addToListButton.setText("Add to List");
                holder.addToListButtonImage.setText("Add to List");
            }
            if(db.checkIfOnList(getChild(mGroupPos, mChildPos))) {
                holder.addToListButton.setText("Added to List");
                holder.addToListButtonImage.setText("Added to List");
            } else {
                holder.addToListButton.setText("Add to List");
                holder.addToListButtonImage.setText("Add to List");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return convertView;
    }

    /**
     * Returns the stored array when it already covers childPos. Otherwise it builds a longer one
     * filled with true and copies the old flags in. For example, a stored length of 2 with
     * childPos 4 and 6 children gives length 6, with flags 0–1 copied and 2–5 true. The caller
     * must put the result back into checkStates.
     */
    private boolean[] statesFor(int groupPos, int childPos) {
        boolean[] states = checkStates.get(groupPos);
        if (states == null || states.length <= childPos) {
            boolean[] grown = new boolean[Math.max(childPos + 1, getChildrenCount(groupPos))];
            Arrays.fill(grown, true);
            if (states != null)
                System.arraycopy(states, 0, grown, 0, states.length);
            states = grown;
        }
        return states;
    }

    @Override
    public Filter getFilter() {
        if (filter == null)
            filter = new CouponFilter();

        return filter;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    static class GroupViewHolder {
        TextView GroupName;
        TextView RowCount;
        ImageView GroupIndicator;
        LinearLayout MyLayout;
    }

    static class ViewHolder {
        TextView title;
        RelativeLayout imageLayout;
        LinearLayout noImageLayout;
        TextView details;
        TextView dates;
        Button addToListButton;
        Button addToListButtonImage;
        ImageView largeCouponImage;
        int position;
    }

    private class CouponFilter extends Filter {
        @Override
        protected synchronized FilterResults performFiltering(CharSequence constraint) {
            // Builds a new map off the UI thread; publishResults copies it into the shown map.
            HashMap<String, List<Coupon>> categorizedCoupons = new HashMap<String, List<Coupon>>();

            // A null constraint would throw here; the lowercased text is what gets passed to
            // Coupon.contains.
            constraint = constraint.toString().toLowerCase();

            FilterResults result = new FilterResults();

            // An empty constraint puts every original group back.
            if (constraint.toString().length() > 0) {
                for (String key : unalteredCoupons.keySet()) {
                    for (Coupon coupon : unalteredCoupons.get(key)) {
                        if (coupon.contains(constraint)) {
                            // A group's result list is created on its first matching coupon and
                            // then appended to, so groups with no match are left out of the map,
                            // and getChildrenCount reports 0 for them.
                            List<Coupon> updatedCoupons = new ArrayList<Coupon>();

                            if (categorizedCoupons.containsKey(key))
                                updatedCoupons = categorizedCoupons.get(key);

                            updatedCoupons.add(coupon);
                            categorizedCoupons.put(key, updatedCoupons);
                        }
                    }
                }
            } else {
                categorizedCoupons.putAll(unalteredCoupons);
            }

            // The count is the number of groups that have matches, not the number of coupons.
            result.count = categorizedCoupons.size();
            result.values = categorizedCoupons;

            return result;
        }

        @Override
        protected synchronized void publishResults(CharSequence constraint, FilterResults results) {
            // Refills the shown map, which is the caller's, from the map performFiltering built,
            // then redraws the list.
            categorizedCoupons.clear();
            // Because categorizedCoupons is the caller's map, the caller sees the filtered
            // contents as well.
            categorizedCoupons.putAll((HashMap<String, List<Coupon>>) results.values);
            notifyDataSetChanged();
        }
    }
}
