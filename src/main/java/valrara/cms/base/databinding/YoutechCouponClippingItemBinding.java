/*
 * Binds a single clippable coupon row: a LinearLayout root containing the coupon image and texts,
 * plus a checkmark, an overlay layout and an info icon. Both inflate methods inflate the layout
 * and pass the root to bind. bind resolves all nine descendants by id and either builds a binding
 * whose fields never change or throws, naming the first id it could not find. Code holding a
 * binding therefore never needs to repeat the lookups or the null checks.
 */
package valrara.cms.base.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import valrara.cms.base.R;
import valrara.cms.base.views.widgets.CustomFontTextView;

public final class YoutechCouponClippingItemBinding implements ViewBinding {
  /**
   * Kept private and returned through getRoot, which is how the ViewBinding interface exposes the
   * top-level view.
   */
  private final LinearLayout rootView;

  public final ImageView clipCouponCheckmark;

  public final CustomFontTextView clipCouponDetailText;

  public final LinearLayout clipCouponDetails;

  public final ImageView clipCouponImage;

  public final RelativeLayout clipCouponLayout;

  public final RelativeLayout clipCouponOverlay;

  public final CustomFontTextView clipCouponTitle;

  public final CustomFontTextView clipCouponsBrand;

  public final ImageView youtechInfo;

  /**
   * Parameters are matched by position, and several share a type. clipCouponTitle and
   * clipCouponsBrand are both CustomFontTextView, so swapping them at the call in bind would still
   * compile.
   */
  private YoutechCouponClippingItemBinding(LinearLayout rootView, ImageView clipCouponCheckmark,
      CustomFontTextView clipCouponDetailText, LinearLayout clipCouponDetails,
      ImageView clipCouponImage, RelativeLayout clipCouponLayout, RelativeLayout clipCouponOverlay,
      CustomFontTextView clipCouponTitle, CustomFontTextView clipCouponsBrand, ImageView youtechInfo) {
    this.rootView = rootView;
    this.clipCouponCheckmark = clipCouponCheckmark;
    this.clipCouponDetailText = clipCouponDetailText;
    this.clipCouponDetails = clipCouponDetails;
    this.clipCouponImage = clipCouponImage;
    this.clipCouponLayout = clipCouponLayout;
    this.clipCouponOverlay = clipCouponOverlay;
    this.clipCouponTitle = clipCouponTitle;
    this.clipCouponsBrand = clipCouponsBrand;
    this.youtechInfo = youtechInfo;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static YoutechCouponClippingItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflating with no parent and without attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static YoutechCouponClippingItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false, the inflater returns the layout's own root rather than parent,
    // which is what bind expects. The explicit addView then attaches it when requested, so parent
    // must be non-null in that case.
    View root = inflater.inflate(R.layout.youtech_coupon_clipping_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static YoutechCouponClippingItemBinding bind(@NonNull View rootView) {
    // Tracks the id being looked up, so the error message names exactly the view that was missing.
    int id;
    missingId: {
      // Lookups run in a fixed order and stop at the first null. If both clipCouponOverlay and
      // youtechInfo were missing, only clipCouponOverlay would be reported.
      id = R.id.clipCouponCheckmark;
      ImageView clipCouponCheckmark = rootView.findViewById(id);
      if (clipCouponCheckmark == null) {
        break missingId;
      }

      id = R.id.clipCouponDetailText;
      CustomFontTextView clipCouponDetailText = rootView.findViewById(id);
      if (clipCouponDetailText == null) {
        break missingId;
      }

      id = R.id.clipCouponDetails;
      LinearLayout clipCouponDetails = rootView.findViewById(id);
      if (clipCouponDetails == null) {
        break missingId;
      }

      id = R.id.clipCouponImage;
      ImageView clipCouponImage = rootView.findViewById(id);
      if (clipCouponImage == null) {
        break missingId;
      }

      id = R.id.clipCouponLayout;
      RelativeLayout clipCouponLayout = rootView.findViewById(id);
      if (clipCouponLayout == null) {
        break missingId;
      }

      id = R.id.clipCouponOverlay;
      RelativeLayout clipCouponOverlay = rootView.findViewById(id);
      if (clipCouponOverlay == null) {
        break missingId;
      }

      id = R.id.clipCouponTitle;
      CustomFontTextView clipCouponTitle = rootView.findViewById(id);
      if (clipCouponTitle == null) {
        break missingId;
      }

      id = R.id.clipCouponsBrand;
      CustomFontTextView clipCouponsBrand = rootView.findViewById(id);
      if (clipCouponsBrand == null) {
        break missingId;
      }

      id = R.id.youtechInfo;
      ImageView youtechInfo = rootView.findViewById(id);
      if (youtechInfo == null) {
        break missingId;
      }

      // The root cast is not checked. A layout whose root is not a LinearLayout fails here with
      // ClassCastException.
      return new YoutechCouponClippingItemBinding((LinearLayout) rootView, clipCouponCheckmark,
          clipCouponDetailText, clipCouponDetails, clipCouponImage, clipCouponLayout,
          clipCouponOverlay, clipCouponTitle, clipCouponsBrand, youtechInfo);
    }
    // findViewById searches the root and all its descendants, so reaching this line means the
    // inflated layout has no view with that id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
