/*
 * Binds the coupon_clipping_item layout to public final fields: a LinearLayout root containing a
 * button, an image, two inner LinearLayouts and three CustomFontTextViews. inflate creates the
 * view tree and delegates to bind, which resolves all seven children by id in declaration order
 * before constructing the binding. Nothing is cached between calls, so each bind call searches the
 * tree again. Reusing a row view means either keeping the returned binding or paying for seven
 * lookups again.
 */
package valrara.cms.base.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import valrara.cms.base.R;
import valrara.cms.base.views.widgets.CustomFontTextView;

public final class CouponClippingItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button clipCouponButton;

  @NonNull
  public final CustomFontTextView clipCouponDetailText;

  @NonNull
  public final LinearLayout clipCouponDetails;

  @NonNull
  public final ImageView clipCouponImage;

  @NonNull
  public final LinearLayout clipCouponLayout;

  @NonNull
  public final CustomFontTextView clipCouponTitle;

  @NonNull
  public final CustomFontTextView clipCouponsBrand;

  private CouponClippingItemBinding(@NonNull LinearLayout rootView,
      @NonNull Button clipCouponButton, @NonNull CustomFontTextView clipCouponDetailText,
      @NonNull LinearLayout clipCouponDetails, @NonNull ImageView clipCouponImage,
      @NonNull LinearLayout clipCouponLayout, @NonNull CustomFontTextView clipCouponTitle,
      @NonNull CustomFontTextView clipCouponsBrand) {
    this.rootView = rootView;
    this.clipCouponButton = clipCouponButton;
    this.clipCouponDetailText = clipCouponDetailText;
    this.clipCouponDetails = clipCouponDetails;
    this.clipCouponImage = clipCouponImage;
    this.clipCouponLayout = clipCouponLayout;
    this.clipCouponTitle = clipCouponTitle;
    this.clipCouponsBrand = clipCouponsBrand;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CouponClippingItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CouponClippingItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Layout params come from the parent when one is given, but attaching is left to the addView
    // call below. The returned binding is the same either way.
    View root = inflater.inflate(R.layout.coupon_clipping_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CouponClippingItemBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // Lookups run in field order. On the first null, the break leaves id holding that view's id,
    // so only the first missing view is named even if several are absent.
    missingId: {
      id = R.id.clipCouponButton;
      // findViewById checks rootView itself and then its descendants, so the button may sit at any
      // depth inside the row.
      Button clipCouponButton = rootView.findViewById(id);
      if (clipCouponButton == null) {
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
      LinearLayout clipCouponLayout = rootView.findViewById(id);
      if (clipCouponLayout == null) {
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

      // The root is cast, not looked up. If the inflated layout's root is not a LinearLayout, this
      // line throws ClassCastException after all lookups have succeeded.
      return new CouponClippingItemBinding((LinearLayout) rootView, clipCouponButton,
          clipCouponDetailText, clipCouponDetails, clipCouponImage, clipCouponLayout,
          clipCouponTitle, clipCouponsBrand);
    }
    // This is reached only through a break, so id is the failed lookup and never the root.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
