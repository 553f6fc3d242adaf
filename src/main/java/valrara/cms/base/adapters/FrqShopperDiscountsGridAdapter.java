/*
 * Fills a grid of frequent-shopper discount cells, each with an image, a description with optional
 * size, a price or savings line and a validity range. getView reuses a recycled cell's holder when
 * one is passed in and loads the image through Picasso with a fallback drawable. It parses three
 * pairs of date strings, for the TPR, ad and frequent-shopper windows. The savings line takes the
 * first matching source in a fixed order: a multi-quantity frequent-shopper price, then an ad
 * window containing the current time, then a TPR window, then the base price. A parse failure only
 * logs and leaves that window's dates null.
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
import valrara.cms.base.models.FrqShopperData;

import com.squareup.picasso.Picasso;

import java.text.NumberFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class FrqShopperDiscountsGridAdapter extends BaseAdapter {

    private Context mContext;
    private List<FrqShopperData> dataList;
    /**
     * Built once with the device's default locale, so the currency symbol and separators follow
     * that locale for every cell.
     */
    private NumberFormat currencyFormatter;

    public FrqShopperDiscountsGridAdapter (Context context, List<FrqShopperData> dataList) {
        super();
        mContext = context;
        this.dataList = dataList;
        currencyFormatter = NumberFormat.getCurrencyInstance();
    }

    @Override
    public int getCount() {
        return dataList.size();
    }

    @Override
    public Object getItem(int i) {
        return dataList.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The position doubles as the id, so ids do not follow a record if the list changes order.
        return i;
    }

    static class GridViewHolder {
        ImageView discountImage;
        TextView discountDesc;
        TextView discountPrice;
        TextView discountDate;
    }

    @Override
    public View getView(final int position, View layoutView, ViewGroup vGroup) {
        final FrqShopperData frqShopperData = (FrqShopperData) getItem(position);
        GridViewHolder gridHolder;
        if (layoutView == null) {
            gridHolder = new GridViewHolder();

            LayoutInflater layoutInflater;
            layoutInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            layoutView = layoutInflater.inflate(R.layout.frq_shopper_list_item, null);
            gridHolder.discountImage = layoutView.findViewById(R.id.frqShopperImage);
            gridHolder.discountDesc = layoutView.findViewById(R.id.frqShopperDescription);
            gridHolder.discountPrice = layoutView.findViewById(R.id.frqShopperDiscount);
            gridHolder.discountDate = layoutView.findViewById(R.id.frqShopperDates);
            // The layout's resource id serves as the tag key, as Android requires; the else branch
            // must read with the same key.
            layoutView.setTag(R.layout.frq_shopper_list_item, gridHolder);
        }
        else {
            gridHolder = (GridViewHolder)layoutView.getTag(R.layout.frq_shopper_list_item);
        }

        String URLString = frqShopperData.Image;
        if (URLString != null && !URLString.equals("")) {
            // Only spaces are percent-encoded; any other character passes to Picasso as given.
            URLString = URLString.replace(" ", "%20");
            Picasso.get().load(URLString)
                    .placeholder(mContext.getResources().getDrawable(R.drawable.noimage))
                    .error(mContext.getResources().getDrawable(R.drawable.noimage))
                    .into(gridHolder.discountImage);
        }
        else {
            // Loading the fallback through Picasso rather than setting it directly also replaces
            // any request still pending on this recycled view.
            Picasso.get().load(R.drawable.noimage).into(gridHolder.discountImage);
        }

        String description = frqShopperData.Description;
        if (frqShopperData.SizeAlpha != null && !frqShopperData.SizeAlpha.equals("")) {
            // Example: a size of " 12 OZ " is trimmed and appended, so "Milk" becomes "Milk (12
            // OZ)".
            description = description + " (" + frqShopperData.SizeAlpha.trim() + ")";
        }
        gridHolder.discountDesc.setText(description);

        // Dates arrive with a literal T between date and time and no zone, so they are read in the
        // device's default time zone.
        SimpleDateFormat ecomDateParser = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.US);
        SimpleDateFormat frqShopperDateFormatter = new SimpleDateFormat("MM/dd/yyyy", Locale.US);
        Date currentDate = Calendar.getInstance().getTime();

        // End dates are pushed to the end of their day so the whole last day counts
        Date TPRStartDate = null;
        Date TPREndDate = null;
        // If the start parses but the end throws, the start stays set while the end is null; the
        // window checks below need both, so that window is then skipped.
        try {
            TPRStartDate = ecomDateParser.parse(frqShopperData.TPRStartDate);
            TPREndDate = ecomDateParser.parse(frqShopperData.TPREndDate);
            // setHours and setMinutes act in the default time zone and leave seconds as parsed, so
            // an end at midnight becomes 23:59 of that day.
            TPREndDate.setHours(23);
            TPREndDate.setMinutes(59);
        }
        catch (Exception e) {
            e.printStackTrace();
            Log.e("Frq Shopper Discounts", "No TPR information found.");
        }

        Date AdStartDate = null;
        Date AdEndDate = null;
        try {
            AdStartDate = ecomDateParser.parse(frqShopperData.AdStartDate);
            AdEndDate = ecomDateParser.parse(frqShopperData.AdEndDate);
            AdEndDate.setHours(23);
            AdEndDate.setMinutes(59);
        }
        catch (Exception e) {
            e.printStackTrace();
            Log.e("Frq Shopper Discounts", "No Ad information found.");
        }

        Date FrqStartDate = null;
        Date FrqEndDate = null;
        try {
            FrqStartDate = ecomDateParser.parse(frqShopperData.FrqStartDate);
            FrqEndDate = ecomDateParser.parse(frqShopperData.FrqEndDate);
            FrqEndDate.setHours(23);
            FrqEndDate.setMinutes(59);
        }
        catch (Exception e) {
            e.printStackTrace();
            Log.e("Frq Discounts", "Exception during date parsing.");
        }

        String priceString;
        // A quantity above one shows the frequent-shopper deal itself, for example "Now Only 3 / "
        // followed by the formatted FrqPrice, and the dated windows are not checked.
        if (frqShopperData.FrqPrcQty > 1) {
            priceString = "Now Only " + frqShopperData.FrqPrcQty + " / " + currencyFormatter.format(frqShopperData.FrqPrice);
        }
        else if (AdStartDate != null && AdEndDate != null && currentDate.after(AdStartDate) && currentDate.before(AdEndDate)) {
            if (frqShopperData.AdPrcQty > 1) {
                // The multi-unit price is turned into a per-unit price before subtracting: AdPrice
                // 6, AdPrcQty 2 and FrqPrice 2 give 3 - 2 = 1, shown as one unit of currency
                // followed by " Off".
                float discountedPrice = ((frqShopperData.AdPrice / frqShopperData.AdPrcQty) - frqShopperData.FrqPrice);
                priceString = currencyFormatter.format(discountedPrice) + " Off";
            }
            else {
                float discountedPrice = (frqShopperData.AdPrice - frqShopperData.FrqPrice);
                priceString = currencyFormatter.format(discountedPrice) + " Off";
            }
        }
        else if (TPRStartDate != null && TPREndDate != null && currentDate.after(TPRStartDate) && currentDate.before(TPREndDate)) {
            if (frqShopperData.TPRPrcQty > 1) {
                float discountedPrice = ((frqShopperData.TPRPrice / frqShopperData.TPRPrcQty) - frqShopperData.FrqPrice);
                priceString = currencyFormatter.format(discountedPrice) + " Off";
            }
            else {
                float discountedPrice = (frqShopperData.TPRPrice - frqShopperData.FrqPrice);
                priceString = currencyFormatter.format(discountedPrice) + " Off";
            }
        }
        else {
            // With no active window the base price is the reference, using the same per-unit rule.
            if (frqShopperData.BasePrcQty > 1) {
                float discountedPrice = ((frqShopperData.BasePrice / frqShopperData.BasePrcQty) - frqShopperData.FrqPrice);
                priceString = currencyFormatter.format(discountedPrice) + " Off";
            }
            else {
                float discountedPrice = (frqShopperData.BasePrice - frqShopperData.FrqPrice);
                priceString = currencyFormatter.format(discountedPrice) + " Off";
            }
        }
        gridHolder.discountPrice.setText(priceString);

        // Only the frequent-shopper window is displayed, and both of its ends must have parsed.
        if (FrqStartDate != null && FrqEndDate != null) {
            String fromDate = frqShopperDateFormatter.format(FrqStartDate);
            String toDate = frqShopperDateFormatter.format(FrqEndDate);
            gridHolder.discountDate.setText("Valid From: " + fromDate + " - " + toDate);
            gridHolder.discountDate.setVisibility(View.VISIBLE);
        }
        else {
            // The date view is hidden; the valid branch sets it back to visible when the cell is
            // recycled.
            gridHolder.discountDate.setVisibility(View.GONE);
        }

        return layoutView;
    }

}
