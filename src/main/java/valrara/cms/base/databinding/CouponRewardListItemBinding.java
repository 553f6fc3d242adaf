/*
 * Binds one row of the coupon_reward_list_item layout: an image, a title, detail and points texts,
 * and a redeem label, all under a LinearLayout root. inflate creates the row and bind resolves its
 * five children by id. Construction succeeds only when all five are found, and otherwise a
 * NullPointerException names the first missing id. couponLayout and getRoot expose the same root
 * view.
 */
package valrara.cms.base.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import valrara.cms.base.R;
import valrara.cms.base.views.widgets.CustomFontTextView;

public final class CouponRewardListItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * This is the same view as rootView; bind fills it from the root without a lookup.
   */
  @NonNull
  public final LinearLayout couponLayout;

  @NonNull
  public final CustomFontTextView detail;

  @NonNull
  public final ImageView image;

  @NonNull
  public final CustomFontTextView points;

  @NonNull
  public final CustomFontTextView redeemText;

  @NonNull
  public final CustomFontTextView rewardTitle;

  private CouponRewardListItemBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout couponLayout, @NonNull CustomFontTextView detail,
      @NonNull ImageView image, @NonNull CustomFontTextView points,
      @NonNull CustomFontTextView redeemText, @NonNull CustomFontTextView rewardTitle) {
    this.rootView = rootView;
    this.couponLayout = couponLayout;
    this.detail = detail;
    this.image = image;
    this.points = points;
    this.redeemText = redeemText;
    this.rewardTitle = rewardTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CouponRewardListItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CouponRewardListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The row is inflated unattached so bind receives the row itself. With attachToParent set to
    // true, the row is added to parent, which must then be non-null.
    View root = inflater.inflate(R.layout.coupon_reward_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CouponRewardListItemBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be named in the exception.
    int id;
    missingId: {
      // Casting the root needs no id check but requires a LinearLayout root, else
      // ClassCastException. Lookups after it start from this same view.
      LinearLayout couponLayout = (LinearLayout) rootView;

      id = R.id.detail;
      CustomFontTextView detail = rootView.findViewById(id);
      if (detail == null) {
        break missingId;
      }

      id = R.id.image;
      ImageView image = rootView.findViewById(id);
      if (image == null) {
        break missingId;
      }

      id = R.id.points;
      CustomFontTextView points = rootView.findViewById(id);
      if (points == null) {
        break missingId;
      }

      id = R.id.redeemText;
      CustomFontTextView redeemText = rootView.findViewById(id);
      if (redeemText == null) {
        break missingId;
      }

      id = R.id.rewardTitle;
      CustomFontTextView rewardTitle = rootView.findViewById(id);
      if (rewardTitle == null) {
        break missingId;
      }

      // This is reached only after all five lookups returned non-null views. The argument order
      // must match the constructor's parameters, several of which share the CustomFontTextView
      // type.
      return new CouponRewardListItemBinding((LinearLayout) rootView, couponLayout, detail, image,
          points, redeemText, rewardTitle);
    }
    // id is the last value set before the break, so the message names the view that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
