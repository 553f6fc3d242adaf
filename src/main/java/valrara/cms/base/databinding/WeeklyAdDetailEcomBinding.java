/*
 * Gives typed access to the weekly_ad_detail_ecom layout, a ScrollView whose tree holds an image,
 * a button and six CustomFontTextView fields. The inflate overloads create the tree and pass it to
 * bind. bind looks up all eight children in a fixed order, stops at the first one missing and
 * throws with that view's name. Only when all eight are found does it build the holder. Callers
 * with a tree already inflated can call bind directly.
 */
package valrara.cms.base.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import valrara.cms.base.R;
import valrara.cms.base.views.widgets.CustomFontTextView;

public final class WeeklyAdDetailEcomBinding implements ViewBinding {
  /**
   * Root of the bound tree. bind casts the passed view to ScrollView, so a layout with another
   * root type fails with ClassCastException.
   */
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final CustomFontTextView adGroupDescriptionText;

  @NonNull
  public final ImageView adGroupImage;

  @NonNull
  public final CustomFontTextView adGroupLocationInfo;

  @NonNull
  public final CustomFontTextView adGroupPriceInfo;

  @NonNull
  public final CustomFontTextView adGroupSize;

  @NonNull
  public final CustomFontTextView adGroupTitleText;

  /**
   * Typed as Button, so the view under adGroupToListButton must be a Button or a subclass.
   * Otherwise the assignment from findViewById's generic result throws ClassCastException.
   */
  @NonNull
  public final Button adGroupToListButton;

  @NonNull
  public final CustomFontTextView adGroupValidDates;

  private WeeklyAdDetailEcomBinding(@NonNull ScrollView rootView,
      @NonNull CustomFontTextView adGroupDescriptionText, @NonNull ImageView adGroupImage,
      @NonNull CustomFontTextView adGroupLocationInfo, @NonNull CustomFontTextView adGroupPriceInfo,
      @NonNull CustomFontTextView adGroupSize, @NonNull CustomFontTextView adGroupTitleText,
      @NonNull Button adGroupToListButton, @NonNull CustomFontTextView adGroupValidDates) {
    this.rootView = rootView;
    this.adGroupDescriptionText = adGroupDescriptionText;
    this.adGroupImage = adGroupImage;
    this.adGroupLocationInfo = adGroupLocationInfo;
    this.adGroupPriceInfo = adGroupPriceInfo;
    this.adGroupSize = adGroupSize;
    this.adGroupTitleText = adGroupTitleText;
    this.adGroupToListButton = adGroupToListButton;
    this.adGroupValidDates = adGroupValidDates;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static WeeklyAdDetailEcomBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WeeklyAdDetailEcomBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while not attaching lets the ScrollView get layout params suited to that
    // container. The manual addView below performs the attach only when requested, and it needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.weekly_ad_detail_ecom, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WeeklyAdDetailEcomBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // Lookups run in field order, and each one overwrites id before searching. When several views
    // are missing, the message names only the first; for example, adGroupDescriptionText is
    // reported ahead of adGroupImage and the rest.
    missingId: {
      id = R.id.adGroupDescriptionText;
      CustomFontTextView adGroupDescriptionText = rootView.findViewById(id);
      if (adGroupDescriptionText == null) {
        break missingId;
      }

      id = R.id.adGroupImage;
      ImageView adGroupImage = rootView.findViewById(id);
      if (adGroupImage == null) {
        break missingId;
      }

      id = R.id.adGroupLocationInfo;
      CustomFontTextView adGroupLocationInfo = rootView.findViewById(id);
      if (adGroupLocationInfo == null) {
        break missingId;
      }

      id = R.id.adGroupPriceInfo;
      CustomFontTextView adGroupPriceInfo = rootView.findViewById(id);
      if (adGroupPriceInfo == null) {
        break missingId;
      }

      id = R.id.adGroupSize;
      CustomFontTextView adGroupSize = rootView.findViewById(id);
      if (adGroupSize == null) {
        break missingId;
      }

      id = R.id.adGroupTitleText;
      CustomFontTextView adGroupTitleText = rootView.findViewById(id);
      if (adGroupTitleText == null) {
        break missingId;
      }

      id = R.id.adGroupToListButton;
      Button adGroupToListButton = rootView.findViewById(id);
      if (adGroupToListButton == null) {
        break missingId;
      }

      id = R.id.adGroupValidDates;
      CustomFontTextView adGroupValidDates = rootView.findViewById(id);
      if (adGroupValidDates == null) {
        break missingId;
      }

      // The holder is built only after all eight lookups succeed, so none of its fields is ever
      // null.
      return new WeeklyAdDetailEcomBinding((ScrollView) rootView, adGroupDescriptionText,
          adGroupImage, adGroupLocationInfo, adGroupPriceInfo, adGroupSize, adGroupTitleText,
          adGroupToListButton, adGroupValidDates);
    }
    // Only reached via a break. id holds the failed lookup, and getResourceName turns it into the
    // full resource name, ending in id/adGroupSize for that view, for the exception.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
