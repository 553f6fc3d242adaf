/*
 * Binds the activity_quotient_coupon layout: a DrawerLayout root with a drawer list, two tab
 * items, a tab layout, a ViewPager2, a progress bar and a SpringDotsIndicator. Inflation passes
 * the tree to bind, which checks each required id in a fixed order and uses the root itself as
 * drawerLayout. On the first missing id, it throws NullPointerException with that id's resource
 * name. The binding keeps final references only; it does not connect the tabs, pager or indicator
 * to one another.
 */
package valrara.cms.base.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager2.widget.ViewPager2;

import valrara.cms.base.R;

import com.google.android.material.tabs.TabItem;
import com.google.android.material.tabs.TabLayout;
import com.tbuonomo.viewpagerdotsindicator.SpringDotsIndicator;

public final class ActivityQuotientCouponBinding implements ViewBinding {
  @NonNull
  private final DrawerLayout rootView;

  /**
   * Found by the id availableCoupons; bind requires it to be present in the view tree under the
   * root.
   */
  @NonNull
  public final TabItem availableCoupons;

  @NonNull
  public final TabItem clippedCoupons;

  @NonNull
  public final DrawerLayout drawerLayout;

  /**
   * Found under the id left_drawer, spelled differently from this field.
   */
  @NonNull
  public final ListView leftDrawer;

  @NonNull
  public final ProgressBar progressBar;

  /**
   * Found under the id spring_dots_indicator, spelled differently from this field.
   */
  @NonNull
  public final SpringDotsIndicator springDotsIndicator;

  @NonNull
  public final TabLayout tabLayout;

  @NonNull
  public final ViewPager2 viewPager;

  private ActivityQuotientCouponBinding(@NonNull DrawerLayout rootView,
      @NonNull TabItem availableCoupons, @NonNull TabItem clippedCoupons,
      @NonNull DrawerLayout drawerLayout, @NonNull ListView leftDrawer,
      @NonNull ProgressBar progressBar, @NonNull SpringDotsIndicator springDotsIndicator,
      @NonNull TabLayout tabLayout, @NonNull ViewPager2 viewPager) {
    this.rootView = rootView;
    this.availableCoupons = availableCoupons;
    this.clippedCoupons = clippedCoupons;
    this.drawerLayout = drawerLayout;
    this.leftDrawer = leftDrawer;
    this.progressBar = progressBar;
    this.springDotsIndicator = springDotsIndicator;
    this.tabLayout = tabLayout;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public DrawerLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityQuotientCouponBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityQuotientCouponBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent, if given, only shapes the root's layout params here. The root enters parent through
    // addView below, and only when attachToParent is true, which needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_quotient_coupon, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityQuotientCouponBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The lookup order decides which id is named when several are missing: the tab items are
      // checked first, so a layout lacking both availableCoupons and viewPager reports
      // availableCoupons.
      id = R.id.availableCoupons;
      TabItem availableCoupons = rootView.findViewById(id);
      if (availableCoupons == null) {
        break missingId;
      }

      id = R.id.clippedCoupons;
      TabItem clippedCoupons = rootView.findViewById(id);
      if (clippedCoupons == null) {
        break missingId;
      }

      // The root is cast rather than searched for; a root of another type throws
      // ClassCastException here, after both tab items were found.
      DrawerLayout drawerLayout = (DrawerLayout) rootView;

      id = R.id.left_drawer;
      ListView leftDrawer = rootView.findViewById(id);
      if (leftDrawer == null) {
        break missingId;
      }

      // From here the ids come from valrara.cms.base.foodbazaar.R, while the ones above come from
      // valrara.cms.base.R; moving a view between resource sets requires changing which R is
      // referenced.
      id = valrara.cms.base.foodbazaar.R.id.progressBar;
      ProgressBar progressBar = rootView.findViewById(id);
      if (progressBar == null) {
        break missingId;
      }

      id = valrara.cms.base.foodbazaar.R.id.spring_dots_indicator;
      SpringDotsIndicator springDotsIndicator = rootView.findViewById(id);
      if (springDotsIndicator == null) {
        break missingId;
      }

      id = valrara.cms.base.foodbazaar.R.id.tabLayout;
      TabLayout tabLayout = rootView.findViewById(id);
      if (tabLayout == null) {
        break missingId;
      }

      id = valrara.cms.base.foodbazaar.R.id.viewPager;
      ViewPager2 viewPager = rootView.findViewById(id);
      if (viewPager == null) {
        break missingId;
      }

      // Reached only when all seven child lookups returned non-null; the root fills both the
      // private root field and drawerLayout.
      return new ActivityQuotientCouponBinding((DrawerLayout) rootView, availableCoupons,
          clippedCoupons, drawerLayout, leftDrawer, progressBar, springDotsIndicator, tabLayout,
          viewPager);
    }
    // id holds whichever assignment ran last before the break, so it names the view that was
    // missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
