/*
 * Binds the coupon details layout: a LinearLayout root with eight required descendant views. These
 * are the coupon image, title, brand, detail text, two extra text lines and the two containers
 * around them. inflate builds the hierarchy from the layout resource and delegates to bind. bind
 * looks up each view in a fixed order and returns a binding only when all are present. Every
 * public field is therefore non-null for the life of the object, and no field refers to the root
 * itself.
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

public final class YoutechCouponClippingDetailsBinding implements ViewBinding {
  private final LinearLayout rootView;

  public final CustomFontTextView clipCouponDetailText;

  public final LinearLayout clipCouponDetails;

  public final ImageView clipCouponImage;

  public final RelativeLayout clipCouponLayout;

  public final CustomFontTextView clipCouponLine4;

  public final CustomFontTextView clipCouponLine5;

  public final CustomFontTextView clipCouponTitle;

  public final CustomFontTextView clipCouponsBrand;

  /**
   * Reachable only from bind, after each argument has been checked against null.
   */
  private YoutechCouponClippingDetailsBinding(LinearLayout rootView,
      CustomFontTextView clipCouponDetailText, LinearLayout clipCouponDetails,
      ImageView clipCouponImage, RelativeLayout clipCouponLayout,
      CustomFontTextView clipCouponLine4, CustomFontTextView clipCouponLine5,
      CustomFontTextView clipCouponTitle, CustomFontTextView clipCouponsBrand) {
    this.rootView = rootView;
    this.clipCouponDetailText = clipCouponDetailText;
    this.clipCouponDetails = clipCouponDetails;
    this.clipCouponImage = clipCouponImage;
    this.clipCouponLayout = clipCouponLayout;
    this.clipCouponLine4 = clipCouponLine4;
    this.clipCouponLine5 = clipCouponLine5;
    this.clipCouponTitle = clipCouponTitle;
    this.clipCouponsBrand = clipCouponsBrand;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static YoutechCouponClippingDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static YoutechCouponClippingDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Never lets the inflater attach, because attaching would make it return parent instead of the
    // layout root. The root is added by hand below, so the same view is bound whether or not it is
    // attached.
    View root = inflater.inflate(R.layout.youtech_coupon_clipping_details, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static YoutechCouponClippingDetailsBinding bind(@NonNull View rootView) {
    // Updated before each lookup, so on a break it still holds the id that came back null. For
    // example, a missing clipCouponLine4 produces a message naming that id, even though the four
    // earlier views were found.
    int id;
    missingId: {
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

      id = R.id.clipCouponLine4;
      CustomFontTextView clipCouponLine4 = rootView.findViewById(id);
      if (clipCouponLine4 == null) {
        break missingId;
      }

      id = R.id.clipCouponLine5;
      CustomFontTextView clipCouponLine5 = rootView.findViewById(id);
      if (clipCouponLine5 == null) {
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

      // The root cast is the only step without a null check. A root of another type ends in
      // ClassCastException rather than the missing-view exception.
      return new YoutechCouponClippingDetailsBinding((LinearLayout) rootView, clipCouponDetailText,
          clipCouponDetails, clipCouponImage, clipCouponLayout, clipCouponLine4, clipCouponLine5,
          clipCouponTitle, clipCouponsBrand);
    }
    // Reached only through a break, so id is always one of the eight ids looked up above.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
