/*
 * Backs an expandable list in which headersList supplies group titles and couponRewardsList, at
 * the same index, supplies each group's rewards. Group rows show only a title. In group 1, child
 * rows show a cost in points; in every other group they show the minutes left of a ten-minute
 * window since redemption. When a reward has an image, a bundled drawable is picked by the
 * reward's name.
 */
package valrara.cms.base.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import valrara.cms.base.R;
import valrara.cms.base.databases.SQLDbHelper;
import valrara.cms.base.models.CouponRewardObject;

import java.util.Date;
import java.util.List;

public class CouponRewardExpListAdapter extends BaseExpandableListAdapter {

    public Context myContext;
    /**
     * Group titles, read by position alongside couponRewardsList.
     */
    List<String> headersList;
    /**
     * One list per group at the same index as its title; couponRewardsList needs at least as many
     * entries as headersList, or getChildrenCount throws.
     */
    List<List<CouponRewardObject>> couponRewardsList;
    public SQLDbHelper database;

    public CouponRewardExpListAdapter(Context newContext, List<String> groupList, List<List<CouponRewardObject>> childList, SQLDbHelper database) {
        this.myContext = newContext;
        this.headersList = groupList;
        this.database = database;
        this.couponRewardsList = childList;
    }

    @Override
    public int getGroupCount() {
        return headersList.size();
    }

    @Override
    public int getChildrenCount(int groupPos) {
        // There is no guard, so a position with no list throws IndexOutOfBoundsException.
        return couponRewardsList.get(groupPos).size();
    }

    @Override
    public String getGroup(int groupPos) {
        return headersList.get(groupPos);
    }

    @Override
    public Object getChild(int groupPos, int childPos) {
        return couponRewardsList.get(groupPos).get(childPos);
    }

    @Override
    public long getGroupId(int groupPos) {
        return groupPos;
    }

    @Override
    public long getChildId(int groupPos, int childPos) {
        return childPos;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public boolean isChildSelectable(int groupPos, int childPos) {
        return true;
    }

    @Override
    public View getGroupView(int groupPos, boolean isExpanded, View convertView, ViewGroup parent) {
        String header = getGroup(groupPos);
        GroupViewHolder holder;

        if (convertView == null) {
            holder = new GroupViewHolder();

            LayoutInflater infalInflater = (LayoutInflater) myContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // Only the header label of list_group is bound here.
            convertView = infalInflater.inflate(R.layout.list_group, null);
            holder.GroupName = (TextView) convertView.findViewById(R.id.lblListHeader);

            // The group holder uses the plain tag, while child rows use the tag keyed by the
            // layout id.
            convertView.setTag(holder);
        } else {
            holder = (GroupViewHolder) convertView.getTag();
        }

        holder.GroupName.setText(header);

        return convertView;
    }

    @Override
    public View getChildView(int groupPos, int childPos, boolean isLastChild, View convertView, ViewGroup parent) {
        CouponRewardObject reward = (CouponRewardObject) getChild(groupPos, childPos);
        final ViewHolder holder;

        if (convertView == null) {
            LayoutInflater infalInflater = (LayoutInflater) this.myContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = infalInflater.inflate(R.layout.coupon_reward_list_item, parent, false);

            holder = new ViewHolder();
            holder.rewardsImage = (ImageView) convertView.findViewById(R.id.image);
            holder.rewardsTitle = (TextView) convertView.findViewById(R.id.rewardTitle);
            holder.rewardsDetails = (TextView) convertView.findViewById(R.id.detail);
            holder.rewardsValue = (TextView) convertView.findViewById(R.id.points);
            holder.redeemText = (TextView) convertView.findViewById(R.id.redeemText);

            convertView.setTag(R.layout.coupon_reward_list_item, holder);
        } else {
            holder = (ViewHolder) convertView.getTag(R.layout.coupon_reward_list_item);
        }

        holder.rewardsTitle.setText(reward.name);
        holder.rewardsDetails.setText(reward.desc);
        // Only group index 1 is priced; for example, a pointValue of 500 gives the costs text,
        // then 500, then the lower-case points text.
        if (groupPos == 1)
            holder.rewardsValue.setText(myContext.getString(R.string.costs) + " "
                    + reward.pointValue + " " + myContext.getString(R.string.points_lower));
        else {
            // minutes left of a ten-minute window since redemption
            Date currentTime = new Date();
            // Integer division truncates. A reward redeemed 239 seconds ago gives 239000 / 1000 /
            // 60 = 3, so 7 minutes are shown. The value goes negative once more than ten minutes
            // have passed, and timeRedeemed must be non-null for every group other than 1.
            long diffInMinutes = 10 - (currentTime.getTime() - reward.timeRedeemed.getTime())/1000/60;

            holder.rewardsValue.setText(myContext.getString(R.string.reward_time_remaining) + ": " 
                    + diffInMinutes + " "
                    + myContext.getString(R.string.reward_minutes));
        }

        // The image URL itself is never loaded; it only decides whether a bundled drawable is set.
        // Names are matched exactly, and any other name gets the myreward10 drawable.
        if (reward.image != null) {
            int imageDrawable;
            switch (reward.name) {
                case "$25 Off":
                    imageDrawable = R.drawable.myreward25;
                    break;
                case "$50 Off":
                    imageDrawable = R.drawable.myreward50;
                    break;
                case "$75 Off":
                    imageDrawable = R.drawable.myreward75;
                    break;
                case "$100 Off":
                    imageDrawable = R.drawable.myreward100;
                    break;
                default:
                    imageDrawable = R.drawable.myreward10;
                    break;
            }
            holder.rewardsImage.setImageDrawable(ContextCompat.getDrawable(myContext, imageDrawable));
        }

        return convertView;
    }

    static class GroupViewHolder {
        TextView GroupName;
    }

    static class ViewHolder {
        TextView rewardsTitle;
        TextView rewardsDetails;
        TextView rewardsValue;
        TextView redeemText;
        ImageView rewardsImage;
    }
}
