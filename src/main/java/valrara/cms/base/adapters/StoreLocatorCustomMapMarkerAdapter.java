/*
 * Builds the contents of the Google Maps info window for a tapped store marker. The map first
 * calls getInfoWindow, which returns null so the standard frame is kept. It then calls
 * getInfoContents, which finds the store whose coordinates equal the marker position and inflates
 * a view with that store's address, formatted phone number and flag icons. The store and flag
 * lists come from the constructor, and the optional typeface is loaded once there and applied to
 * each text line.
 */
package valrara.cms.base.adapters;

import android.content.Context;
import android.graphics.Typeface;
import android.telephony.PhoneNumberUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import valrara.cms.base.R;
import valrara.cms.base.models.StoreFlag;
import valrara.cms.base.models.Stores;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.squareup.picasso.Picasso;

import java.util.List;

public class StoreLocatorCustomMapMarkerAdapter implements GoogleMap.InfoWindowAdapter {
    private Context context;
    private Typeface customFont;

    private List<Stores> storeList;
    private List<StoreFlag> storeFlags;

    public StoreLocatorCustomMapMarkerAdapter(Context c, List<Stores> s, List<StoreFlag> f) {
        context = c;
        storeList = s;
        storeFlags= f;
        // As in StoresAdapter, a "None" value leaves the default font in place.
        if (!context.getString(R.string.custom_font_2).equals("None")) {
            // When custom_font_2 is "None", customFont stays null, and the setTypeface(null) calls
            // in getInfoContents leave the text in the default typeface.
            customFont = Typeface.createFromAsset(context.getAssets(), context.getString(R.string.custom_font_2));
        }
    }

    @Override
    public View getInfoWindow(Marker marker) {
        // A null here tells the map to draw its own window frame and to ask getInfoContents for
        // the inner view.
        return null;
    }

    @Override
    public View getInfoContents(Marker marker) {
        LatLng markerLatLong = marker.getPosition();

        Stores currentStore = null;

        // Find the store whose coordinates match the marker
        for (Stores s : storeList) {
            // LatLng equality compares exact latitude and longitude values, so the marker must
            // have been placed from the same coordinates. If two stores share a position, the
            // first one in storeList is shown.
            if (s.getCoordinates().equals(markerLatLong)) {
                currentStore = s;
                break;
            }
        }

        if (currentStore != null) {
            LayoutInflater inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

            // The view is inflated without a parent because the map renders the returned view
            // itself.
            View v = inflater.inflate(R.layout.map_custom_info, null);
            TextView mapInfoAddressLine1 = v.findViewById(R.id.mapInfoAddressLine1);
            mapInfoAddressLine1.setTypeface(customFont);
            mapInfoAddressLine1.setText(currentStore.getAddress());

            TextView mapInfoCityStateZip = v.findViewById(R.id.mapInfoCityStateZip);
            mapInfoCityStateZip.setTypeface(customFont);
            mapInfoCityStateZip.setText(currentStore.getCity() + ", " + currentStore.getState() + " " + currentStore.getZip());

            TextView mapInfoPhone = v.findViewById(R.id.mapInfoPhone);
            mapInfoPhone.setTypeface(customFont);
            mapInfoPhone.setText("Phone: " + PhoneNumberUtils.formatNumber(currentStore.getPhone()));


            LinearLayout flagLayout = v.findViewById(R.id.mapFlagLayout);
            // With null flags, the inflated flag layout keeps its own children. Otherwise it is
            // cleared before the spacer and icons are added.
            if (currentStore.getFlags() != null) {
                flagLayout.removeAllViews();

                // Invisible spacer that gives the flag row its height
                ImageView hidden = new ImageView(context);
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(1, 75);
                hidden.setLayoutParams(layoutParams);
                hidden.setMaxHeight(5);
                hidden.setMaxWidth(5);
                hidden.setVisibility(View.INVISIBLE);
                flagLayout.addView(hidden);

                // Icons follow the order of storeFlags, not the store's own flag order. Each flag
                // whose name appears in the store's flags adds one 75x75 icon with a 1px margin.
                for (int x = 0; x < storeFlags.size(); x++) {
                    if (currentStore.getFlags().contains(storeFlags.get(x).getFlagName())) {
                        ImageView image = new ImageView(context);
                        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                                75, 75);
                        params.setMargins(1,1,1,1);
                        image.setLayoutParams(params);
                        image.setMaxHeight(5);
                        image.setMaxWidth(5);
                        String flagImageURL = storeFlags.get(x).getFlagImage();
                        image.setContentDescription(context.getString(R.string.store_flag_image));
                        // An image value containing no "http" anywhere is treated as a relative
                        // name and prefixed with a fixed image host.
                        if(!storeFlags.get(x).getFlagImage().contains("http")) {
                            flagImageURL = "http://images.example/" + storeFlags.get(x).getFlagImage();
                        }
                        Picasso.get().load(flagImageURL).into(image);
                        flagLayout.addView(image);
                    }
                }
            }

            return v;
        } else {
            // With no matching store, both adapter methods return null for this marker, so the map
            // shows its default title and snippet window.
            return null;
        }
    }
}
