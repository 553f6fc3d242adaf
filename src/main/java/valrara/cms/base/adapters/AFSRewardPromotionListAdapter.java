/*
 * Builds grid cells for AccelitecPromotions, using the caller's list as given, with no copy,
 * filter or sort. Each cell loads the promotion image through Picasso, switching plain http to
 * https first, and falls back to the rewards drawable. It then shows the savings text, the offer
 * description and an expiry date reformatted to MM/dd/yyyy.
 */
package valrara.cms.base.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import valrara.cms.base.R;
import valrara.cms.base.models.AccelitecPromotions;

import com.squareup.picasso.Picasso;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class AFSRewardPromotionListAdapter extends BaseAdapter {
    private Context myContext;
    private List<AccelitecPromotions> promotionList;

    /**
     * Held as a field and reassigned on each getView call, so it refers only to the holder of the
     * most recently bound cell.
     */
    private ViewHolder viewHolder;

    public AFSRewardPromotionListAdapter(Context context, List<AccelitecPromotions> promotionList) {
        this.myContext = context;

        this.promotionList = promotionList;
    }

    @Override
    public int getCount() {
        return promotionList.size();
    }

    @Override
    public AccelitecPromotions getItem(int position) {
        return promotionList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        AccelitecPromotions promotion = getItem(position);

        if (convertView == null) {
            LayoutInflater inflater = (LayoutInflater) myContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(R.layout.afs_reward_promotion_grid, parent, false);

            viewHolder = new ViewHolder();

            viewHolder.promotionLogo = convertView.findViewById(R.id.ivGridImage);
            viewHolder.promotionLine1 = convertView.findViewById(R.id.rewardRow1);
            viewHolder.promotionLine2 = convertView.findViewById(R.id.rewardRow2);
            viewHolder.promotionLine3 = convertView.findViewById(R.id.rewardRow3);

            // The layout id is the tag key, since View.setTag with a key needs an application
            // resource id.
            convertView.setTag(R.layout.afs_reward_promotion_grid, viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag(R.layout.afs_reward_promotion_grid);
        }

        if (promotion.ImagePath != null) {
            String imagePath = promotion.ImagePath;

            if (!imagePath.contains("https")) {
                imagePath = imagePath.replace("http", "https");
            }

            Picasso.get().load(imagePath).placeholder(myContext.getResources().getDrawable(R.drawable.rewards))
                    .error(myContext.getResources().getDrawable(R.drawable.rewards)).into(viewHolder.promotionLogo);
        } else {
            // Cancelling stops a load still pending for a recycled cell from overwriting the
            // fallback image.
            Picasso.get().cancelRequest(viewHolder.promotionLogo);
            viewHolder.promotionLogo.setImageResource(R.drawable.rewards);
        }

        // A savings type of "A" with message "B" shows "A B"; a null or empty type shows the
        // message alone.
        if (promotion.SavingsType != null && !promotion.SavingsType.equals("")) {
            viewHolder.promotionLine1.setText(promotion.SavingsType + " " + promotion.SavingsMsg);
        } else {
            viewHolder.promotionLine1.setText(promotion.SavingsMsg);
        }

        // The description is set on every call, so recycled cells never keep old text.
        viewHolder.promotionLine2.setText(promotion.OfferDescription);

        // Expiration is parsed as a date-time without zone, in the device time zone; a failure
        // leaves the expiry line empty.
        DateFormat fromDateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.US);
        DateFormat toDateFormat = new SimpleDateFormat("MM/dd/yyyy", Locale.US);

        String expDate = "";
        try {
            Date date = fromDateFormat.parse(promotion.ExpirationDate);
            expDate = toDateFormat.format(date);
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (!expDate.equals("")) {
            viewHolder.promotionLine3.setText("Expires: " + expDate);
        } else {
            viewHolder.promotionLine3.setText("");
        }

        return convertView;
    }

    static class ViewHolder {
        ImageView promotionLogo;
        TextView promotionLine1;
        TextView promotionLine2;
        TextView promotionLine3;
    }
}
