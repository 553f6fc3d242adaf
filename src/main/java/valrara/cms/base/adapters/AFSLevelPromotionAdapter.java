/*
 * Feeds a list view with one row per promotion level, showing title, offer text, expiry and a
 * progress bar toward the level's trigger. Each row compares either a purchase count against a
 * quantity trigger or a purchase amount against an amount trigger, marks the level ready to redeem
 * once the target is met, and tints text and bar by the isGrocery flag. The Learn more button
 * opens the reward detail screen for that row's promotion.
 */
package valrara.cms.base.adapters;

import android.content.Context;
import android.content.Intent;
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
import valrara.cms.base.models.AccelitecPromotions;
import valrara.cms.base.views.activities.AFSRewardDetail;

import java.util.ArrayList;
import java.util.List;

public class AFSLevelPromotionAdapter extends BaseAdapter {

    private List<AccelitecPromotions> levelPromotions;
    private Context myContext;
    private boolean isGrocery;

    public AFSLevelPromotionAdapter(Context context, List<AccelitecPromotions> levelPromotions, boolean isGrocery) {
        myContext = context;
        // A null list becomes an empty one, so getCount and getItem need no null checks.
        this.levelPromotions = levelPromotions == null ? new ArrayList<>() : levelPromotions;
        this.isGrocery = isGrocery;
    }

    @Override
    public int getCount() {
        return levelPromotions.size();
    }

    @Override
    public AccelitecPromotions getItem(int position) {
        return levelPromotions.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        View rowView = convertView;
        final AccelitecPromotions currentObject = getItem(position);
        ViewHolder holder;

        // Only a fresh row is inflated and has its child views looked up; recycled rows reuse the
        // holder stored under the layout id key.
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

            // Keying the tag by the layout resource id keeps the holder apart from the view's
            // plain tag.
            rowView.setTag(R.layout.afs_reward_level_promotion, holder);
        } else {
            holder = (ViewHolder) convertView.getTag(R.layout.afs_reward_level_promotion);
        }
        // Color for the title and for the percentage text while the level is not yet reached.
        int colorDefault = isGrocery ? R.color.olivegreen : R.color.fuelRed;
        double requiredValue = 0;
        double value = 0;
        boolean reachedLevel = false;

        // The quantity trigger wins when both are set; the test is string equality with "0", so a
        // value such as "0.0" counts as set. If both are "0", required and current stay 0 and the
        // level is not reached.
        if (!currentObject.getTriggerQty().equals("0")) {
            //For level spend quantity
            requiredValue = Double.parseDouble(currentObject.getTriggerQty());
            value = Double.parseDouble(currentObject.getPurchaseCount());

            // The requiredValue > 0 guard keeps a zero or negative trigger from counting as
            // reached.
            reachedLevel = requiredValue <= value && requiredValue > 0;
        } else if (!currentObject.getTriggerAmount().equals("0")) {
            //For level spend amount
            requiredValue = Double.parseDouble(currentObject.getTriggerAmount());
            value = Double.parseDouble(currentObject.getPurchaseAmount());

            reachedLevel = requiredValue <= value && requiredValue > 0;
        }

        // A reached level shows the redeem text instead of a percentage and tints the bar with the
        // redeemed color.
        if (reachedLevel) {
            int color = isGrocery ? R.color.redeemedgreen : R.color.fuelRed;

            holder.percentage.setTextColor(myContext.getResources().getColor(color));
            holder.percentage.setText(R.string.redeem_now);

            // The bar's progress drawable must be a LayerDrawable with at least three layers;
            // layers 1 and 2 are tinted while layer 0 keeps its color.
            LayerDrawable fileLayerDrawable = (LayerDrawable) holder.progressBar.getProgressDrawable();
            fileLayerDrawable.getDrawable(1).setColorFilter(myContext.getResources().getColor(color), PorterDuff.Mode.SRC_IN);
            fileLayerDrawable.getDrawable(2).setColorFilter(myContext.getResources().getColor(color), PorterDuff.Mode.SRC_IN);
        } else {
            int color = isGrocery ? R.color.olivegreen : R.color.fuelLevel;
            // Example: 3 purchases against a trigger of 4 gives 75.0, shown as "75.0%" because %s
            // prints the double's full string form.
            double completedPercent = (value * 100) / requiredValue;

            holder.percentage.setTextColor(myContext.getResources().getColor(colorDefault));
            holder.percentage.setText(String.format("%s%%", completedPercent));

            LayerDrawable fileLayerDrawable = (LayerDrawable) holder.progressBar.getProgressDrawable();
            Drawable fillDrawable = fileLayerDrawable.getDrawable(1);
            Drawable fillDrawable2 = fileLayerDrawable.getDrawable(2);
            fillDrawable.setColorFilter(myContext.getResources().getColor(color), PorterDuff.Mode.SRC_IN);
            fillDrawable2.setColorFilter(myContext.getResources().getColor(color), PorterDuff.Mode.SRC_IN);
        }

        // Triggers strictly between 0 and 1 are scaled by 100 so the int max and progress keep
        // their fraction: a trigger of 0.5 with 0.25 spent gives max 50 and progress 25. Larger
        // values are truncated, so 12.75 becomes 12.
        int progressValue = requiredValue > 0 && requiredValue < 1 ? (int) (requiredValue * 100) : (int) requiredValue;
        int progressValueToDisplay = (int) (requiredValue > 0 && requiredValue < 1 ? value * 100 : value);

        holder.progressBar.setMax(progressValue);
        holder.progressBar.setProgress(progressValueToDisplay);

        holder.title.setTextColor(myContext.getResources().getColor(colorDefault));
        holder.title.setText(currentObject.Description);

        holder.description.setText(currentObject.OfferDescription);

        //take the date part before the "T"
        String expiration_date = currentObject.ExpirationDate.split("T")[0];
        //split the date into year, month and day
        String[] date = expiration_date.split("-");

        // ExpirationDate is read as year-month-day before a T and reordered to month-day-year; a
        // date part without two dashes makes the index lookups throw.
        String expirationString = "Expires " + date[1] + "-" + date[2] + "-" + date[0];
        holder.expiration.setText(expirationString);

        // The listener is set again on every bind, so a recycled row's button opens the item at
        // its current position.
        holder.learnMore.setOnClickListener(view -> {
            Intent intent = new Intent(myContext, AFSRewardDetail.class);
            intent.putExtra("currentObject", getItem(position));
            // NEW_TASK lets the start succeed when myContext is not an Activity context.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            myContext.startActivity(intent);
        });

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
