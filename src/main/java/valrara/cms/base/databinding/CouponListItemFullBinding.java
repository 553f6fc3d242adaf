/*
 * Holds typed references to the views of the coupon_list_item_full layout so callers need no casts
 * or id lookups of their own. Both inflate methods build the layout from its resource and pass the
 * new root to bind. bind finds each required child by id, checks that it is present, and passes
 * all of them to the private constructor. getRoot then returns the outer LinearLayout. If a child
 * is missing, binding stops with a NullPointerException that names its id, so a binding never
 * holds a null field.
 */
package valrara.cms.base.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import valrara.cms.base.R;
import valrara.cms.base.views.widgets.CustomFontTextView;

public final class CouponListItemFullBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button addToListButton;

  @NonNull
  public final Button addToListButtonImage;

  @NonNull
  public final RelativeLayout couponImageLayout;

  /**
   * This is the same object as rootView, not a separate child, so changes to either field's view
   * affect the other.
   */
  @NonNull
  public final LinearLayout couponLayout;

  @NonNull
  public final LinearLayout couponNoImageLayout;

  @NonNull
  public final CustomFontTextView detail;

  @NonNull
  public final ImageView largeCouponImage;

  @NonNull
  public final CustomFontTextView title;

  @NonNull
  public final CustomFontTextView validdates;

  private CouponListItemFullBinding(@NonNull LinearLayout rootView, @NonNull Button addToListButton,
      @NonNull Button addToListButtonImage, @NonNull RelativeLayout couponImageLayout,
      @NonNull LinearLayout couponLayout, @NonNull LinearLayout couponNoImageLayout,
      @NonNull CustomFontTextView detail, @NonNull ImageView largeCouponImage,
      @NonNull CustomFontTextView title, @NonNull CustomFontTextView validdates) {
    this.rootView = rootView;
    this.addToListButton = addToListButton;
    this.addToListButtonImage = addToListButtonImage;
    this.couponImageLayout = couponImageLayout;
    this.couponLayout = couponLayout;
    this.couponNoImageLayout = couponNoImageLayout;
    this.detail = detail;
    this.largeCouponImage = largeCouponImage;
    this.title = title;
    this.validdates = validdates;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CouponListItemFullBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root is not attached and gets no layout params from a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CouponListItemFullBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false returns the new root itself. Adding it by hand afterwards
    // keeps bind working on that root and not on the parent, which inflate would return if it
    // attached. When attachToParent is true, parent must be non-null or addView throws a
    // NullPointerException.
    View root = inflater.inflate(R.layout.coupon_list_item_full, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CouponListItemFullBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be named in the exception.
    int id;
    // A failed lookup breaks out to the error path below with id still holding the id that failed.
    // Reaching the return inside the block means every lookup found its view.
    missingId: {
      id = R.id.addToListButton;
      // findViewById checks the root and all its descendants. If two views share an id, only the
      // first one found is bound.
      Button addToListButton = rootView.findViewById(id);
      if (addToListButton == null) {
        break missingId;
      }

      id = R.id.addToListButtonImage;
      Button addToListButtonImage = rootView.findViewById(id);
      if (addToListButtonImage == null) {
        break missingId;
      }

      id = R.id.couponImageLayout;
      RelativeLayout couponImageLayout = rootView.findViewById(id);
      if (couponImageLayout == null) {
        break missingId;
      }

      // No lookup here because the root itself fills couponLayout. The cast throws
      // ClassCastException if the layout's top element is not a LinearLayout, and id is left
      // unchanged since nothing can be missing.
      LinearLayout couponLayout = (LinearLayout) rootView;

      id = R.id.couponNoImageLayout;
      LinearLayout couponNoImageLayout = rootView.findViewById(id);
      if (couponNoImageLayout == null) {
        break missingId;
      }

      id = R.id.detail;
      CustomFontTextView detail = rootView.findViewById(id);
      if (detail == null) {
        break missingId;
      }

      id = R.id.largeCouponImage;
      ImageView largeCouponImage = rootView.findViewById(id);
      if (largeCouponImage == null) {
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

      return new CouponListItemFullBinding((LinearLayout) rootView, addToListButton,
          addToListButtonImage, couponImageLayout, couponLayout, couponNoImageLayout, detail,
          largeCouponImage, title, validdates);
    }
    // This line is reached only through a break. getResourceName turns the numeric id into its
    // package:type/name form for the message, and it throws Resources.NotFoundException if the id
    // is unknown to these resources.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
