/*
 * Binds the coupon_layout DrawerLayout screen: a content frame, an expandable list, a drawer list,
 * a sliding barcode drawer with an image, state views for loading, no coupons and no store, and
 * two text views. inflate builds the tree and hands it to bind. bind finds each required child by
 * id in field-name order and throws with the first missing id's name. The DrawerLayout root
 * appears twice: as the private rootView returned by getRoot and as the public drawerLayout field.
 */
package valrara.cms.base.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.SlidingDrawer;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.viewbinding.ViewBinding;

import valrara.cms.base.R;
import valrara.cms.base.views.widgets.CustomFontTextView;

public final class CouponLayoutBinding implements ViewBinding {
  @NonNull
  private final DrawerLayout rootView;

  @NonNull
  public final ImageView barcode;

  @NonNull
  public final SlidingDrawer barcodeDrawer;

  @NonNull
  public final RelativeLayout contentFrame;

  @NonNull
  public final DrawerLayout drawerLayout;

  @NonNull
  public final ExpandableListView expandListView;

  @NonNull
  public final ListView leftDrawer;

  @NonNull
  public final LinearLayout loadingCouponLayout;

  @NonNull
  public final LinearLayout noCouponView;

  @NonNull
  public final LinearLayout noStoreView;

  @NonNull
  public final CustomFontTextView slidingDrawerText;

  @NonNull
  public final CustomFontTextView storeInfo;

  private CouponLayoutBinding(@NonNull DrawerLayout rootView, @NonNull ImageView barcode,
      @NonNull SlidingDrawer barcodeDrawer, @NonNull RelativeLayout contentFrame,
      @NonNull DrawerLayout drawerLayout, @NonNull ExpandableListView expandListView,
      @NonNull ListView leftDrawer, @NonNull LinearLayout loadingCouponLayout,
      @NonNull LinearLayout noCouponView, @NonNull LinearLayout noStoreView,
      @NonNull CustomFontTextView slidingDrawerText, @NonNull CustomFontTextView storeInfo) {
    this.rootView = rootView;
    this.barcode = barcode;
    this.barcodeDrawer = barcodeDrawer;
    this.contentFrame = contentFrame;
    this.drawerLayout = drawerLayout;
    this.expandListView = expandListView;
    this.leftDrawer = leftDrawer;
    this.loadingCouponLayout = loadingCouponLayout;
    this.noCouponView = noCouponView;
    this.noStoreView = noStoreView;
    this.slidingDrawerText = slidingDrawerText;
    this.storeInfo = storeInfo;
  }

  @Override
  @NonNull
  public DrawerLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CouponLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CouponLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent lends layout params only; the view is attached by addView below when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.coupon_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CouponLayoutBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // Leaving this block by break skips the return and lands on the throw, with id still holding
    // the lookup that returned null.
    missingId: {
      id = R.id.barcode;
      // findViewById searches rootView and its whole subtree, so each child may be nested at any
      // depth.
      ImageView barcode = rootView.findViewById(id);
      if (barcode == null) {
        break missingId;
      }

      id = R.id.barcodeDrawer;
      SlidingDrawer barcodeDrawer = rootView.findViewById(id);
      if (barcodeDrawer == null) {
        break missingId;
      }

      id = R.id.content_frame;
      RelativeLayout contentFrame = rootView.findViewById(id);
      if (contentFrame == null) {
        break missingId;
      }

      // This is taken from the root by cast with no null check, so drawerLayout and rootView are
      // one object. A root that is not a DrawerLayout throws ClassCastException here.
      DrawerLayout drawerLayout = (DrawerLayout) rootView;

      id = R.id.expandListView;
      ExpandableListView expandListView = rootView.findViewById(id);
      if (expandListView == null) {
        break missingId;
      }

      id = R.id.left_drawer;
      ListView leftDrawer = rootView.findViewById(id);
      if (leftDrawer == null) {
        break missingId;
      }

      // All three state views are required, so a layout variant that drops any of them cannot be
      // bound by this class.
      id = R.id.loadingCouponLayout;
      LinearLayout loadingCouponLayout = rootView.findViewById(id);
      if (loadingCouponLayout == null) {
        break missingId;
      }

      id = R.id.noCouponView;
      LinearLayout noCouponView = rootView.findViewById(id);
      if (noCouponView == null) {
        break missingId;
      }

      id = R.id.noStoreView;
      LinearLayout noStoreView = rootView.findViewById(id);
      if (noStoreView == null) {
        break missingId;
      }

      id = R.id.slidingDrawerText;
      CustomFontTextView slidingDrawerText = rootView.findViewById(id);
      if (slidingDrawerText == null) {
        break missingId;
      }

      id = R.id.storeInfo;
      CustomFontTextView storeInfo = rootView.findViewById(id);
      if (storeInfo == null) {
        break missingId;
      }

      // The argument order must match the constructor's parameter list, which follows the same
      // field order as the lookups.
      return new CouponLayoutBinding((DrawerLayout) rootView, barcode, barcodeDrawer, contentFrame,
          drawerLayout, expandListView, leftDrawer, loadingCouponLayout, noCouponView, noStoreView,
          slidingDrawerText, storeInfo);
    }
    // For example, if noStoreView is absent, eight ids have been assigned and the message ends
    // with that view's resource name, noStoreView.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
