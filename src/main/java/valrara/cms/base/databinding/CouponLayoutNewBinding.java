/*
 * Binds the coupon_layout_new DrawerLayout screen, which has the same content frame, lists, state
 * views and text views as coupon_layout. In place of that layout's barcode image it has a
 * barcodeText text view. inflate creates the view tree and passes it to bind, which resolves ten
 * children by id in field-name order and takes the DrawerLayout from the root itself. It
 * constructs the binding only when all are found; a missing view produces a NullPointerException
 * naming its resource.
 */
package valrara.cms.base.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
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

public final class CouponLayoutNewBinding implements ViewBinding {
  @NonNull
  private final DrawerLayout rootView;

  @NonNull
  public final SlidingDrawer barcodeDrawer;

  /**
   * Looked up as a CustomFontTextView. The findViewById result is assigned without a checked type,
   * so a view with this id of another type fails with ClassCastException at the assignment.
   */
  @NonNull
  public final CustomFontTextView barcodeText;

  @NonNull
  public final RelativeLayout contentFrame;

  /**
   * Same object as rootView: a public alias of the root rather than a separate child.
   */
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

  private CouponLayoutNewBinding(@NonNull DrawerLayout rootView,
      @NonNull SlidingDrawer barcodeDrawer, @NonNull CustomFontTextView barcodeText,
      @NonNull RelativeLayout contentFrame, @NonNull DrawerLayout drawerLayout,
      @NonNull ExpandableListView expandListView, @NonNull ListView leftDrawer,
      @NonNull LinearLayout loadingCouponLayout, @NonNull LinearLayout noCouponView,
      @NonNull LinearLayout noStoreView, @NonNull CustomFontTextView slidingDrawerText,
      @NonNull CustomFontTextView storeInfo) {
    this.rootView = rootView;
    this.barcodeDrawer = barcodeDrawer;
    this.barcodeText = barcodeText;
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
  public static CouponLayoutNewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CouponLayoutNewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, only provides layout params here; the addView below performs the
    // optional attachment.
    View root = inflater.inflate(R.layout.coupon_layout_new, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CouponLayoutNewBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // The labelled block lets every failed lookup exit to the shared throw, with id recording
    // which lookup failed.
    missingId: {
      id = R.id.barcodeDrawer;
      SlidingDrawer barcodeDrawer = rootView.findViewById(id);
      if (barcodeDrawer == null) {
        break missingId;
      }

      id = R.id.barcodeText;
      CustomFontTextView barcodeText = rootView.findViewById(id);
      if (barcodeText == null) {
        break missingId;
      }

      id = R.id.content_frame;
      RelativeLayout contentFrame = rootView.findViewById(id);
      if (contentFrame == null) {
        break missingId;
      }

      // The root is reused rather than searched for. Because the cast happens before the remaining
      // lookups, a wrong root type fails here even if the later views exist.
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

      // Reaching this point means eight lookups have passed. If slidingDrawerText is absent, id is
      // R.id.slidingDrawerText when the block is left.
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

      // The root and drawerLayout are the same DrawerLayout instance, passed twice to match the
      // constructor's separate parameters.
      return new CouponLayoutNewBinding((DrawerLayout) rootView, barcodeDrawer, barcodeText,
          contentFrame, drawerLayout, expandListView, leftDrawer, loadingCouponLayout, noCouponView,
          noStoreView, slidingDrawerText, storeInfo);
    }
    // getResourceName renders the id as package:type/name, so the message identifies the view
    // without decoding a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
