/*
 * Binds one row layout with a LinearLayout root: two custom-font texts on either side of an image,
 * all exposed as final fields. Inflation only creates the tree and then calls bind. bind checks
 * the three children by id in a fixed order and throws at the first absent one, so a returned
 * binding never holds a null view. Callers that already hold an inflated row can call bind
 * directly.
 */
package valrara.cms.base.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import valrara.cms.base.R;
import valrara.cms.base.views.widgets.CustomFontTextView;

public final class AdFlyerSelectionListItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CustomFontTextView flyerDates;

  @NonNull
  public final ImageView flyerImage;

  @NonNull
  public final CustomFontTextView flyerName;

  private AdFlyerSelectionListItemBinding(@NonNull LinearLayout rootView,
      @NonNull CustomFontTextView flyerDates, @NonNull ImageView flyerImage,
      @NonNull CustomFontTextView flyerName) {
    this.rootView = rootView;
    this.flyerDates = flyerDates;
    this.flyerImage = flyerImage;
    this.flyerName = flyerName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AdFlyerSelectionListItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Creates a detached row; attaching it is left to the caller.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdFlyerSelectionListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches; only parent's layout parameters are applied. Attachment happens
    // next, and a true attachToParent needs a non-null parent.
    View root = inflater.inflate(R.layout.ad_flyer_selection_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdFlyerSelectionListItemBinding bind(@NonNull View rootView) {
    // The first missing view breaks out with its resource name.
    String missingId;
    missingId: {
      // Lookup order sets which id is reported; if both flyerDates and flyerName are absent,
      // flyerDates is named.
      CustomFontTextView flyerDates = rootView.findViewById(R.id.flyerDates);
      if (flyerDates == null) {
        missingId = rootView.getResources().getResourceName(R.id.flyerDates);
        break missingId;
      }
      // Declared as a plain ImageView, so any ImageView subclass in the layout is accepted.
      ImageView flyerImage = rootView.findViewById(R.id.flyerImage);
      if (flyerImage == null) {
        missingId = rootView.getResources().getResourceName(R.id.flyerImage);
        break missingId;
      }
      // Checked last; it is found only after both earlier views are present.
      CustomFontTextView flyerName = rootView.findViewById(R.id.flyerName);
      if (flyerName == null) {
        missingId = rootView.getResources().getResourceName(R.id.flyerName);
        break missingId;
      }
      // The root must be a LinearLayout, or the cast throws ClassCastException.
      return new AdFlyerSelectionListItemBinding((LinearLayout) rootView, flyerDates, flyerImage,
          flyerName);
    }
    // The message ends with a full name such as package:id/flyerName.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
