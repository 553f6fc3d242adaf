/*
 * Binds the coupon_clipping_item_full layout, whose root is a ScrollView, to nine typed child
 * views. Compared with the coupon_clipping_item row, it adds disclaimer and expiry text views, and
 * bind requires both. The inflate overloads produce the view and pass it to bind. bind fetches
 * each child by id in a fixed sequence and only then constructs the binding, throwing with the
 * resource name of the first absent view.
 */
package valrara.cms.base.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import valrara.cms.base.R;
import valrara.cms.base.views.widgets.CustomFontTextView;

public final class CouponClippingItemFullBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot, typed as ScrollView so callers need no cast.
   */
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final Button clipCouponButton;

  @NonNull
  public final CustomFontTextView clipCouponDetailText;

  @NonNull
  public final LinearLayout clipCouponDetails;

  @NonNull
  public final CustomFontTextView clipCouponDisclaimer;

  @NonNull
  public final CustomFontTextView clipCouponExpiry;

  @NonNull
  public final ImageView clipCouponImage;

  @NonNull
  public final LinearLayout clipCouponLayout;

  @NonNull
  public final CustomFontTextView clipCouponTitle;

  @NonNull
  public final CustomFontTextView clipCouponsBrand;

  private CouponClippingItemFullBinding(@NonNull ScrollView rootView,
      @NonNull Button clipCouponButton, @NonNull CustomFontTextView clipCouponDetailText,
      @NonNull LinearLayout clipCouponDetails,
      @NonNull CustomFontTextView clipCouponDisclaimer,
      @NonNull CustomFontTextView clipCouponExpiry, @NonNull ImageView clipCouponImage,
      @NonNull LinearLayout clipCouponLayout, @NonNull CustomFontTextView clipCouponTitle,
      @NonNull CustomFontTextView clipCouponsBrand) {
    this.rootView = rootView;
    this.clipCouponButton = clipCouponButton;
    this.clipCouponDetailText = clipCouponDetailText;
    this.clipCouponDetails = clipCouponDetails;
    this.clipCouponDisclaimer = clipCouponDisclaimer;
    this.clipCouponExpiry = clipCouponExpiry;
    this.clipCouponImage = clipCouponImage;
    this.clipCouponLayout = clipCouponLayout;
    this.clipCouponTitle = clipCouponTitle;
    this.clipCouponsBrand = clipCouponsBrand;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static CouponClippingItemFullBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CouponClippingItemFullBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With a parent given but attachToRoot false, the inflater uses the parent only for layout
    // params. The optional addView below does the attaching, so when attachToParent is true the
    // parent must not be null.
    View root = inflater.inflate(R.layout.coupon_clipping_item_full, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CouponClippingItemFullBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // Each step assigns id before its lookup, so when the block is left early, id names the view
    // that failed. For example, a missing clipCouponExpiry breaks out after five assignments with
    // id set to R.id.clipCouponExpiry.
    missingId: {
      id = R.id.clipCouponButton;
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

      // Disclaimer and expiry are looked up between the details container and the image. If both
      // are absent, the disclaimer is the one reported.
      id = R.id.clipCouponDisclaimer;
      CustomFontTextView clipCouponDisclaimer = rootView.findViewById(id);
      if (clipCouponDisclaimer == null) {
        break missingId;
      }

      id = R.id.clipCouponExpiry;
      CustomFontTextView clipCouponExpiry = rootView.findViewById(id);
      if (clipCouponExpiry == null) {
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

      // Every view is non-null at this point. The root is cast to ScrollView rather than looked
      // up, so a different root type throws ClassCastException.
      return new CouponClippingItemFullBinding((ScrollView) rootView, clipCouponButton,
          clipCouponDetailText, clipCouponDetails, clipCouponDisclaimer, clipCouponExpiry,
          clipCouponImage, clipCouponLayout, clipCouponTitle, clipCouponsBrand);
    }
    // getResourceName maps the id to its full package:type/name string for the error message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
