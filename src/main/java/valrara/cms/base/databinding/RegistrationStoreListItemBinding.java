/*
 * Binds one row of the registration store list: a LinearLayout root with three text views for a
 * store's name and two address lines. inflate creates a fresh row, while bind wraps a row view
 * that already exists. bind looks up the three views in order and throws a NullPointerException
 * naming the first absent id. Because bind accepts an already inflated view, a row can be bound
 * again without inflating it a second time.
 */
package valrara.cms.base.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import valrara.cms.base.R;
import valrara.cms.base.views.widgets.CustomFontTextView;

/**
 * A view binding class for the layout 'registration_store_list_item.xml'.
 */
public final class RegistrationStoreListItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CustomFontTextView addressLine1;

  @NonNull
  public final CustomFontTextView addressLine2;

  @NonNull
  public final CustomFontTextView storeName;

  private RegistrationStoreListItemBinding(@NonNull LinearLayout rootView,
      @NonNull CustomFontTextView addressLine1, @NonNull CustomFontTextView addressLine2,
      @NonNull CustomFontTextView storeName) {
    this.rootView = rootView;
    this.addressLine1 = addressLine1;
    this.addressLine2 = addressLine2;
    this.storeName = storeName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RegistrationStoreListItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with a null parent, so layout attributes on the row's root are not applied against
    // a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RegistrationStoreListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.registration_store_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RegistrationStoreListItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Lookups run in field order and the first null skips the rest, so only one missing id is
      // ever reported even if several are absent.
      id = R.id.addressLine1;
      CustomFontTextView addressLine1 = rootView.findViewById(id);
      if (addressLine1 == null) {
        break missingId;
      }

      id = R.id.addressLine2;
      CustomFontTextView addressLine2 = rootView.findViewById(id);
      if (addressLine2 == null) {
        break missingId;
      }

      id = R.id.storeName;
      CustomFontTextView storeName = rootView.findViewById(id);
      if (storeName == null) {
        break missingId;
      }

      // The cast assumes the row root is a LinearLayout; the three text views have already been
      // checked to be non-null.
      return new RegistrationStoreListItemBinding((LinearLayout) rootView, addressLine1,
          addressLine2, storeName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
