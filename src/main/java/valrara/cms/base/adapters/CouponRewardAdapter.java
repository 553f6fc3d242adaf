/*
 * Backs a flat list of reward rows, each showing the reward's name, description and cost text,
 * plus an image that Picasso loads with the logo as placeholder and fallback. Rows are recycled
 * through a holder stored under the layout id, and the holder for the row being bound is kept in a
 * field.
 */
package valrara.cms.base.adapters;

import android.app.Activity;
import android.content.Context;
import android.os.AsyncTask;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import valrara.cms.base.R;
import valrara.cms.base.databases.SQLDbHelper;
import valrara.cms.base.models.CouponRewardObject;
import valrara.cms.base.networks.WebService;

import com.squareup.picasso.Picasso;

import java.util.List;

public class CouponRewardAdapter extends BaseAdapter {

    /**
     * Overwritten on every getView call, so it only ever refers to the holder of the row bound
     * most recently.
     */
    private ViewHolder viewHolder;
    private Context myContext;

    private List<CouponRewardObject> rewardList;
    private SQLDbHelper database;
    private Activity parentActivity;

    public CouponRewardAdapter(Context newContext, List<CouponRewardObject> rewardList, SQLDbHelper database, Activity parentActivity) {
        this.myContext = newContext;
        this.rewardList = rewardList;
        this.database = database;
        this.parentActivity = parentActivity;
    }

    @Override
    public int getCount() {
        return rewardList.size();
    }

    @Override
    public CouponRewardObject getItem(int i) {
        return rewardList.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The id is simply the position.
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewgroup) {
        final CouponRewardObject reward = getItem(i);

        if (view == null) {
            LayoutInflater infalInflater = (LayoutInflater) myContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            view = infalInflater.inflate(R.layout.coupon_reward_list_item, viewgroup, false);

            viewHolder = new ViewHolder();
            viewHolder.rewardsImage = (ImageView) view.findViewById(R.id.image);
            viewHolder.rewardsTitle = (TextView) view.findViewById(R.id.rewardTitle);
            viewHolder.rewardsDetails = (TextView) view.findViewById(R.id.detail);
            viewHolder.rewardsValue = (TextView) view.findViewById(R.id.points);

            // The holder is stored under the layout id as key, so getView must read it back with
            // that same key.
            view.setTag(R.layout.coupon_reward_list_item, viewHolder);
        } else {
            viewHolder = (ViewHolder) view.getTag(R.layout.coupon_reward_list_item);
        }

        viewHolder.rewardsTitle.setText(reward.name);
        viewHolder.rewardsDetails.setText(reward.desc);


        // No space is inserted between the resource text and the point value, so any separator has
        // to come from the string resource.
        viewHolder.rewardsValue.setText(myContext.getString(R.string.costs) + reward.pointValue);


        // With no image URL any pending load is cancelled and the logo is shown.
        if (reward.image != null) {
            // fit makes Picasso wait until the view has been measured and scales the image into
            // it; the logo is shown while loading and when the load fails.
            Picasso.get()
                    .load(reward.image)
                    .fit()
                    .centerInside()
                    .placeholder(myContext.getResources().getDrawable(R.drawable.logo))
                    .error(myContext.getResources().getDrawable(R.drawable.logo))
                    .into(viewHolder.rewardsImage);
        } else {
            // A recycled view may still have a pending load for an earlier reward, and that load
            // would replace the logo when it completed.
            Picasso.get().cancelRequest(viewHolder.rewardsImage);
            viewHolder.rewardsImage.setImageDrawable(myContext.getResources().getDrawable(R.drawable.logo));
        }

        return view;
    }

    private class UpdatePointValue extends AsyncTask<Void, Void, Void> {
        @Override
        protected Void doInBackground(Void... voids) {
            WebService.pointAdjustment(myContext, myContext.getResources().getString(R.string.app_id), database.getFrqShopperNum(),
                    dumbParameterObject.pointValue);
            return null;
        }
    }

    private static class dumbParameterObject {
        static CouponRewardObject rewardObject;
        public static long pointValue;

        public static void setRewardObject(CouponRewardObject newRewardObject) {
            rewardObject = newRewardObject;
        }

        public static void setPointValue(long newValue) {
            pointValue = newValue;
        }


    }

    static class ViewHolder {
        Button redeemButton;
        TextView rewardsTitle;
        TextView rewardsDetails;
        TextView rewardsValue;
        ImageView rewardsImage;
    }
}
