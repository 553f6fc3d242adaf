/*
 * Binds the weekly_ad_detail_stc layout: a ScrollView root holding an image, a button and seven
 * CustomFontTextView fields, including adGroupDealDetails and adGroupSize. Inflation builds the
 * tree and passes it to bind. bind resolves all nine children in order, throws on the first one
 * missing, and only then constructs the holder, whose fields are final. bind can also run on its
 * own for a tree inflated elsewhere, as long as the root is a ScrollView.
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

public final class WeeklyAdDetailStcBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  /**
   * Looked up first in bind, so if this view is missing the error names it even when others are
   * missing too.
   */
  @NonNull
  public final CustomFontTextView adGroupDealDetails;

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

  /**
   * Each lookup's target view in the layout must be of the declared field class or a subclass, or
   * the assignment from findViewById throws ClassCastException.
   */
  @NonNull
  public final CustomFontTextView adGroupTitleText;

  @NonNull
  public final Button adGroupToListButton;

  @NonNull
  public final CustomFontTextView adGroupValidDates;

  private WeeklyAdDetailStcBinding(@NonNull ScrollView rootView,
      @NonNull CustomFontTextView adGroupDealDetails,
      @NonNull CustomFontTextView adGroupDescriptionText, @NonNull ImageView adGroupImage,
      @NonNull CustomFontTextView adGroupLocationInfo, @NonNull CustomFontTextView adGroupPriceInfo,
      @NonNull CustomFontTextView adGroupSize, @NonNull CustomFontTextView adGroupTitleText,
      @NonNull Button adGroupToListButton, @NonNull CustomFontTextView adGroupValidDates) {
    this.rootView = rootView;
    this.adGroupDealDetails = adGroupDealDetails;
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
  public static WeeklyAdDetailStcBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut with no parent and no attach, so the returned root is detached and carries no
    // layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WeeklyAdDetailStcBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here so that inflate returns the ScrollView itself rather than
    // parent. Attaching happens below, and only on request.
    View root = inflater.inflate(R.layout.weekly_ad_detail_stc, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WeeklyAdDetailStcBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // Each step sets id, searches the tree below rootView and breaks out on null. On failure, id
    // therefore names exactly the first view that was not found.
    missingId: {
      id = R.id.adGroupDealDetails;
      CustomFontTextView adGroupDealDetails = rootView.findViewById(id);
      if (adGroupDealDetails == null) {
        break missingId;
      }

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

      // Every lookup succeeded by this point, so none of the nine references passed to the
      // constructor is null.
      return new WeeklyAdDetailStcBinding((ScrollView) rootView, adGroupDealDetails,
          adGroupDescriptionText, adGroupImage, adGroupLocationInfo, adGroupPriceInfo, adGroupSize,
          adGroupTitleText, adGroupToListButton, adGroupValidDates);
    }
    // Reached only through a break. The id is resolved to its resource name so the message reads
    // as text, not a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
