/*
 * Binds the coupon_reward_redemption screen, whose root is a DrawerLayout holding a side ListView,
 * an ExpandableListView of rewards, a progress bar and a points text. inflate builds the tree and
 * hands the root to bind. bind checks the four children by id and passes them with the root to the
 * private constructor. A missing child raises a NullPointerException naming its id, so a
 * constructed binding has no null fields.
 */
package valrara.cms.base.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.viewbinding.ViewBinding;

import valrara.cms.base.R;
import valrara.cms.base.views.widgets.CustomFontTextView;

public final class CouponRewardRedemptionBinding implements ViewBinding {
  @NonNull
  private final DrawerLayout rootView;

  @NonNull
  public final CustomFontTextView accountPoints;

  /**
   * This refers to the root DrawerLayout, the same object as rootView.
   */
  @NonNull
  public final DrawerLayout drawerLayout;

  @NonNull
  public final ListView leftDrawer;

  @NonNull
  public final ExpandableListView rewardListView;

  @NonNull
  public final ProgressBar rewardProgressBar;

  private CouponRewardRedemptionBinding(@NonNull DrawerLayout rootView,
      @NonNull CustomFontTextView accountPoints, @NonNull DrawerLayout drawerLayout,
      @NonNull ListView leftDrawer, @NonNull ExpandableListView rewardListView,
      @NonNull ProgressBar rewardProgressBar) {
    this.rootView = rootView;
    this.accountPoints = accountPoints;
    this.drawerLayout = drawerLayout;
    this.leftDrawer = leftDrawer;
    this.rewardListView = rewardListView;
    this.rewardProgressBar = rewardProgressBar;
  }

  @Override
  @NonNull
  public DrawerLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CouponRewardRedemptionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CouponRewardRedemptionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attach is false so the returned view is the DrawerLayout root. Attaching afterwards, when
    // requested, requires a non-null parent.
    View root = inflater.inflate(R.layout.coupon_reward_redemption, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CouponRewardRedemptionBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be named in the exception.
    int id;
    // Any break below skips the constructor and leaves id pointing at the view that was not found.
    missingId: {
      id = R.id.accountPoints;
      CustomFontTextView accountPoints = rootView.findViewById(id);
      if (accountPoints == null) {
        break missingId;
      }

      // The root is cast rather than looked up, so a layout whose top element is not a
      // DrawerLayout throws ClassCastException here. This happens only after accountPoints has
      // been found.
      DrawerLayout drawerLayout = (DrawerLayout) rootView;

      // The resource id is spelled left_drawer, while the field it fills is leftDrawer.
      id = R.id.left_drawer;
      ListView leftDrawer = rootView.findViewById(id);
      if (leftDrawer == null) {
        break missingId;
      }

      id = R.id.rewardListView;
      ExpandableListView rewardListView = rootView.findViewById(id);
      if (rewardListView == null) {
        break missingId;
      }

      id = R.id.rewardProgressBar;
      ProgressBar rewardProgressBar = rootView.findViewById(id);
      if (rewardProgressBar == null) {
        break missingId;
      }

      // The root is passed twice, once as rootView and once as drawerLayout, and both refer to one
      // view.
      return new CouponRewardRedemptionBinding((DrawerLayout) rootView, accountPoints, drawerLayout,
          leftDrawer, rewardListView, rewardProgressBar);
    }
    // The message carries the full resource name for the id that failed, taken from the root's own
    // resources.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
