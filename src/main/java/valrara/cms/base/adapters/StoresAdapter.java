/*
 * Backs a store list: each row shows the store name, address, city/state/zip, distance in miles, a
 * home-store marker and, in the non-API layout, icons for the store's flags. getView picks one of
 * two row layouts on each call by comparing string resources. It recycles rows through a
 * ViewHolder stored under a tag keyed by that layout's id. The store, distance and flag lists are
 * held as passed in, so the row count and contents follow whatever those lists hold when the list
 * view redraws. The store_list_no_title and app_id resources further adjust text sizes, visibility
 * and the phone row in the non-API layout.
 */
package valrara.cms.base.adapters;

import android.content.Context;
import android.graphics.Typeface;
import android.telephony.PhoneNumberUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import valrara.cms.base.R;
import valrara.cms.base.models.StoreFlag;
import valrara.cms.base.models.Stores;
import valrara.cms.base.utils.HomeStore;

import com.squareup.picasso.Picasso;

import java.text.DecimalFormat;
import java.util.List;

/**
 * List adapter for stores, with one of two row layouts chosen by the using_valrara_api string;
 * distances is indexed in parallel with the store list.
 */
public class StoresAdapter extends ArrayAdapter {
    private Context context;
    private List<Stores> storesList;
    /**
     * Distances in meters, converted to miles in getView.
     */
    private List<Float> distances;
    /**
     * The full set of known flags, each with a name and an image. It decides which icons a store
     * gets and in what order.
     */
    private List<StoreFlag> storeFlags;
    /**
     * Stays null when custom_font_2 is "None", and the text views then keep the font set by their
     * layout.
     */
    private Typeface customFont = null;
    public StoresAdapter(Context context, int resource, List<Stores> stores, List<Float> distances, List<StoreFlag> storeFlags) {
        // The superclass gets no items, so getCount, getItem and getItemId are overridden to read
        // storesList instead of the ArrayAdapter's own storage.
        super(context, resource);

        this.context = context;
        this.storesList = stores;
        this.distances = distances;
        this.storeFlags = storeFlags;

        if(!context.getString(R.string.custom_font_2).equals("None")){
            customFont = Typeface.createFromAsset(context.getAssets(), context.getString(R.string.custom_font_2));
        }

    }

    @Override
    public int getCount() {
        return storesList.size();
    }

    @Override
    public Object getItem(int position) {
        return storesList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position serves as the id, so an id belongs to a row slot and not to a store.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // The resource string is compared on every getView call; only the exact value "1" selects
        // the API layout.
        if(context.getString(R.string.using_valrara_api).equals("1")){
            if (convertView == null) {
                LayoutInflater inflater = (LayoutInflater) context
                        .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

                convertView = inflater.inflate(R.layout.store_list_item_api, null);

                holder = new ViewHolder();
                holder.homeIcon = convertView
                        .findViewById(R.id.homeStoreSelected);

                // The holder is stored under the layout id key, so a recycled view of this layout
                // finds it again. In this branch only homeIcon is filled and flagLayout stays
                // null, since no flags are drawn.
                convertView.setTag(R.layout.store_list_item_api, holder);
            }
            else {
                holder = (ViewHolder) convertView.getTag(R.layout.store_list_item_api);
            }

            Stores thisStore = (Stores)getItem(position);
            Float distance = 0.0f;
            // If distances is shorter than the store list, get throws; the exception is printed
            // and the row shows 0 mi.
            try {
                distance = distances.get(position);
            }
            catch(Exception ex){
                ex.printStackTrace();
            }


            TextView descriptionTextView = convertView
                    .findViewById(R.id.storeName);
            descriptionTextView.setText(thisStore.getDescription());

            if(customFont != null) {
                descriptionTextView.setTypeface(customFont);
            }


            TextView addressLine1TextView = convertView
                    .findViewById(R.id.addressLine1);
            addressLine1TextView.setText(thisStore.getAddress());
            // A non-null second address line is appended after a space, e.g. "12 Main St" and
            // "Suite 4" give "12 Main St Suite 4".
            if (thisStore.getAddress2() != null){
                addressLine1TextView.setText(thisStore.getAddress() + " " + thisStore.getAddress2());
            }

            TextView addressLine2TextView =  convertView
                    .findViewById(R.id.addressLine2);

            addressLine2TextView.setText(thisStore.getCity() + ", " + thisStore.getState() + " " + thisStore.getZip());

            TextView phoneTextView =  convertView.findViewById(R.id.phoneLine);
            // The phone is set only when the inflated layout contains a phoneLine view.
            if(phoneTextView != null){
                phoneTextView.setText("Phone: " + PhoneNumberUtils.formatNumber(thisStore.getPhone()));
            }

            TextView distanceTextView =  convertView
                    .findViewById(R.id.distanceText);


            // Meters to miles
            Double distanceInMiles = distance*0.000621371;

            // With this pattern, 5000 m gives 3.106855 miles, shown as "3.1 mi.". No integer digit
            // is required, so 500 m (0.31 miles) shows as ".3 mi.".
            DecimalFormat df =  new DecimalFormat("####.#");
            distanceTextView.setText(df.format(distanceInMiles) + " mi.");

            //  Apply home store indicator to this cell
            if (HomeStore.isHomeStore(context, thisStore)) {
                holder.homeIcon
                        .setVisibility(View.VISIBLE);
            } else {
                holder.homeIcon
                        .setVisibility(View.INVISIBLE);
            }
        }
        else {
            if (convertView == null) {
                LayoutInflater inflater = (LayoutInflater) context
                        .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

                convertView = inflater.inflate(R.layout.store_list_item, null);


                holder = new ViewHolder();
                holder.homeIcon = convertView
                        .findViewById(R.id.homeStoreImage);
                // The flag row is the storeTableRow4 view. When app_id is "12" that row is hidden,
                // although icons are still added to it further down.
                holder.flagLayout = (LinearLayout)
                        convertView.findViewById(R.id.storeTableRow4);
                convertView.setTag(R.layout.store_list_item, holder);
            }
            else {
                holder = (ViewHolder) convertView.getTag(R.layout.store_list_item);
            }

            Stores thisStore = (Stores)getItem(position);
            Float distance = 0.0f;
            try {
                distance = distances.get(position);
            }
            catch(Exception ex){
                ex.printStackTrace();
            }

            // In this layout the store name goes into the view with id addressLine1, and the
            // address into addressLine2. The ids are offset by one from the API layout.
            TextView descriptionTextView = convertView
                    .findViewById(R.id.addressLine1);
            descriptionTextView.setText(thisStore.getDescription());

            if(customFont != null) {
                descriptionTextView.setTypeface(customFont);
            }

            TextView addressLine1TextView =  convertView
                    .findViewById(R.id.addressLine2);


            // When store_list_no_title is "1", the name is hidden and the address line becomes a
            // bold 17sp headline. If a custom font is loaded, the later setTypeface(customFont)
            // call replaces this bold typeface.
            if(context.getString(R.string.store_list_no_title).equals("1")) {
                descriptionTextView.setVisibility(View.GONE);
                addressLine1TextView.setTextSize(17);
                addressLine1TextView.setTypeface(null, Typeface.BOLD);
            }

            addressLine1TextView.setText(thisStore.getAddress());
            if (thisStore.getAddress2() != null){
                addressLine1TextView.setText(thisStore.getAddress() + " " + thisStore.getAddress2());
            }


            // app_id "12" sets both address lines to 14sp, shows the phone row and hides the flag
            // row.
            if(context.getString(R.string.app_id).equals("12")) {
                addressLine1TextView.setTextSize(14);
            }

            if (customFont != null) {
                addressLine1TextView.setTypeface(customFont);
            }


            TextView addressLine2TextView =  convertView
                    .findViewById(R.id.addressLine3);
            addressLine2TextView.setText(thisStore.getCity() + ", "
                    + thisStore.getState() + " " + thisStore.getZip());

            if(context.getString(R.string.app_id).equals("12")) {
                addressLine2TextView.setTextSize(14);
            }
            if (customFont != null) {
                addressLine2TextView.setTypeface(customFont);
            }

            if(context.getString(R.string.app_id).equals("12")) {

                convertView.findViewById(R.id.storeTablePhoneRow).setVisibility(View.VISIBLE);
                TextView phoneLine =  convertView.findViewById(R.id.phoneRow);

                phoneLine.setText("Phone: " + PhoneNumberUtils.formatNumber(thisStore.getPhone()));
                if (customFont != null) {
                    phoneLine.setTypeface(customFont);
                }
                convertView.findViewById(R.id.storeTableRow4).setVisibility(View.GONE);



            }

            TextView distanceTextView =  convertView
                    .findViewById(R.id.distanceText);


            // Meters to miles
            Double distanceInMiles = distance*0.000621371;

            // This layout shows two decimals, so 5000 m reads "3.11 mi." instead of "3.1 mi.".
            DecimalFormat df =  new DecimalFormat("####.##");
            distanceTextView.setText(df.format(distanceInMiles) + " mi.");
            if (customFont != null) {
                distanceTextView.setTypeface(customFont);
            }

            //  Apply home store indicator to this cell
            if (HomeStore.isHomeStore(context, thisStore)) {
                holder.homeIcon
                        .setVisibility(View.VISIBLE);
            } else {
                holder.homeIcon
                        .setVisibility(View.INVISIBLE);
            }




            // A recycled row drops the previous store's flag icons, also for a store with null flags.
            holder.flagLayout.removeAllViews();
            if (thisStore.getFlags() != null) {

                // Invisible spacer that gives the flag row its height
                ImageView hidden = new ImageView(context);
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(1, 75);
                hidden.setLayoutParams(layoutParams);
                hidden.setMaxHeight(5);
                hidden.setMaxWidth(5);
                hidden.setVisibility(View.INVISIBLE);
                holder.flagLayout.addView(hidden);

                // As in the map info window, icons follow storeFlags order. Each flag name found
                // in the store's flags adds a 75x75 icon, placed after the invisible 75px-high
                // spacer.
                for (int x = 0; x < storeFlags.size(); x++) {
                    if (thisStore.getFlags().contains(storeFlags.get(x).getFlagName())) {
                        ImageView image = new ImageView(context);
                        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                                75, 75);
                        params.setMargins(1,1,1,1);
                        image.setLayoutParams(params);
                        image.setMaxHeight(5);
                        image.setMaxWidth(5);
                        String flagImageURL = storeFlags.get(x).getFlagImage();
                        image.setContentDescription(context.getString(R.string.store_flag_image));
                        // An image value containing no "http" is treated as a relative name under
                        // a fixed image host; any other value is loaded as given.
                        if(!storeFlags.get(x).getFlagImage().contains("http")) {
                            flagImageURL = "http://images.example/" + storeFlags.get(x).getFlagImage();
                        }
                        // Picasso fills each ImageView asynchronously, so icons can appear after
                        // the row is already on screen.
                        Picasso.get().load(flagImageURL).into(image);
                        holder.flagLayout.addView(image);
                    }
                }
            }

        }
        // The same view object, now filled, is returned so the list can recycle it for a later
        // position.
        return convertView;
    }

    /**
     * Caches the views looked up once per inflated row. Only the non-API layout sets flagLayout.
     */
    static class ViewHolder {
        ImageView homeIcon;
        LinearLayout flagLayout;
    }

}
