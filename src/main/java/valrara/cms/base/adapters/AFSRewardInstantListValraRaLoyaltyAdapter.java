/*
 * Builds grid cells for loyalty offers and premiums, after the constructor filters the input into
 * a new list of its own. Each cell loads an image through Picasso, with the rewards drawable as
 * placeholder and error image, shows the item's Notes, and shows an end date rewritten from
 * yyyy-MM-dd to MM/dd/yyyy. Items that are neither offers nor premiums are dropped by the filter,
 * which is what lets getView treat every non-offer as a premium.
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
import valrara.cms.base.models.AFSRewardListObject;
import valrara.cms.base.models.ValraRaLoyaltyOffer;
import valrara.cms.base.models.ValraRaLoyaltyPremium;

import com.squareup.picasso.Picasso;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class AFSRewardInstantListValraRaLoyaltyAdapter extends BaseAdapter {
    private Context myContext;
    private List<AFSRewardListObject> promotionList;

    public AFSRewardInstantListValraRaLoyaltyAdapter(Context context, List<AFSRewardListObject> promotionList) {
        this.myContext = context;

        // A new list, so the caller's list is neither stored nor changed.
        this.promotionList = new ArrayList<>();

        // Skip offers and premiums whose notes are marked "dnd".
        for (AFSRewardListObject object : promotionList) {
            if (object instanceof ValraRaLoyaltyOffer) {
                ValraRaLoyaltyOffer offer = (ValraRaLoyaltyOffer) object;
                // The check ignores case and matches anywhere in the notes, so "DND" or "Staff DND
                // only" both drop the offer; a null Notes keeps it.
                if (offer.Notes == null || !offer.Notes.toLowerCase().contains("dnd")) {
                    this.promotionList.add(object);
                }
            } else if (object instanceof ValraRaLoyaltyPremium) {
                ValraRaLoyaltyPremium premium = (ValraRaLoyaltyPremium) object;
                if (premium.Notes == null || !premium.Notes.toLowerCase().contains("dnd")) {
                    this.promotionList.add(object);
                }
            }
        }
    }

    @Override
    public int getCount() {
        return promotionList.size();
    }

    @Override
    public AFSRewardListObject getItem(int position) {
        return promotionList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        AFSRewardListObject rewardObject = getItem(position);

        ViewHolder viewHolder;

        if (convertView == null) {
            LayoutInflater inflater = (LayoutInflater) myContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // Uses the grid cell layout, so recycled views always come from this same layout.
            convertView = inflater.inflate(R.layout.afs_reward_promotion_grid, parent, false);

            viewHolder = new ViewHolder();

            viewHolder.promotionLogo = convertView.findViewById(R.id.ivGridImage);
            viewHolder.promotionLine1 = convertView.findViewById(R.id.rewardRow1);
            viewHolder.promotionLine2 = convertView.findViewById(R.id.rewardRow2);
            viewHolder.promotionLine3 = convertView.findViewById(R.id.rewardRow3);

            // The layout id is the tag key; getTag below must use the same id.
            convertView.setTag(R.layout.afs_reward_promotion_grid, viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag(R.layout.afs_reward_promotion_grid);
        }

        if (rewardObject instanceof ValraRaLoyaltyOffer) {
            ValraRaLoyaltyOffer offer = (ValraRaLoyaltyOffer) rewardObject;
            // With no image URL any pending load is cancelled and the rewards drawable is shown.
            if (offer.ImageUrl != null) {
                String imagePath = offer.ImageUrl;

                // A placeholder shows while the image loads, and the rewards drawable also shows
                // if the load fails.
                Picasso.get().load(imagePath).placeholder(myContext.getResources().getDrawable(R.drawable.rewards))
                        .error(myContext.getResources().getDrawable(R.drawable.rewards)).into(viewHolder.promotionLogo);
            } else {
                Picasso.get().cancelRequest(viewHolder.promotionLogo);
                viewHolder.promotionLogo.setImageResource(R.drawable.rewards);
            }

            // Shows the same Notes that the constructor checked for "dnd".
            viewHolder.promotionLine2.setText(offer.Notes);

            DateFormat fromDateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
            DateFormat toDateFormat = new SimpleDateFormat("MM/dd/yyyy", Locale.US);

            String expDate = "";
            try {
                // DateFormat.parse reads from the start and ignores trailing text, so a value with
                // a time after the date still parses; a null or malformed value is caught below.
                Date date = fromDateFormat.parse(offer.OfferEndDate);
                expDate = toDateFormat.format(date);
            } catch (Exception e) {
                e.printStackTrace();
            }

            // An empty string marks a failed parse; the expiry line is then left empty.
            if (!expDate.equals("")) {
                viewHolder.promotionLine3.setText("Expires: " + expDate);
            } else {
                viewHolder.promotionLine3.setText("");
            }
        } else {  //ValraRaLoyaltyPremium
            // The constructor keeps only offers and premiums, so this cast holds for every item.
            ValraRaLoyaltyPremium premium = (ValraRaLoyaltyPremium) rewardObject;
            if (premium.ImageUrl != null) {
                String imagePath = premium.ImageUrl;

                Picasso.get().load(imagePath).placeholder(myContext.getResources().getDrawable(R.drawable.rewards))
                        .error(myContext.getResources().getDrawable(R.drawable.rewards)).into(viewHolder.promotionLogo);
            } else {
                // A premium without an image loads the logo drawable through Picasso, while an
                // offer without one shows the rewards drawable.
                Picasso.get().load(R.drawable.logo).into(viewHolder.promotionLogo);
            }

            viewHolder.promotionLine2.setText(premium.Notes);

            DateFormat fromDateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
            DateFormat toDateFormat = new SimpleDateFormat("MM/dd/yyyy", Locale.US);

            String expDate = "";
            try {
                // Same parsing as the offer branch, but from EndDate; any failure leaves expDate
                // empty.
                Date date = fromDateFormat.parse(premium.EndDate);
                expDate = toDateFormat.format(date);
            } catch (Exception e) {
                e.printStackTrace();
            }

            // An empty expDate means the parse failed, so the expiry line is cleared.
            if (!expDate.equals("")) {
                viewHolder.promotionLine3.setText("Expires: " + expDate);
            } else {
                viewHolder.promotionLine3.setText("");
            }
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
