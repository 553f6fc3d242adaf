/*
 * Binds the weekly_ad_detail_layout tree, a ScrollView root with an image, a button and five
 * CustomFontTextView fields. Inflating always ends in bind, which resolves the seven children one
 * by one. bind throws naming the first absent view, and otherwise returns a holder whose
 * references never change. There is no adGroupSize field, so a layout lacking that view still
 * binds here.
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

public final class WeeklyAdDetailLayoutBinding implements ViewBinding {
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
  public final CustomFontTextView adGroupTitleText;

  @NonNull
  public final Button adGroupToListButton;

  @NonNull
  public final CustomFontTextView adGroupValidDates;

  private WeeklyAdDetailLayoutBinding(@NonNull ScrollView rootView,
      @NonNull CustomFontTextView adGroupDescriptionText, @NonNull ImageView adGroupImage,
      @NonNull CustomFontTextView adGroupLocationInfo, @NonNull CustomFontTextView adGroupPriceInfo,
      @NonNull CustomFontTextView adGroupTitleText, @NonNull Button adGroupToListButton,
      @NonNull CustomFontTextView adGroupValidDates) {
    this.rootView = rootView;
    this.adGroupDescriptionText = adGroupDescriptionText;
    this.adGroupImage = adGroupImage;
    this.adGroupLocationInfo = adGroupLocationInfo;
    this.adGroupPriceInfo = adGroupPriceInfo;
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
  public static WeeklyAdDetailLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the ScrollView's own layout attributes get no container to
    // build params from, and the root is attached nowhere. The caller must add it itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WeeklyAdDetailLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.weekly_ad_detail_layout, parent, false);
    // parent may be null only in the non-attaching case. With attachToParent true, a null parent
    // makes addView throw NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WeeklyAdDetailLayoutBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // Each lookup first stores its id so that, after a break, the error path knows which view was
    // missing. For example, if adGroupPriceInfo is absent, id still holds R.id.adGroupPriceInfo
    // and the later lookups never run.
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

      // Reached only when all seven lookups returned non-null, so every field is set. The
      // ScrollView cast fails with ClassCastException if the root is of another type.
      return new WeeklyAdDetailLayoutBinding((ScrollView) rootView, adGroupDescriptionText,
          adGroupImage, adGroupLocationInfo, adGroupPriceInfo, adGroupTitleText, adGroupToListButton,
          adGroupValidDates);
    }
    // getResourceName gives the full name of the failing id, so the NullPointerException message
    // points at the view by name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
