/*
 * Binds a list row with a ConstraintLayout root that holds a checkbox and two text views, one for
 * an item and one for a quantity. The static inflate methods create the view and pass it to bind,
 * and bind can also wrap a view that already exists. bind looks up the three children in a fixed
 * order and stops at the first one that is absent. It calls the private constructor only when all
 * three exist, so the public fields are fixed once they are found.
 */
package valrara.cms.base.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import valrara.cms.base.R;

/**
 * ViewBinding implementation for the {@code recyclerview_row} layout.
 */
public final class RecyclerviewRowBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CheckBox ssoListCheckBox;

  @NonNull
  public final TextView ssoListRecyclerViewItem;

  @NonNull
  public final TextView ssoListRecyclerViewQuantity;

  private RecyclerviewRowBinding(@NonNull ConstraintLayout rootView,
      @NonNull CheckBox ssoListCheckBox, @NonNull TextView ssoListRecyclerViewItem,
      @NonNull TextView ssoListRecyclerViewQuantity) {
    this.rootView = rootView;
    this.ssoListCheckBox = ssoListCheckBox;
    this.ssoListRecyclerViewItem = ssoListRecyclerViewItem;
    this.ssoListRecyclerViewQuantity = ssoListRecyclerViewQuantity;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RecyclerviewRowBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument form with no parent and no attachment, so the returned root has
    // no container layout params applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RecyclerviewRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so that inflate returns the row's own root rather than the parent,
    // and bind receives that root. When attachToParent is true, the row is added by hand, and
    // parent must then be non-null.
    View root = inflater.inflate(R.layout.recyclerview_row, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RecyclerviewRowBinding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first view that could not be found.
    int id;
    missingId: {
      id = R.id.ssoListCheckBox;
      CheckBox ssoListCheckBox = rootView.findViewById(id);
      if (ssoListCheckBox == null) {
        break missingId;
      }

      id = R.id.ssoListRecyclerViewItem;
      TextView ssoListRecyclerViewItem = rootView.findViewById(id);
      if (ssoListRecyclerViewItem == null) {
        break missingId;
      }

      id = R.id.ssoListRecyclerViewQuantity;
      TextView ssoListRecyclerViewQuantity = rootView.findViewById(id);
      if (ssoListRecyclerViewQuantity == null) {
        break missingId;
      }

      // A ClassCastException follows if the root handed to bind is not a ConstraintLayout.
      return new RecyclerviewRowBinding((ConstraintLayout) rootView, ssoListCheckBox,
          ssoListRecyclerViewItem, ssoListRecyclerViewQuantity);
    }
    // getResourceName turns the int id into its full resource name. For example, a missing
    // quantity view is reported by the name of R.id.ssoListRecyclerViewQuantity.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
