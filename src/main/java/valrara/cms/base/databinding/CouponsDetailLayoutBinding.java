/*
 * Binds the coupons_detail_layout screen, which has a ScrollView root with an image, a button and
 * four text views for title, description, price and valid dates. inflate builds the layout and
 * bind resolves each of the six children by id. The binding is constructed only when every child
 * exists. Otherwise bind throws a NullPointerException naming the missing id. Unlike some layouts,
 * no field here reuses the root, and the root is reached only through getRoot.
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

public final class CouponsDetailLayoutBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final CustomFontTextView couponDescriptionText;

  @NonNull
  public final ImageView couponImage;

  @NonNull
  public final CustomFontTextView couponPriceInfo;

  @NonNull
  public final CustomFontTextView couponTitle;

  /**
   * This is the one Button in the layout. Its click handling is attached elsewhere, not in this
   * code.
   */
  @NonNull
  public final Button couponToListButton;

  @NonNull
  public final CustomFontTextView couponValidDates;

  private CouponsDetailLayoutBinding(@NonNull ScrollView rootView,
      @NonNull CustomFontTextView couponDescriptionText, @NonNull ImageView couponImage,
      @NonNull CustomFontTextView couponPriceInfo, @NonNull CustomFontTextView couponTitle,
      @NonNull Button couponToListButton, @NonNull CustomFontTextView couponValidDates) {
    this.rootView = rootView;
    this.couponDescriptionText = couponDescriptionText;
    this.couponImage = couponImage;
    this.couponPriceInfo = couponPriceInfo;
    this.couponTitle = couponTitle;
    this.couponToListButton = couponToListButton;
    this.couponValidDates = couponValidDates;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static CouponsDetailLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CouponsDetailLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated unattached so bind gets the ScrollView root. attachToParent then adds
    // it to parent, which must be non-null in that case.
    View root = inflater.inflate(R.layout.coupons_detail_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CouponsDetailLayoutBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be named in the exception.
    int id;
    // Each check below breaks out with id set to the view just searched. The constructor runs only
    // if no break happens.
    missingId: {
      id = R.id.couponDescriptionText;
      CustomFontTextView couponDescriptionText = rootView.findViewById(id);
      if (couponDescriptionText == null) {
        break missingId;
      }

      id = R.id.couponImage;
      ImageView couponImage = rootView.findViewById(id);
      if (couponImage == null) {
        break missingId;
      }

      id = R.id.couponPriceInfo;
      CustomFontTextView couponPriceInfo = rootView.findViewById(id);
      if (couponPriceInfo == null) {
        break missingId;
      }

      id = R.id.couponTitle;
      CustomFontTextView couponTitle = rootView.findViewById(id);
      if (couponTitle == null) {
        break missingId;
      }

      id = R.id.couponToListButton;
      Button couponToListButton = rootView.findViewById(id);
      if (couponToListButton == null) {
        break missingId;
      }

      id = R.id.couponValidDates;
      CustomFontTextView couponValidDates = rootView.findViewById(id);
      if (couponValidDates == null) {
        break missingId;
      }

      // The ScrollView cast happens only after all six lookups succeed. A wrong root type
      // therefore surfaces as ClassCastException, not as a missing-id error.
      return new CouponsDetailLayoutBinding((ScrollView) rootView, couponDescriptionText, couponImage,
          couponPriceInfo, couponTitle, couponToListButton, couponValidDates);
    }
    // This line is reached only through a break, and the message names the unresolved id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
