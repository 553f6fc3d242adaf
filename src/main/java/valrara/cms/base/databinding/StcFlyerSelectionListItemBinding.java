/*
 * Bundles the root LinearLayout of a flyer selection list row with its image and custom-font name
 * view. inflate builds the row from R.layout.stc_flyer_selection_list_item and passes it to bind.
 * bind finds the two children by ID in field order and throws a NullPointerException naming the
 * first one it cannot find.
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

public final class StcFlyerSelectionListItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView stcFlyerImage;

  @NonNull
  public final CustomFontTextView stcFlyerName;

  private StcFlyerSelectionListItemBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView stcFlyerImage, @NonNull CustomFontTextView stcFlyerName) {
    this.rootView = rootView;
    this.stcFlyerImage = stcFlyerImage;
    this.stcFlyerName = stcFlyerName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static StcFlyerSelectionListItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static StcFlyerSelectionListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout parameters only. Attaching is done by the addView below, which
    // needs a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.stc_flyer_selection_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static StcFlyerSelectionListItemBinding bind(@NonNull View rootView) {
    // Leaves the block with the ID of the first missing view.
    int id;
    missingId: {
      // findViewById searches the root and its descendants, so these views may sit at any depth
      // under the row.
      id = R.id.stcFlyerImage;
      ImageView stcFlyerImage = rootView.findViewById(id);
      if (stcFlyerImage == null) {
        break missingId;
      }

      id = R.id.stcFlyerName;
      CustomFontTextView stcFlyerName = rootView.findViewById(id);
      if (stcFlyerName == null) {
        break missingId;
      }

      // The root cast comes after both lookups, so a wrong root type surfaces as
      // ClassCastException only once both children are found.
      return new StcFlyerSelectionListItemBinding((LinearLayout) rootView, stcFlyerImage,
          stcFlyerName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
