/*
 * Binds the categorized coupon clipping screen, whose root is a DrawerLayout holding a coupon
 * list, a progress bar and a left drawer list. Callers either use one of the inflate methods or
 * pass an existing root to bind. In both cases bind resolves every child view up front and fails
 * fast if one is absent. Later code can therefore use the fields without null checks.
 */
package valrara.cms.base.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.viewbinding.ViewBinding;

import valrara.cms.base.R;

public final class YoutechCouponClippingCategorizedBinding implements ViewBinding {
  private final DrawerLayout rootView;

  public final RelativeLayout couponClipping;

  public final ProgressBar couponClippingProgress;

  public final ExpandableListView couponList;

  /**
   * Refers to the root itself, the same object that getRoot returns.
   */
  public final DrawerLayout drawerLayout;

  public final ListView leftDrawer;

  private YoutechCouponClippingCategorizedBinding(DrawerLayout rootView,
      RelativeLayout couponClipping, ProgressBar couponClippingProgress,
      ExpandableListView couponList, DrawerLayout drawerLayout, ListView leftDrawer) {
    this.rootView = rootView;
    this.couponClipping = couponClipping;
    this.couponClippingProgress = couponClippingProgress;
    this.couponList = couponList;
    this.drawerLayout = drawerLayout;
    this.leftDrawer = leftDrawer;
  }

  @Override
  public DrawerLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static YoutechCouponClippingCategorizedBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static YoutechCouponClippingCategorizedBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Here parent only supplies layout params. With attachToParent true, a null parent makes
    // addView throw.
    View root = inflater.inflate(R.layout.youtech_coupon_clipping_categorized, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static YoutechCouponClippingCategorizedBinding bind(@NonNull View rootView) {
    // Records the id currently being searched, so the exception below reports the first missing
    // view. The order is coupon_clipping, couponClippingProgress, couponList, then left_drawer.
    int id;
    missingId: {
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

      id = R.id.couponList;
      ExpandableListView couponList = rootView.findViewById(id);
      if (couponList == null) {
        break missingId;
      }

      // No lookup is needed because the drawer is the root. The cast throws ClassCastException if
      // the layout root is another type.
      DrawerLayout drawerLayout = (DrawerLayout) rootView;

      id = R.id.left_drawer;
      ListView leftDrawer = rootView.findViewById(id);
      if (leftDrawer == null) {
        break missingId;
      }

      return new YoutechCouponClippingCategorizedBinding((DrawerLayout) rootView, couponClipping,
          couponClippingProgress, couponList, drawerLayout, leftDrawer);
    }
    // getResourceName turns the numeric id into its package:type/entry name, which makes the
    // message readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
