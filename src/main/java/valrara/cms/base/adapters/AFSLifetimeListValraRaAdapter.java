/*
 * Shows loyalty receipts as earned-points rows, newest first, by sorting the caller's list in
 * place in the constructor. getView inflates or reuses the shared promotion row layout, hides the
 * progress donut, shows the logo, and fills in the whole points earned, a fixed "View Receipt"
 * label and the receipt date. ReceiptDate is already a Date, so it is only formatted, never
 * parsed.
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
import valrara.cms.base.models.ValraRaLoyaltyReceipt;
import valrara.cms.base.views.widgets.AFSProgressDonut;

import java.text.SimpleDateFormat;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

public class AFSLifetimeListValraRaAdapter extends BaseAdapter {
    private Context myContext;
    /**
     * The caller's own list, sorted in place, so the caller sees the new order too.
     */
    private List<ValraRaLoyaltyReceipt> receiptList;

    /**
     * Held as a field and reassigned on each getView call, so it always refers to the holder of
     * the row most recently bound.
     */
    private ViewHolder viewHolder;

    public AFSLifetimeListValraRaAdapter(Context context, List<ValraRaLoyaltyReceipt> receiptList) {
        this.myContext = context;
        this.receiptList = receiptList;

        // Sorts the caller's list in place, newest receipt first; receipts with a null ReceiptDate
        // are placed last.
        Collections.sort(receiptList, (receipt1, receipt2) -> {
            if (receipt1.ReceiptDate == null || receipt2.ReceiptDate == null) {
                // Example: a null ReceiptDate against a real one returns 1, sending the null one
                // to the end.
                return receipt1.ReceiptDate == null ? (receipt2.ReceiptDate == null ? 0 : 1) : -1;
            }
            // An older receipt1 returns 1 and moves after receipt2, which keeps the newest receipt
            // first.
            if (receipt1.ReceiptDate.before(receipt2.ReceiptDate)) {
                return 1;
            } else if (receipt1.ReceiptDate.equals(receipt2.ReceiptDate)) {
                return 0;
            }

            return -1;
        });
    }

    @Override
    public int getCount() {
        return receiptList.size();
    }

    @Override
    public ValraRaLoyaltyReceipt getItem(int position) {
        return receiptList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ValraRaLoyaltyReceipt rewardObject = getItem(position);

        if (convertView == null) {
            LayoutInflater inflater = (LayoutInflater) myContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(R.layout.afs_reward_promotion_row, parent, false);

            viewHolder = new ViewHolder();

            viewHolder.promotionDonut = convertView.findViewById(R.id.promotionProgressDonut);
            viewHolder.promotionLine1 = convertView.findViewById(R.id.rewardRow1);
            viewHolder.promotionLine2 = convertView.findViewById(R.id.rewardRow2);
            viewHolder.promotionLine3 = convertView.findViewById(R.id.rewardRow3);
            viewHolder.promotionLogo = convertView.findViewById(R.id.promoLogo);

            // The layout id serves as the tag key, since View.setTag with a key needs an
            // application resource id.
            convertView.setTag(R.layout.afs_reward_promotion_row, viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag(R.layout.afs_reward_promotion_row);
        }

        // Set on every call so a recycled row never keeps a visible donut.
        viewHolder.promotionDonut.setVisibility(View.GONE);
        viewHolder.promotionLogo.setVisibility(View.VISIBLE);

        try {
            String pointsString = "Earned " + (int) (Math.floor(Double.parseDouble(rewardObject.Amount))) + " Points";
            viewHolder.promotionLine1.setText(pointsString);
        } catch (Exception e) {
            e.printStackTrace();
        }

        viewHolder.promotionLine2.setTextColor(myContext.getResources().getColor(R.color.header_color));
        viewHolder.promotionLine2.setText("View Receipt");

        SimpleDateFormat sdfTo = new SimpleDateFormat("MM-dd-yyyy", Locale.US);

        if (rewardObject.ReceiptDate != null) {
            String transString = sdfTo.format(rewardObject.ReceiptDate);
            viewHolder.promotionLine3.setText(transString);
            viewHolder.promotionLine3.setTextColor(myContext.getResources().getColor(R.color.header_color));
        }

        return convertView;
    }

    static class ViewHolder {
        AFSProgressDonut promotionDonut;
        TextView promotionLine1;
        TextView promotionLine2;
        TextView promotionLine3;
        ImageView promotionLogo;
    }
}
