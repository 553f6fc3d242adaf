/*
 * Feeds an AdapterView with ad records, turning each into a row with an image, a title and a date
 * range. The host reads the count and items through the BaseAdapter contract and calls getView for
 * each visible row. When getView gets a recycled row it reuses that row's ViewHolder; otherwise it
 * inflates a new row and attaches a holder. The image comes from the first value in the record's
 * Image keys and is loaded through Picasso with the logo as fallback. The two date strings are
 * reparsed into a shorter display format.
 */
package valrara.cms.base.adapters;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import valrara.cms.base.R;
import valrara.cms.base.models.EcomValraRaAd;

import com.squareup.picasso.Picasso;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

public class EcomFlyerListAdapter extends BaseAdapter {

    private Context myContext;
    /**
     * Held by reference from the constructor, and getCount and getItem read it directly, so a null
     * list fails on first use.
     */
    private List<EcomValraRaAd> resultsList;

    public EcomFlyerListAdapter (Context context, List<EcomValraRaAd> results) {
        myContext = context;
        resultsList = results;
    }

    @Override
    public int getCount() {
        return resultsList.size();
    }

    @Override
    public EcomValraRaAd getItem(int i) {
        return resultsList.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The position doubles as the id, so ids do not stay with a record if the list is
        // reordered.
        return i;
    }

    private ViewHolder viewHolder;

    static class ViewHolder {
        ImageView VHimage;
        TextView VHtitle;
        TextView VHdates;
    }

    @Override
    public View getView(final int position, View layoutView, ViewGroup group) {
        EcomValraRaAd currentRecord = getItem(position);

        if (layoutView == null) {
            LayoutInflater inflater = (LayoutInflater)myContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            layoutView = inflater.inflate(R.layout.ad_flyer_selection_list_item, group, false);

            viewHolder = new ViewHolder();
            viewHolder.VHimage = layoutView.findViewById(R.id.flyerImage);
            viewHolder.VHtitle = layoutView.findViewById(R.id.flyerName);
            viewHolder.VHdates = layoutView.findViewById(R.id.flyerDates);

            // The holder is stored under the layout's resource id as the tag key, because Android
            // requires keyed tags to use resource ids, and the else branch must read back with the
            // same key.
            layoutView.setTag(R.layout.ad_flyer_selection_list_item, viewHolder);
        }
        else {
            viewHolder = (ViewHolder)layoutView.getTag(R.layout.ad_flyer_selection_list_item);
        }

        String URLString = "";
        // Only the first key's value is used as the URL; with no keys, or a value that is not a
        // String, URLString stays empty and the logo branch runs.
        Iterator<String> keys = currentRecord.Image.keys();
        if (keys.hasNext()) {
            try {
                URLString = (String) currentRecord.Image.get(keys.next());
            }
            catch (Exception e) {e.printStackTrace();}
            Log.i("Ecom URL", URLString);
        }

        // On a row with no URL, any pending load is cancelled and the logo is shown.
        if (!URLString.equals("")) {
            Picasso.get().load(URLString).fit().centerInside()
                    .placeholder(myContext.getResources().getDrawable(R.drawable.logo))
                    .error(myContext.getResources().getDrawable(R.drawable.logo))
                    .into(viewHolder.VHimage);
        }
        else {
            // Without the cancel, a load started for the record this recycled row showed before
            // could finish later and replace the logo.
            Picasso.get().cancelRequest(viewHolder.VHimage);
            viewHolder.VHimage.setImageDrawable(myContext.getResources().getDrawable(R.drawable.logo));
        }

        String nameString = (currentRecord.Description != null && !currentRecord.Description.equals("")) ? currentRecord.Description : "Ad";
        viewHolder.VHtitle.setText(nameString);

        // The parser expects month/day/year with a time and an AM/PM marker; the display format
        // keeps only month-day-year joined by dashes.
        SimpleDateFormat ecomDateParser = new SimpleDateFormat("MM/dd/yyyy HH:mm:ss a", Locale.US);
        SimpleDateFormat adDateFormatter = new SimpleDateFormat("MM-dd-yyyy", Locale.US);

        Date startDate = null;
        Date endDate = null;
        try {
            startDate = ecomDateParser.parse(currentRecord.FromDate);
            endDate = ecomDateParser.parse(currentRecord.ToDate);
        }
        catch (Exception e) {e.printStackTrace();}

        String dateString = "";
        // If either date fails to parse, the text is set to an empty string.
        if (startDate != null && endDate != null)
        {
            dateString = adDateFormatter.format(startDate) + " - " + adDateFormatter.format(endDate);
        }
        viewHolder.VHdates.setText(dateString);

        return layoutView;
    }

}
