/*
 * Builds the rows of a list that mixes promotion progress entries and earned-points receipts,
 * sorting the caller's list in the constructor so that getCount, getItem and getView all see the
 * sorted order. getView picks the row by type: AccelitecPromotions get either a progress donut or
 * a claim-reward state, and anything else is cast to AccelitecReceipt. Both kinds inflate the same
 * row layout and keep a ViewHolder in the row's tag under that layout's id. A recycled row built
 * for one kind can therefore be refilled for the other, so each branch sets the visibility of both
 * the donut and the logo.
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
import valrara.cms.base.models.AccelitecPromotions;
import valrara.cms.base.models.AccelitecReceipt;
import valrara.cms.base.views.widgets.AFSProgressDonut;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * List adapter for reward promotions and receipts, sorted newest first.
 */
public class AFSLifetimeListAdapter extends BaseAdapter {
    /**
     * Used to get the layout inflater, strings, colors and resources while building rows.
     */
    private Context myContext;

    /**
     * Holds the caller's list itself, not a copy, so later changes to that list show through
     * getCount and getItem.
     */
    private List<AFSRewardListObject> comboList;

    public AFSLifetimeListAdapter(Context context, List<AFSRewardListObject> comboList) {
        this.myContext = context;
        this.comboList = comboList;

        // Sorts the caller's list in place, newest date first; items with a null associated date
        // are placed last.
        Collections.sort(comboList, (r1, r2) -> {
            if (r1.getAssociatedDate() == null || r2.getAssociatedDate() == null) {
                // Example: r1 with a null date and r2 with a date returns 1, so r1 sorts after r2;
                // two null dates compare equal.
                return r1.getAssociatedDate() == null ? (r2.getAssociatedDate() == null ? 0 : 1) : -1;
            }
            // An earlier r1 returns 1 and goes after r2, which gives the newest-first order.
            if (r1.getAssociatedDate().before(r2.getAssociatedDate())) {
                return 1;
            } else if (r1.getAssociatedDate().equals(r2.getAssociatedDate())) {
                return 0;
            }

            return -1;
        });
    }

    @Override
    public int getCount() {
        return comboList.size();
    }

    @Override
    public AFSRewardListObject getItem(int position) {
        return comboList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is just the position, so it changes whenever the sorted order changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Starts as the recycled view and is replaced only when a new row has to be inflated.
        View rowView = convertView;

        ViewHolder viewHolder;

        AFSRewardListObject rewardObject = getItem(position);

        // Promotion.
        if (rewardObject instanceof AccelitecPromotions) {
            AccelitecPromotions promotion = (AccelitecPromotions) rewardObject;

            int triggerQuantity, purchaseCount;
            boolean showReward = false;

            if (convertView == null) {
                LayoutInflater inflater = (LayoutInflater) myContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                rowView = inflater.inflate(R.layout.afs_reward_promotion_row, parent, false);

                viewHolder = new ViewHolder();

                viewHolder.promotionDonut = rowView.findViewById(R.id.promotionProgressDonut);
                viewHolder.promotionLine1 = rowView.findViewById(R.id.rewardRow1);
                viewHolder.promotionLine2 = rowView.findViewById(R.id.rewardRow2);
                viewHolder.promotionLine3 = rowView.findViewById(R.id.rewardRow3);
                viewHolder.promotionLogo = rowView.findViewById(R.id.promoLogo);

                // View.setTag with a key needs an application resource id, so the layout id
                // doubles as the key; getTag must use the same key.
                rowView.setTag(R.layout.afs_reward_promotion_row, viewHolder);
            } else {
                // Both branches tag with the same key, so a holder made by either branch can be
                // read here.
                viewHolder = (ViewHolder) convertView.getTag(R.layout.afs_reward_promotion_row);
            }

            if (promotion.getTriggerQty() != null && promotion.getPurchaseCount() != null) {
                // Both strings must hold plain integers: Integer.parseInt throws
                // NumberFormatException otherwise, and nothing in this method catches it.
                triggerQuantity = Integer.parseInt(promotion.getTriggerQty());
                purchaseCount = Integer.parseInt(promotion.getPurchaseCount());

                // Example: trigger 5 and purchases 5 show the reward; trigger 5 and purchases 3,
                // or 0 and 0, keep the donut.
                if (triggerQuantity == purchaseCount && triggerQuantity > 0) {
                    // Show final reward product/message instead of donut display.
                    showReward = true;
                }

                viewHolder.promotionLine1.setText("");
            } else {
                // With either count missing, both are zero, so the donut shows progress "0" with
                // prefix "0/" and suffix "0".
                triggerQuantity = purchaseCount = 0;
            }

            // Initialize donut and hide if showing final reward.
            if (viewHolder.promotionDonut != null) {
                if (showReward) {
                    viewHolder.promotionDonut.setVisibility(View.GONE);
                } else {
                    viewHolder.promotionDonut.setVisibility(View.VISIBLE);
                    if (triggerQuantity > 0 && purchaseCount > 0) {
                        // The part done, e.g. 3 of 5 gives 0.6.
                        viewHolder.promotionDonut.setDonut_progress(((float) purchaseCount / triggerQuantity) + "");
                    } else {
                        // Also used when purchases are still zero, so a fresh promotion shows an
                        // empty donut.
                        viewHolder.promotionDonut.setDonut_progress("0");
                    }

                    // For 3 of 5 the prefix is "3/" and the suffix "5".
                    viewHolder.promotionDonut.setPrefixText(purchaseCount + "/");
                    viewHolder.promotionDonut.setSuffixText(triggerQuantity + "");
                }
            }

            // Initialize image and show if showing final reward.
            if (viewHolder.promotionLogo != null) {
                if (showReward) {
                    viewHolder.promotionLogo.setVisibility(View.VISIBLE);
                } else {
                    viewHolder.promotionLogo.setVisibility(View.GONE);
                }
            }

            if (viewHolder.promotionLine1 != null) {
                if (showReward) {
                    viewHolder.promotionLine1.setText(R.string.claim_reward);
                } else {
                    // TriggerMsg wins when present; otherwise the subtraction runs before the
                    // concatenation, so trigger 5 and purchases 3 give "2Remaining".
                    String line1 = (promotion.TriggerMsg != null) ? promotion.TriggerMsg : triggerQuantity - purchaseCount + "Remaining";
                    viewHolder.promotionLine1.setText(line1);
                }
            }

            if (viewHolder.promotionLine2 != null) {
                viewHolder.promotionLine2.setText(promotion.Description);
            }

            if (viewHolder.promotionLine3 != null) {
                // The pattern has no zone, so the text is read in the device's default time zone.
                SimpleDateFormat sdfFrom = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.US);
                Date expDate = null;

                try {
                    // On a null or unparseable date the line is left empty.
                    expDate = (promotion.ExpirationDate != null) ? sdfFrom.parse(promotion.ExpirationDate) : null;
                } catch (ParseException e) {
                    e.printStackTrace();
                }

                // Only the calendar date is shown; the time of day read above is dropped.
                SimpleDateFormat sdfTo = new SimpleDateFormat("MM-dd-yyyy", Locale.US);

                if (expDate != null) {
                    String expString = sdfTo.format(expDate);
                    viewHolder.promotionLine3.setText("Expires: " + expString);
                } else {
                    viewHolder.promotionLine3.setText("");
                }
            }
        } else { // Receipt-based points.
            // Every item that is not a promotion is treated as a receipt.
            AccelitecReceipt receipt = (AccelitecReceipt) rewardObject;

            if (convertView == null) {
                LayoutInflater inflater = (LayoutInflater) myContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                rowView = inflater.inflate(R.layout.afs_reward_promotion_row, parent, false);

                viewHolder = new ViewHolder();

                viewHolder.promotionDonut = rowView.findViewById(R.id.promotionProgressDonut);
                viewHolder.promotionLine1 = rowView.findViewById(R.id.rewardRow1);
                viewHolder.promotionLine2 = rowView.findViewById(R.id.rewardRow2);
                viewHolder.promotionLine3 = rowView.findViewById(R.id.rewardRow3);
                viewHolder.promotionLogo = rowView.findViewById(R.id.promoLogo);

                rowView.setTag(R.layout.afs_reward_promotion_row, viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag(R.layout.afs_reward_promotion_row);
            }

            // Receipts never show the donut; these two calls undo the state a recycled promotion
            // row may carry.
            viewHolder.promotionDonut.setVisibility(View.GONE);
            viewHolder.promotionLogo.setVisibility(View.VISIBLE);

            try {
                String pointsString = "Earned " + (int) (Math.floor(Double.parseDouble(receipt.Amount))) + " Points";
                viewHolder.promotionLine1.setText(pointsString);
            } catch (Exception e) {
                e.printStackTrace();
            }

            viewHolder.promotionLine2.setTextColor(myContext.getResources().getColor(R.color.header_color));
            viewHolder.promotionLine2.setText(R.string.view_receipt);

            SimpleDateFormat sdfFrom = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.US);
            Date transDate = null;

            try {
                transDate = sdfFrom.parse(receipt.TransactionDate);
            } catch (ParseException e) {
                e.printStackTrace();
            }

            SimpleDateFormat sdfTo = new SimpleDateFormat("MM-dd-yyyy", Locale.US);

            if (transDate != null) {
                String transString = sdfTo.format(transDate);
                // Shows the MM-dd-yyyy date, the app name and the receipt's city, e.g. "<date>
                // <app name> - <city>".
                viewHolder.promotionLine3.setText(transString + " " + myContext.getString(R.string.app_name) + " - " + receipt.City);
                viewHolder.promotionLine3.setTextColor(myContext.getResources().getColor(R.color.header_color));
            }
        }

        return rowView;
    }

    /**
     * Caches the row's child views so findViewById runs only when a row is first inflated.
     */
    static class ViewHolder {
        AFSProgressDonut promotionDonut;
        TextView promotionLine1;
        TextView promotionLine2;
        TextView promotionLine3;
        ImageView promotionLogo;
    }
}
