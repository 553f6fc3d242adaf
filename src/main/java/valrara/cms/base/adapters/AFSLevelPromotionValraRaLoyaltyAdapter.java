/*
 * Renders loyalty level offers as rows with title, notes, expiry date and a progress bar, reusing
 * the same row layout as the other level-promotion list. Offers whose notes contain dnd in any
 * letter case are dropped once in the constructor, so positions refer to the filtered list.
 * Progress is the participation amount taken modulo the spend or item requirement, and an offer
 * limited to at most one redemption shows as ready to redeem once participation reaches the
 * requirement.
 */
package valrara.cms.base.adapters;

import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import valrara.cms.base.R;
import valrara.cms.base.models.ValraRaLoyaltyOffer;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class AFSLevelPromotionValraRaLoyaltyAdapter extends BaseAdapter {

    private Context myContext;
    private List<ValraRaLoyaltyOffer> levelOffers;
    private boolean isGrocery;

    public AFSLevelPromotionValraRaLoyaltyAdapter(Context context, List<ValraRaLoyaltyOffer> levelOffers, boolean isGrocery) {
        myContext = context;
        this.isGrocery = isGrocery;
        // A new list is always built, so a null input yields an empty adapter and later changes to
        // the caller's list are not seen.
        this.levelOffers = new ArrayList<>();

        if (levelOffers != null) {
            for (ValraRaLoyaltyOffer offer: levelOffers) {
                //remove offers that have 'dnd' in notes
                if(!(offer.Notes != null && offer.Notes.toLowerCase().contains("dnd"))){
                    this.levelOffers.add(offer);
                }
            }
        }
    }

    @Override
    public int getCount() {
        return levelOffers.size();
    }

    @Override
    public ValraRaLoyaltyOffer getItem(int position) {
        return levelOffers.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        View rowView = convertView;
        final ValraRaLoyaltyOffer currentObject = getItem(position);
        ViewHolder holder;

        // Fresh rows are inflated from the shared level row layout and get a new holder; recycled
        // rows reuse theirs.
        if(convertView == null) {
            LayoutInflater inflater = (LayoutInflater) myContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            rowView = inflater.inflate(R.layout.afs_reward_level_promotion, parent, false);
            holder = new ViewHolder();

            holder.title = (TextView) rowView.findViewById(R.id.tvTitle);
            holder.percentage = (TextView) rowView.findViewById(R.id.tvPercentage);
            holder.description = (TextView) rowView.findViewById(R.id.tvLevelDescription);
            holder.expiration = (TextView) rowView.findViewById(R.id.tvLevelExpirationDate);
            holder.progressBar = (ProgressBar) rowView.findViewById(R.id.progressBarLevel);
            holder.learnMore = (Button) rowView.findViewById(R.id.btnLevelLearnMore);

            rowView.setTag(R.layout.afs_reward_level_promotion, holder);
        } else {
            holder = (ViewHolder) convertView.getTag(R.layout.afs_reward_level_promotion);
        }
        int colorDefault = isGrocery ? R.color.olivegreen : R.color.fuelRed;
        double requiredValue = 0;
        double value = 0;
        boolean reachedLevel = false;

        // A spend requirement takes precedence; when PurchaseRequired is null the item count in
        // ItemsRequired is used, and ParticipationAmount must parse as a number in both cases.
        if (currentObject.PurchaseRequired != null) {
            //For level spend amount
            requiredValue = Double.parseDouble(currentObject.PurchaseRequired);
            // The modulo gives progress within the current cycle: participation 25 against a
            // requirement of 10 leaves 5, which is 50 percent.
            value = Double.parseDouble(currentObject.ParticipationAmount) % Double.parseDouble(currentObject.PurchaseRequired);

            reachedLevel = requiredValue <= value && requiredValue > 0;
        } else {
            //For level item quantity
            requiredValue = Double.parseDouble(currentObject.ItemsRequired);
            value = Double.parseDouble(currentObject.ParticipationAmount) % Double.parseDouble(currentObject.ItemsRequired);

            reachedLevel = requiredValue <= value && requiredValue > 0;
        }

        //reached the level and can be redeemed at most once
        if (Double.parseDouble(currentObject.ParticipationAmount) >= requiredValue && currentObject.RedemptionLimit <= 1) {
            reachedLevel = true;
            value = requiredValue;
        }

        // Same coloring as the other level adapter: redeem text and redeemed tint when reached,
        // otherwise a percentage in the default color.
        if (reachedLevel) {
            int color = isGrocery ? R.color.redeemedgreen : R.color.fuelRed;

            holder.percentage.setTextColor(myContext.getResources().getColor(color));
            holder.percentage.setText(R.string.redeem_now);

            // Requires a LayerDrawable with at least three layers; only layers 1 and 2 are
            // recolored.
            LayerDrawable fileLayerDrawable = (LayerDrawable) holder.progressBar.getProgressDrawable();
            fileLayerDrawable.getDrawable(1).setColorFilter(myContext.getResources().getColor(color), PorterDuff.Mode.SRC_IN);
            fileLayerDrawable.getDrawable(2).setColorFilter(myContext.getResources().getColor(color), PorterDuff.Mode.SRC_IN);
        } else {
            int color = isGrocery ? R.color.olivegreen : R.color.fuelLevel;
            // Example: a remainder of 5 against 10 gives 50.0, shown as "50.0%".
            double completedPercent = (value * 100) / requiredValue;

            holder.percentage.setTextColor(myContext.getResources().getColor(colorDefault));
            holder.percentage.setText(String.format("%s%%", completedPercent));

            LayerDrawable fileLayerDrawable = (LayerDrawable) holder.progressBar.getProgressDrawable();
            Drawable fillDrawable = fileLayerDrawable.getDrawable(1);
            Drawable fillDrawable2 = fileLayerDrawable.getDrawable(2);
            fillDrawable.setColorFilter(myContext.getResources().getColor(color), PorterDuff.Mode.SRC_IN);
            fillDrawable2.setColorFilter(myContext.getResources().getColor(color), PorterDuff.Mode.SRC_IN);
        }

        // Requirements strictly between 0 and 1 are scaled by 100 for the int-based bar, so 0.5
        // becomes max 50; other values are truncated to whole numbers.
        int progressValue = requiredValue > 0 && requiredValue < 1 ? (int) (requiredValue * 100) : (int) requiredValue;
        int progressValueToDisplay = (int) (requiredValue > 0 && requiredValue < 1 ? value * 100 : value);

        holder.progressBar.setMax(progressValue);
        holder.progressBar.setProgress(progressValueToDisplay);

        holder.title.setTextColor(myContext.getResources().getColor(colorDefault));
        holder.title.setText(currentObject.OfferDescription);

        // Notes fill the description line; offers whose notes contained dnd were already filtered
        // out.
        holder.description.setText(currentObject.Notes);

        Date getDate = currentObject.getAssociatedDate();
        // The associated date is formatted as month/day/year with the US locale, independent of
        // the device locale.
        String parsedDate = new SimpleDateFormat("MM/dd/yyyy", Locale.US).format(getDate);
        String expirationString = "Expires " + parsedDate;
        holder.expiration.setText(expirationString);

        return rowView;
    }

    /**
     * Caches the row's child views so recycled rows skip findViewById.
     */
    static class ViewHolder {
        TextView title;
        TextView percentage;
        TextView description;
        TextView expiration;
        ProgressBar progressBar;
        Button learnMore;
    }

}
