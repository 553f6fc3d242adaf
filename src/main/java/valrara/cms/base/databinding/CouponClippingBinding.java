/*
 * Binds the coupon_clipping layout to typed fields: a DrawerLayout root holding two ListViews, a
 * RelativeLayout, a ProgressBar and a drawer ListView. Either inflate overload inflates the layout
 * and passes the root to bind. bind looks up each child by id in a fixed order and builds the
 * binding only when every lookup succeeds. Otherwise it throws, naming the first missing id.
 */
package valrara.cms.base.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.viewbinding.ViewBinding;

import valrara.cms.base.R;

public final class CouponClippingBinding implements ViewBinding {
  @NonNull
  private final DrawerLayout rootView;

  @NonNull
  public final ListView activeList;

  @NonNull
  public final ListView availableList;

  @NonNull
  public final RelativeLayout couponClipping;

  @NonNull
  public final ProgressBar couponClippingProgress;

  /**
   * This is the same DrawerLayout object as rootView, exposed publicly under this name.
   */
  @NonNull
  public final DrawerLayout drawerLayout;

  @NonNull
  public final ListView leftDrawer;

  private CouponClippingBinding(@NonNull DrawerLayout rootView, @NonNull ListView activeList,
      @NonNull ListView availableList, @NonNull RelativeLayout couponClipping,
      @NonNull ProgressBar couponClippingProgress, @NonNull DrawerLayout drawerLayout,
      @NonNull ListView leftDrawer) {
    this.rootView = rootView;
    this.activeList = activeList;
    this.availableList = availableList;
    this.couponClipping = couponClipping;
    this.couponClippingProgress = couponClippingProgress;
    this.drawerLayout = drawerLayout;
    this.leftDrawer = leftDrawer;
  }

  @Override
  @NonNull
  public DrawerLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CouponClippingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CouponClippingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with the parent but attachToRoot false lets the inflater build layout params from
    // the parent without adding the view. addView then attaches it only if asked.
    View root = inflater.inflate(R.layout.coupon_clipping, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CouponClippingBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // Any failed lookup breaks out of this block with id still set to that lookup's id, which
    // skips the return.
    missingId: {
      id = R.id.activeList;
      ListView activeList = rootView.findViewById(id);
      if (activeList == null) {
        break missingId;
      }

      id = R.id.availableList;
      ListView availableList = rootView.findViewById(id);
      if (availableList == null) {
        break missingId;
      }

      id = R.id.coupon_clipping;
      RelativeLayout couponClipping = rootView.findViewById(id);
      if (couponClipping == null) {
        break missingId;
      }

      id = R.id.couponClippingProgress;
      ProgressBar couponClippingProgress = rootView.findViewById(id);
      if (couponClippingProgress == null) {
        break missingId;
      }

      // There is no lookup here; the root itself is used. A root that is not a DrawerLayout
      // therefore fails with ClassCastException instead of the missing-view error.
      DrawerLayout drawerLayout = (DrawerLayout) rootView;

      id = R.id.left_drawer;
      ListView leftDrawer = rootView.findViewById(id);
      if (leftDrawer == null) {
        break missingId;
      }

      return new CouponClippingBinding((DrawerLayout) rootView, activeList, availableList,
          couponClipping, couponClippingProgress, drawerLayout, leftDrawer);
    }
    // getResourceName turns the int id into its package:type/name form. For example, a missing
    // left_drawer is reported by its full resource name ending in id/left_drawer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
