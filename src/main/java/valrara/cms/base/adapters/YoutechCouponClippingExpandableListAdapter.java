/*
 * Shows coupons in an expandable list whose groups are a featured group, a clipped group and one
 * group per coupon category. The constructor and the filter's publishResults build the same
 * `categorizedList` map from a flat list, and every getter reads that map by position. Group and
 * child views reuse cached holders, and each child's info button opens a dialog with the coupon's
 * full details. moveToClipped and filtering both rewrite the map and call notifyDataSetChanged so
 * the list redraws. Searches always run against the full `couponList` kept from construction.
 */
package valrara.cms.base.adapters;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import valrara.cms.base.R;
import valrara.cms.base.models.YoutechCoupon;
import valrara.cms.base.utils.TextFixer;

import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Objects;
import java.util.TreeMap;

/**
 * Positions given to the getters must match the current key order of `categorizedList`. That map
 * is replaced when a filter result is published and changed in place by moveToClipped.
 */
public class YoutechCouponClippingExpandableListAdapter extends BaseExpandableListAdapter implements Filterable {

    private Context context;
    /**
     * The full unfiltered list; the filter always searches this, so a search widens again when the
     * query is cleared.
     */
    private List<YoutechCoupon> couponList;
    /**
     * The order of the groups is the key order of this map. Each value is that group's coupons,
     * kept in source order.
     */
    private LinkedHashMap<String, List<YoutechCoupon>> categorizedList;
    private CCFilter filter;
    private Typeface customFont;

    /**
     * Each coupon goes into exactly one group. Featured means featured is "Y" and the coupon is
     * not clipped. Clipped coupons go to the clipped group even if featured. Every other coupon
     * goes to its category. An empty coupon list gives zero groups.
     */
    public YoutechCouponClippingExpandableListAdapter(Context context, List<YoutechCoupon> coupons) {
        this.context = context;
        couponList = coupons;

        // The custom font is loaded only when the resource flag is exactly "1"; otherwise
        // `customFont` stays null and child views keep the layout's font.
        if (context.getString(R.string.using_youtech_coupon_custom_font).equals("1")) {
            customFont = Typeface.createFromAsset(context.getAssets(), context.getString(R.string.youtech_coupon_custom_font));
        }

        // prepare the backing list.
        categorizedList = new LinkedHashMap<>();
        // The TreeMap sorts category names in natural String order, so the category groups come
        // out alphabetical whatever order the coupons arrive in.
        TreeMap<String, List<YoutechCoupon>> sortedList = new TreeMap<>();
        List<YoutechCoupon> clippedCoupons = new ArrayList<>();
        List<YoutechCoupon> featuredCoupons = new ArrayList<>();
        String featuredKey = context.getString(R.string.featured_coupon_title);
        String clippedKey = context.getString(R.string.clipped_coupon_title);
        for (YoutechCoupon coupon : couponList) {
            // Putting the same key again on later coupons does not move it in a LinkedHashMap. So
            // featured and clipped come first, in the order their first coupon appears. For
            // example, a clipped coupon before any featured one puts the clipped group first.
            if (coupon.featured != null && coupon.featured.equals("Y") && !coupon.isClipped()) {
                featuredCoupons.add(coupon);
                categorizedList.put(featuredKey, featuredCoupons);
            } else if (coupon.isClipped()) {
                clippedCoupons.add(coupon);
                categorizedList.put(clippedKey, clippedCoupons);
            } else {
                if (sortedList.get(coupon.category) == null) {
                    List<YoutechCoupon> categoryList = new ArrayList<>();
                    categoryList.add(coupon);
                    sortedList.put(coupon.category, categoryList);
                } else {
                    List<YoutechCoupon> categoryList = sortedList.get(coupon.category);
                    if (categoryList != null) {
                        categoryList.add(coupon);
                        sortedList.put(coupon.category, categoryList);
                    }
                }
            }
        }

        // add sorted list into ordered list.
        categorizedList.putAll(sortedList);
    }

    @Override
    public int getGroupCount() {
        return categorizedList.keySet().size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // The key comes from the map's own key set, so its list is expected to exist. An index
        // past the last group throws instead.
        return Objects.requireNonNull(categorizedList.get(getGroup(groupPosition))).size();
    }

    @Override
    public String getGroup(int groupPosition) {
        // Copies the key set to an array on each call and indexes it. The cost is linear in the
        // number of groups, and it depends on the LinkedHashMap keeping its order.
        return Objects.requireNonNull(categorizedList.keySet().toArray())[groupPosition].toString();
    }

    @Override
    public YoutechCoupon getChild(int groupPosition, int childPosition) {
        String key = getGroup(groupPosition);
        List<YoutechCoupon> coupons = categorizedList.get(key);
        if (coupons != null) {
            // Throws if `childPosition` is beyond the group's list. The null return covers only a
            // missing list.
            return coupons.get(childPosition);
        }
        return null;
    }

    @Override
    public long getGroupId(int groupPosition) {
        // IDs are just positions, which shift after a move or a filter. That is why hasStableIds
        // reports false.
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
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        String headerTitle = getGroup(groupPosition);
        GroupViewHolder holder;
        if (convertView == null) {
            holder = new GroupViewHolder();
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            assert inflater != null;
            convertView = inflater.inflate(R.layout.list_group, null);
            holder.groupName = convertView.findViewById(R.id.lblListHeader);
            // The holder is stored under a keyed tag, and the branch below reads it back with the
            // same key. Changing one key without the other breaks view reuse.
            convertView.setTag(R.id.lblListHeader, holder);
        } else {
            holder = (GroupViewHolder) convertView.getTag(R.id.lblListHeader);
        }
        // For example, a category with 3 coupons shows its name followed by " (3)". The count is
        // read live, so a group emptied by moveToClipped shows (0).
        String text = headerTitle + " (" + getChildrenCount(groupPosition) + ")";
        holder.groupName.setText(text);
        // The style is chosen by comparing the title with the same resource strings used as map
        // keys. A category whose name equals one of them gets that style too.
        if (headerTitle.equals(context.getString(R.string.featured_coupon_title))) {
            holder.groupName.setTypeface(null, Typeface.BOLD_ITALIC);
        } else if (headerTitle.equals(context.getString(R.string.clipped_coupon_title))) {
            holder.groupName.setTypeface(null, Typeface.BOLD);
        } else {
            holder.groupName.setTypeface(null, Typeface.NORMAL);
        }
        // The group indicator view in the layout is hidden on every bind.
        convertView.findViewById(R.id.groupInd).setVisibility(View.GONE);
        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, final int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        final YoutechCoupon coupon = getChild(groupPosition, childPosition);
        ViewHolder holder;
        // Rows are recycled, so every field below is set on every bind. Otherwise a reused row
        // would keep the previous coupon's values.
        if (convertView == null) {
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            assert inflater != null;
            convertView = inflater.inflate(R.layout.youtech_coupon_clipping_item, parent, false);
            holder = new ViewHolder();
            holder.clipLayout = convertView.findViewById(R.id.clipCouponLayout);
            holder.clipImage = convertView.findViewById(R.id.clipCouponImage);
            holder.clipTitle = convertView.findViewById(R.id.clipCouponTitle);
            holder.clipBrand = convertView.findViewById(R.id.clipCouponsBrand);
            holder.clipDetail = convertView.findViewById(R.id.clipCouponDetailText);
            holder.clipOverlay = convertView.findViewById(R.id.clipCouponOverlay);
            holder.infoButton = convertView.findViewById(R.id.youtechInfo);
            convertView.setTag(R.layout.youtech_coupon_clipping_item, holder);
        } else {
            holder = (ViewHolder) convertView.getTag(R.layout.youtech_coupon_clipping_item);
        }

        if (!(coupon.image_url == null || coupon.image_url.equals(""))) {
            // The stored image URL is a path that is appended to a base URL from resources. The
            // logo is shown while loading and when loading fails.
            String url = context.getString(R.string.youtech_prepend_image_url).concat(coupon.image_url);
            Picasso.get().load(url)
                    .placeholder(context.getResources().getDrawable(R.drawable.logo))
                    .error(context.getResources().getDrawable(R.drawable.logo))
                    .into(holder.clipImage);
            holder.clipImage.setContentDescription(coupon.getBrand() + " " + coupon.getShort_description() + " Image");
        } else {
            // Cancels any load still pending from the row's previous coupon, so it cannot land on
            // this row after the logo is set.
            Picasso.get().cancelRequest(holder.clipImage);
            holder.clipImage.setImageDrawable(context.getResources().getDrawable(R.drawable.logo));
            holder.clipImage.setContentDescription(null);
        }

        holder.clipTitle.setText(TextFixer.fixText(coupon.getShort_description()));
        if (customFont != null) {
            holder.clipTitle.setTypeface(customFont);
        }

        holder.clipBrand.setText(coupon.getBrand());
        if (customFont != null) {
            holder.clipBrand.setTypeface(customFont);
        }

        String description = coupon.requirement_description;
        // Only the list row is truncated. A 150-character requirement shows its first 100
        // characters plus "...", 103 in all, while the info dialog shows the full text.
        if (coupon.requirement_description.length() > 100) {
            description = coupon.requirement_description.substring(0,100) + "...";
        }
        holder.clipDetail.setText(TextFixer.fixText(description));
        if (customFont != null) {
            holder.clipDetail.setTypeface(customFont);
        }

        if (coupon.isClipped()) {
            holder.clipOverlay.setVisibility(View.VISIBLE);
        } else {
            holder.clipOverlay.setVisibility(View.GONE);
        }

        final ImageView infoBtn = holder.infoButton;
        // The listener is replaced on each bind, so it captures the coupon now shown rather than
        // one from an earlier use of the row.
        infoBtn.setOnClickListener(view -> {
            LayoutInflater infoInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            assert infoInflater != null;
            View contentView = infoInflater.inflate(R.layout.youtech_coupon_clipping_details, null);
            ((TextView) contentView.findViewById(R.id.clipCouponTitle)).setText(TextFixer.fixText(coupon.getShort_description()));

            ImageView imageView = contentView.findViewById(R.id.clipCouponImage);
            // With no image URL, the dialog's image view keeps whatever the details layout
            // defines.
            if (!(coupon.image_url == null || coupon.image_url.equals(""))) {
                String url = context.getString(R.string.youtech_prepend_image_url).concat(coupon.image_url);
                Picasso.get().load(url)
                        .placeholder(context.getResources().getDrawable(R.drawable.logo))
                        .error(context.getResources().getDrawable(R.drawable.logo))
                        .into(imageView);
                imageView.setContentDescription(coupon.getBrand() + " " + coupon.getShort_description() + " Image");
            }

            TextView textView = contentView.findViewById(R.id.clipCouponsBrand);
            // With an empty brand, the brand view keeps the layout's default text.
            if (!coupon.getBrand().equals("")) {
                textView.setText(TextFixer.fixText(coupon.getBrand()));
            }

            textView = contentView.findViewById(R.id.clipCouponDetailText);
            textView.setText(TextFixer.fixText(coupon.requirement_description));

            textView = contentView.findViewById(R.id.clipCouponLine4);
            textView.setText(TextFixer.fixText(coupon.getLong_description()));

            textView = contentView.findViewById(R.id.clipCouponLine5);
            String s = "Valid: " + coupon.display_start_date + " - " + coupon.display_end_date;
            textView.setText(s);

            // Builds the dialog from the context of the button's view hierarchy rather than the
            // adapter's stored context.
            AlertDialog.Builder builder = new AlertDialog.Builder(view.getRootView().getContext());
            builder.setView(contentView);
            builder.setCancelable(true);
            builder.create().show();
        });
        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    /**
     * Positions must refer to the coupon's place before removal. Removing first, then appending,
     * calls notifyDataSetChanged twice.
     */
    public void moveToClipped(YoutechCoupon coupon, int groupPosition, int childPosition) {
        removeItem(groupPosition, childPosition);
        addClippedItem(coupon);
    }

    private void removeItem(int groupPosition, int childPosition) {
        String key = getGroup(groupPosition);
        List<YoutechCoupon> coupons = categorizedList.get(key);
        if (coupons != null) {
            // Removes by index only. The group's key stays in the map even when its list becomes
            // empty.
            coupons.remove(childPosition);
            this.notifyDataSetChanged();
        }
    }

    private void addClippedItem(YoutechCoupon coupon) {
        String clippedTitle = context.getString(R.string.clipped_coupon_title);
        List<YoutechCoupon> clippedCoupons = categorizedList.get(clippedTitle);
        // Creates the clipped group when none exists yet. The new key goes at the end of the map's
        // order, after all categories, unlike in the constructor.
        if (clippedCoupons == null) {
            clippedCoupons = new ArrayList<>();
            String clipCouponTitle = context.getString(R.string.clipped_coupon_title);
            categorizedList.put(clipCouponTitle, clippedCoupons);
            clippedCoupons = categorizedList.get(clippedTitle);
        }
        assert clippedCoupons != null;
        clippedCoupons.add(coupon);
        this.notifyDataSetChanged();
    }

    /**
     * Caches the child row's views so that recycled rows skip repeated findViewById lookups.
     */
    static class ViewHolder {
        RelativeLayout clipLayout;
        ImageView clipImage;
        TextView clipTitle;
        TextView clipBrand;
        TextView clipDetail;
        ImageView infoButton;
        RelativeLayout clipOverlay;
    }

    static class GroupViewHolder {
        TextView groupName;
    }

    @Override
    public Filter getFilter() {
        // Created once and reused, so later filter calls share one instance.
        if (filter == null){
            filter = new CCFilter();
        }
        return filter;
    }

    private class CCFilter extends Filter {
        /**
         * Runs on the Filter's worker thread and only reads `couponList`. The map is swapped in
         * publishResults, which runs on the UI thread.
         */
        @Override
        protected FilterResults performFiltering(CharSequence query) {
            String searchQuery = query.toString().toLowerCase();
            FilterResults filterResults = new FilterResults();
            // An empty query returns the whole list, which then gets regrouped exactly as in the
            // constructor.
            if (searchQuery.length() == 0) {
                filterResults.values = couponList;
                filterResults.count = couponList.size();
            } else {
                List<YoutechCoupon> filteredList = new ArrayList<>();
                for (YoutechCoupon c : couponList) {
                    // A case-insensitive substring match on brand, long description or short
                    // description. For example, "cereal" matches a short description containing
                    // "Cereal".
                    if (c.getBrand().toLowerCase().contains(searchQuery) || c.getLong_description().toLowerCase().contains(searchQuery)
                            || c.getShort_description().toLowerCase().contains(searchQuery)) {
                        filteredList.add(c);
                    }
                }
                filterResults.values = filteredList;
                filterResults.count = filteredList.size();
            }

            return filterResults;
        }

        @Override
        protected void publishResults(CharSequence charSequence, FilterResults filterResults) {
            LinkedHashMap<String, List<YoutechCoupon>> filteredList = new LinkedHashMap<>();
            TreeMap<String, List<YoutechCoupon>> sortedList = new TreeMap<>();
            List<YoutechCoupon> featuredCoupons = new ArrayList<>();
            String featuredKey = context.getString(R.string.featured_coupon_title);
            List<YoutechCoupon> clippedCoupons = new ArrayList<>();
            String clippedKey = context.getString(R.string.clipped_coupon_title);

            if (filterResults.values != null) {
                // Repeats the constructor's grouping on the matched coupons. Groups with no
                // matches get no key, so they disappear from the list.
                for (YoutechCoupon coupon : (ArrayList<YoutechCoupon>) filterResults.values) {
                    if (coupon.featured != null && coupon.featured.equals("Y") && !coupon.isClipped()) {
                        featuredCoupons.add(coupon);
                        filteredList.put(featuredKey, featuredCoupons);
                    } else if (coupon.isClipped()) {
                        clippedCoupons.add(coupon);
                        filteredList.put(clippedKey, clippedCoupons);
                    } else {
                        if (sortedList.get(coupon.category) == null) {
                            List<YoutechCoupon> categoryList = new ArrayList<>();
                            categoryList.add(coupon);
                            sortedList.put(coupon.category, categoryList);
                        }else {
                            List<YoutechCoupon> categoryList = sortedList.get(coupon.category);
                            if (categoryList != null) {
                                categoryList.add(coupon);
                                sortedList.put(coupon.category, categoryList);
                            }
                        }
                    }
                }

                filteredList.putAll(sortedList);
            }

            // Replaces the map instead of editing it. Positions held from before the filter no
            // longer line up with the new groups.
            categorizedList = filteredList;
            notifyDataSetChanged();
        }
    }
}
