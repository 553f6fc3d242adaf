/*
 * Feeds an expandable list of coupons grouped under headers, and lets each coupon row add itself
 * to, or remove itself from, a list kept through SQLDbHelper. Groups are looked up by position in
 * headerList, and each header's title is the key into categorizedCoupons for that group's rows.
 * The constructor copies the starting map into unalteredCoupons, and the filter searches that
 * copy, writes the matches back into categorizedCoupons and refreshes the list. Per-group boolean
 * arrays in checkStates are kept alongside the database, but the database check decides each row's
 * final button label.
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
import valrara.cms.base.models.Coupon;
import valrara.cms.base.models.Header;
import valrara.cms.base.views.activities.Coupons;

import com.squareup.picasso.Picasso;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

/**
 * Coupon Adapter
 */
public class CouponAdapter extends BaseExpandableListAdapter implements
        Filterable {

    /**
     * Created on the first getFilter call and reused after that.
     */
    private CouponFilter filter;
    private Context _context;
    /**
     * Group order for the list. A header whose title has no key in categorizedCoupons shows no
     * children.
     */
    private List<Header> headerList;

    /**
     * Keyed by group position, with one slot per child position. getChildView fills a group's
     * array with true when it first binds that group, and the click handler stores the database's
     * on-list result into it. Nothing clears it when filtering changes which coupon sits at a
     * position.
     */
    private SparseArray<boolean[ ]> checkStates;

    /**
     * Used for every on-list check, add and remove made by this adapter.
     */
    private SQLDbHelper db;

    /**
     * Map the list shows, from header title to coupons. It is the caller's own map object, so
     * refilling it in publishResults also changes what the caller holds.
     */
    private HashMap<String, List<Coupon> > categorizedCoupons;

    /**
     * Full data the filter searches. It is a shallow copy, so it holds the same list objects as
     * the caller's map did at construction, but clearing the shown map does not empty it.
     */
    private HashMap<String, List<Coupon> > unalteredCoupons;

    /**
     * Constructor for Coupon adapter
     */
    public CouponAdapter(final Context context, final List<Header> headerList, final HashMap<String, List<Coupon> > categorizedCoupons) {
        this._context = context;
        this.headerList = headerList;

        this.categorizedCoupons = categorizedCoupons;
        checkStates = new SparseArray< >();
        this.unalteredCoupons = new HashMap< >();
        // Copied before any filtering, so the later clear in publishResults leaves the source data
        // intact.
        this.unalteredCoupons.putAll(this.categorizedCoupons);

        db = SQLDbHelper.getDbHelper(context);
    }

    /**
     * Get number of groups
     */
    @Override
    public int getGroupCount() {
        return headerList.size();
    }

    /**
     * Get count of children in group
     */
    @Override
    public int getChildrenCount(final int groupPosition) {
        // Yields 0 when the title has no entry, for example after the filter dropped every coupon
        // under that header, and also when the header at that position is null.
        try {
            String keyName = headerList.get(groupPosition).getTitle();
            List<Coupon> couponCol = categorizedCoupons.get(keyName);
            if (couponCol != null) {
                return couponCol.size();
            }
        } catch (NullPointerException npe) {
            return 0;
        }
        return 0;
    }

    /**
     * Get group
     */
    @Override
    public Object getGroup(final int groupPosition) {
        return headerList.get(groupPosition);
    }

    /**
     * Get child
     */
    @Override
    public Object getChild(final int groupPosition, final int childPosition) {
        // Returns null when the group has no list; any exception, such as a child position past
        // the list's end, is printed and also yields null.
        try {
            String keyName = headerList.get(groupPosition).getTitle();
            List<Coupon> couponCol = categorizedCoupons.get(keyName);
            if (couponCol != null) {
                return couponCol.get(childPosition);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return null;
    }

    /**
     * Get group id
     */
    @Override
    public long getGroupId(final int groupPosition) {
        // IDs are plain positions. Because hasStableIds returns false, the list does not rely on
        // them staying the same across data changes.
        return groupPosition;
    }

    /**
     * Get child of a group
     */
    @Override
    public long getChildId(final int groupPosition, final int childPosition) {
        // Child IDs are unique only within a group, since every group's children start at 0.
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    /**
     * Group view
     */
    @Override
    public View getGroupView(final int groupPosition, final boolean isExpanded, final View convertView,
                             final ViewGroup parent) {
        // Both branches below inflate the same layout and set every style property on each bind,
        // so a reused row never keeps the colors, count or indicator of the group it showed
        // before.
        View convert = convertView;
        GroupViewHolder holder;
        String headerTitle = ((Header) getGroup(groupPosition)).getTitle();

        // if group has no items, display title without a minus/plus image
        if (getChildrenCount(groupPosition) == 0) {
            // In this zero-children branch the inner count check below fails, so the row always
            // takes the plain style: listgroupcolor background, empty count and hidden indicator.
            if (convert == null) {
                holder = new GroupViewHolder();
                LayoutInflater infalInflater = (LayoutInflater) _context
                        .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                convert = infalInflater.inflate(R.layout.list_group, null);
                holder.MyLayout = (LinearLayout) convert
                        .findViewById(R.id.listgrouplayout);
                holder.GroupName = (TextView) convert
                        .findViewById(R.id.lblListHeader);
                holder.RowCount = (TextView) convert.findViewById(R.id.rowcount);
                holder.GroupIndicator = (ImageView) convert
                        .findViewById(R.id.groupInd);
                convert.setTag(holder);
            } else {
                holder = (GroupViewHolder) convert.getTag();
            }
            holder.GroupName.setTypeface(null, Typeface.BOLD);
            holder.GroupName.setText(headerTitle);

            try {
                if (getChildrenCount(groupPosition) > 0) {
                    // A group with 5 coupons shows "(5)" beside its title.
                    String rowCount = "(" + Integer.valueOf(getChildrenCount(groupPosition)).toString() + ")";

                    holder.RowCount.setText(rowCount);
                    holder.GroupName.setBackgroundColor(_context.getResources().getColor(R.color.primary));
                    holder.MyLayout.setBackgroundColor(_context.getResources().getColor(R.color.primary));
                    holder.RowCount.setBackgroundColor(_context.getResources().getColor(R.color.primary));
                    holder.GroupName.setTextColor(_context.getResources().getColor(R.color.white));

                    holder.GroupIndicator.setVisibility(View.VISIBLE);
                    // Minus when the group is open, plus when it is closed.
                    if (isExpanded) {
                        holder.GroupIndicator
                                .setImageDrawable(_context.getResources().getDrawable(R.drawable.minus));
                    } else {
                        holder.GroupIndicator
                                .setImageDrawable(_context.getResources().getDrawable(R.drawable.plus));
                    }
                } else {
                    holder.GroupName.setBackgroundColor(_context.getResources().getColor(R.color.listgroupcolor));
                    holder.GroupName.setTextColor(_context.getResources().getColor(R.color.primary));
                    holder.MyLayout.setBackgroundColor(_context.getResources().getColor(R.color.listgroupcolor));
                    holder.RowCount.setBackgroundColor(_context.getResources().getColor(R.color.listgroupcolor));
                    // Clears any "(n)" text left on a reused row.
                    holder.RowCount.setText("");
                    holder.GroupIndicator.setVisibility(View.GONE);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        } else {
            // group with items
            if (convert == null) {
                holder = new GroupViewHolder();
                LayoutInflater infalInflater = (LayoutInflater) _context
                        .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                convert = infalInflater.inflate(R.layout.list_group, null);
                holder.MyLayout = (LinearLayout) convert
                        .findViewById(R.id.listgrouplayout);
                holder.GroupName = (TextView) convert
                        .findViewById(R.id.lblListHeader);
                holder.RowCount = (TextView) convert.findViewById(R.id.rowcount);
                holder.GroupIndicator = (ImageView) convert
                        .findViewById(R.id.groupInd);
                convert.setTag(holder);
            } else {
                holder = (GroupViewHolder) convert.getTag();
            }
            holder.GroupName.setTypeface(null, Typeface.BOLD);
            holder.GroupName.setText(headerTitle);

            try {
                if (getChildrenCount(groupPosition) > 0) {
                    String rowCount = "(" + Integer.valueOf(getChildrenCount(groupPosition)).toString() + ")";

                    holder.RowCount.setText(rowCount);
                    holder.GroupName.setBackgroundColor(_context.getResources().getColor(R.color.primary));
                    holder.MyLayout.setBackgroundColor(_context.getResources().getColor(R.color.primary));
                    holder.RowCount.setBackgroundColor(_context.getResources().getColor(R.color.primary));
                    holder.GroupName.setTextColor(_context.getResources().getColor(R.color.white));

                    holder.GroupIndicator.setVisibility(View.VISIBLE);
                    if (isExpanded) {
                        holder.GroupIndicator
                                .setImageDrawable(_context.getResources().getDrawable(R.drawable.minus));
                    } else {
                        holder.GroupIndicator
                                .setImageDrawable(_context.getResources().getDrawable(R.drawable.plus));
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
        return convert;
    }

    /**
     * Child view
     */
    @Override
    public View getChildView(final int groupPosition, final int childPosition, final boolean isLastChild,
                             View convertView, final ViewGroup parent) {

        // Both formatters use the same pattern, so parsing and then formatting mainly normalizes
        // the text; a single-digit month or day comes out zero-padded. They are created fresh on
        // each call.
        final DateFormat inputFormatter = new SimpleDateFormat("MM/dd/yyyy", Locale.ENGLISH);
        final DateFormat outputFormatter = new SimpleDateFormat("MM/dd/yyyy", Locale.ENGLISH);

        final ViewHolder holder;
        // getChild is called again for each field below, and returns the same coupon each time for
        // the same positions.
        String couponTitle = ((Coupon) getChild(groupPosition, childPosition)).getTitle();
        String couponDetail = ((Coupon) getChild(groupPosition, childPosition)).getPriceDesc() + " "
                + ((Coupon) getChild(groupPosition, childPosition)).getDescription();
        Date dateStart = null;
        Date dateEnd = null;
        String validDates = "";

        try {
            // If a date fails to parse, that date stays null, and the valid dates text is then
            // left empty.
            dateStart = inputFormatter.parse(((Coupon) getChild(groupPosition, childPosition)).getCouponStartDate());
            dateEnd = inputFormatter.parse(((Coupon) getChild(groupPosition, childPosition)).getCouponEndDate());
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (dateStart != null && dateEnd != null) {
            // Produces "Valid: " followed by the start date, a dash and the end date.
            validDates = "Valid: " + outputFormatter.format(dateStart) + "-"
                    + outputFormatter.format(dateEnd);
        }

        // if row is new
        if (convertView == null) {
            LayoutInflater inflator = (LayoutInflater) _context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // Inflating with the parent but without attaching lets the parent supply layout params
            // for the row's root.
            convertView = inflator.inflate(R.layout.coupon_list_item, parent,
                    false);
            holder = new ViewHolder();
            holder.title = (TextView) convertView.findViewById(R.id.title);
            holder.details = (TextView) convertView.findViewById(R.id.detail);
            holder.dates = (TextView) convertView.findViewById(R.id.validdates);
            holder.addToListButton = (Button) convertView
                    .findViewById(R.id.addToListButton);
            holder.imageview = (ImageView) convertView.findViewById(R.id.image);
            // The holder is stored under the layout's resource ID as a keyed tag rather than the
            // view's plain tag.
            convertView.setTag(R.layout.coupon_list_item, holder);
        } else {
            holder = (ViewHolder) convertView.getTag(R.layout.coupon_list_item);
        }

        holder.title.setText(couponTitle);
        holder.details.setText(couponDetail);
        holder.dates.setText(validDates);
        // Drops the listener from the row's previous binding; a new one is set near the end of
        // this method.
        holder.addToListButton.setOnClickListener(null);
        // Resets the picture to the logo, so a reused row does not show the previous coupon's
        // image while a new one loads.
        holder.imageview.setImageDrawable(_context.getResources().getDrawable(R.drawable.logo));

        // A remote load happens only when the image value is non-null and does not contain the
        // "noImgAvailable" marker.
        if (((Coupon) getChild(groupPosition, childPosition)).getImage() != null && !((Coupon) getChild(groupPosition, childPosition)).getImage().contains("noImgAvailable")) {
            String imgUrl = "";

            // relative image paths are resolved against the image host
            imgUrl = (((Coupon) getChild(groupPosition, childPosition)).getImage().contains("http")) ? "" : "http://images.example/";
            // Spaces are escaped after prefixing, so "a b.png" becomes the host prefix plus
            // "a%20b.png".
            imgUrl = imgUrl.concat(((Coupon) getChild(groupPosition, childPosition)).getImage()).replace(" ", "%20");

            // The logo shows while the image loads and stays if the load fails.
            Picasso.get().load(imgUrl).placeholder(_context.getResources().getDrawable(R.drawable.logo))
                    .error(_context.getResources().getDrawable(R.drawable.logo))
                    .into(holder.imageview);
        } else {
            // Cancels any pending load aimed at this reused view, so an older request cannot
            // replace the logo set next.
            Picasso.get().cancelRequest(holder.imageview);
            holder.imageview.setImageDrawable(_context.getResources().getDrawable(R.drawable.logo));
        }

        try {
            // checkStates is keyed by group position. Each array is sized to the group's child
            // count when it is created, and binding does not resize it when filtering changes that count.
            // An index past its end throws, and the catch below handles it.
            if (checkStates.indexOfKey(groupPosition) >= 0) {
                // In this array true gives the "add" label and false the "added" label.
                if (checkStates.get(groupPosition)[childPosition]) {
                    holder.addToListButton
                            .setText(_context.getString(R.string.button_add_to_list_text));
                } else {
                    holder.addToListButton
                            .setText(_context.getString(R.string.added_to_list));
                }

            } else {
                // On a group's first bind, an array the size of its current child count is created
                // with every slot set to true.
                boolean[ ] checks = new boolean[getChildrenCount(groupPosition)];
                for (int i = 0; i < getChildrenCount(groupPosition); i++) {
                    checks[i] = true;
                }
                checkStates.put(groupPosition, checks);
                // The button is enabled here only when the app_id string resource equals "3";
                // otherwise its enabled state is left as it is.
                if (_context.getResources().getString(R.string.app_id).equals("3")) {
                    holder.addToListButton.setEnabled(true);
                }
                holder.addToListButton
                        .setText(_context.getString(R.string.button_add_to_list_text));

            }
            // Runs after the checkStates branch and overwrites its label, so the label shown
            // always follows the database.
            if (this.db.checkIfOnList(getChild(groupPosition,
                    childPosition))) {
                holder.addToListButton
                        .setText(_context.getString(R.string.added_to_list));
            } else {
                holder.addToListButton
                        .setText(_context.getString(R.string.button_add_to_list_text));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Captured so the click handler can animate this row's image.
        final View imageView = holder.imageview;
        // Uses the positions captured at bind time, and decides between adding and removing from
        // the live database state rather than from checkStates.
        holder.addToListButton.setOnClickListener(v -> {
            boolean[ ] checkState;
            if (!db.checkIfOnList(getChild(groupPosition,
                    childPosition))) {
                ((Button) v)
                        .setText(_context.getString(R.string.added_to_list));
                // The animation starts before the database write.
                Coupons.animateListChild(imageView);
                db.addToList(getChild(groupPosition, childPosition));
                // checkStateFor supplies an array long enough for this child, even if filtering
                // has grown the group since its array was made.
                checkState = checkStateFor(groupPosition, childPosition);
                // After an add this stores true when the database now reports the coupon as on the
                // list.
                checkState[childPosition] = db.checkIfOnList(getChild(groupPosition,
                        childPosition));
                checkStates.put(groupPosition, checkState);

            } else {
                ((Button) v)
                        .setText(_context.getString(R.string.button_add_to_list_text));
                db.removeFromList(getChild(groupPosition,
                        childPosition));
                // Same growth step as for the add branch.
                checkState = checkStateFor(groupPosition, childPosition);
                // After a remove this stores false when the database no longer reports the coupon.
                checkState[childPosition] = db.checkIfOnList(getChild(groupPosition,
                        childPosition));
                checkStates.put(groupPosition, checkState);
            }
        });

        return convertView;
    }

    /**
     * Coupon adapter can be filtered based on its unique characteristic
     *
     * @return CouponFilter
     */
    @Override
    public Filter getFilter() {
        if (filter == null) {
            filter = new CouponFilter();
        }

        return filter;
    }

    @Override
    public boolean isChildSelectable(final int groupPosition, final int childPosition) {
        // Every child is selectable, so taps on coupon rows reach the list's child click handling.
        return true;
    }

    /**
     * Returns the group's array, replacing it with a longer one when it is missing or too short.
     * New slots are true, and existing values are copied to the front. Example: a stored length of
     * 2, a click on child 4 and a group now holding 3 children give a new length of max(3, 5) = 5,
     * with slots 0–1 copied and slots 2–4 set to true.
     */
    private boolean[ ] checkStateFor(final int groupPosition, final int childPosition) {
        boolean[ ] checks = checkStates.get(groupPosition);
        if (checks == null || checks.length <= childPosition) {
            boolean[ ] grown = new boolean[Math.max(getChildrenCount(groupPosition), childPosition + 1)];
            Arrays.fill(grown, true);
            if (checks != null) {
                System.arraycopy(checks, 0, grown, 0, checks.length);
            }
            checks = grown;
            checkStates.put(groupPosition, checks);
        }
        return checks;
    }

    /**
     * Caches a child row's views, found once when the row is inflated.
     */
    static class ViewHolder {
        TextView title;
        TextView details;
        TextView dates;
        Button addToListButton;
        ImageView imageview;
    }

    /**
     * Caches a group row's views, found once when the row is inflated.
     */
    static class GroupViewHolder {

        TextView GroupName;
        TextView RowCount;
        LinearLayout MyLayout;
        ImageView GroupIndicator;
    }

    /**
     * Filter implementation for coupon adapter
     */
    private class CouponFilter extends Filter {

        /**
         * Runs on the filter's worker thread, and both filter methods lock the filter object. A
         * non-empty query keeps, for each header key, the coupons for which Coupon.contains
         * accepts the lowercased query, in their original order. A header with no match gets no
         * key at all, so its group stays in headerList but reports 0 children.
         */
        @Override
        protected synchronized FilterResults performFiltering(final CharSequence constraint) {

            // A new map is built here, and publishResults copies it into the shown map on the UI
            // thread, so the list being shown does not change on the filter thread. When the
            // query matches, fresh lists are built for the kept keys, so the original lists held
            // by unalteredCoupons are not touched.
            final HashMap<String, List<Coupon> > categorizedCoupons = new HashMap< >();
            // lowercase the query
            CharSequence filterString = constraint.toString().toLowerCase();
            FilterResults results = new FilterResults();

            // An empty query skips matching and restores everything.
            if (filterString.toString().length() > 0) {

                for (Object key : unalteredCoupons.keySet()) {

                    for (Coupon coupon : unalteredCoupons.get(key)) {
                        if (coupon.contains(filterString)) {
                            // A new list is made on a key's first match and reused for that key's
                            // later matches.
                            List<Coupon> couponCol = new ArrayList< >();
                            if (categorizedCoupons.containsKey(key)) {
                                couponCol = categorizedCoupons.get(key);
                            }
                            couponCol.add(coupon);
                            categorizedCoupons.put((String) key, couponCol);
                        }
                    }
                }
            } else {
                // Copies references only, so the shown map ends up with the same list objects as
                // unalteredCoupons.
                categorizedCoupons.putAll(unalteredCoupons);
            }

            // The count is the number of headers that have matches, not the number of coupons.
            results.count = categorizedCoupons.size();
            results.values = categorizedCoupons;

            return results;
        }

        @Override
        protected synchronized void publishResults(final CharSequence constraint, final FilterResults results) {
            // The cast is unchecked. It holds because performFiltering always sets values to its
            // new map. The shown map is the caller's, which Coupons reads when a row is tapped, so
            // it is refilled in place.
            categorizedCoupons.clear();
            categorizedCoupons.putAll((HashMap< String, List<Coupon> >) results.values);

            // Makes the list rebind, so group counts, row counts and children are read again from
            // the refilled map.
            notifyDataSetChanged();
        }

    }
}
