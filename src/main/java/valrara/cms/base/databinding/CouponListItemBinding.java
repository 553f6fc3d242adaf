/*
 * Binds coupon_list_item, a LinearLayout row with an add-to-list button, an image and three text
 * views, to typed fields. Either inflate overload builds the row and passes it to bind, which
 * looks up the children by id and throws naming the first absent one. The couponLayout field is
 * the root row itself, so it and getRoot return the same object.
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

public final class CouponListItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button addToListButton;

  /**
   * Not a separate child: bind assigns the root here, so changes made through this field affect
   * the whole row.
   */
  @NonNull
  public final LinearLayout couponLayout;

  @NonNull
  public final CustomFontTextView detail;

  @NonNull
  public final ImageView image;

  @NonNull
  public final CustomFontTextView title;

  @NonNull
  public final CustomFontTextView validdates;

  private CouponListItemBinding(@NonNull LinearLayout rootView, @NonNull Button addToListButton,
      @NonNull LinearLayout couponLayout, @NonNull CustomFontTextView detail,
      @NonNull ImageView image, @NonNull CustomFontTextView title,
      @NonNull CustomFontTextView validdates) {
    this.rootView = rootView;
    this.addToListButton = addToListButton;
    this.couponLayout = couponLayout;
    this.detail = detail;
    this.image = image;
    this.title = title;
    this.validdates = validdates;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CouponListItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CouponListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the inflater returns the row itself. When a parent is supplied,
    // the inflater still derives layout params from it, and addView attaches the row when asked.
    View root = inflater.inflate(R.layout.coupon_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CouponListItemBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // Any null lookup breaks out here to the throw below, with id naming the failed view. For
    // example, a missing title leaves id at R.id.title.
    missingId: {
      id = R.id.addToListButton;
      Button addToListButton = rootView.findViewById(id);
      if (addToListButton == null) {
        break missingId;
      }

      // Cast without a lookup or null check; a root of another type throws ClassCastException
      // before detail is searched.
      LinearLayout couponLayout = (LinearLayout) rootView;

      id = R.id.detail;
      CustomFontTextView detail = rootView.findViewById(id);
      if (detail == null) {
        break missingId;
      }

      id = R.id.image;
      ImageView image = rootView.findViewById(id);
      if (image == null) {
        break missingId;
      }

      id = R.id.title;
      CustomFontTextView title = rootView.findViewById(id);
      if (title == null) {
        break missingId;
      }

      id = R.id.validdates;
      CustomFontTextView validdates = rootView.findViewById(id);
      if (validdates == null) {
        break missingId;
      }

      return new CouponListItemBinding((LinearLayout) rootView, addToListButton, couponLayout,
          detail, image, title, validdates);
    }
    // Reached only by break, so id is one of the five looked-up ids and never refers to
    // couponLayout.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
