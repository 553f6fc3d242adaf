/*
 * Wraps the aisle fragment layout, a LinearLayout with one expandable list, as a typed field.
 * Callers either inflate it, which hands the new root to bind, or bind a root already built. bind
 * throws if the list cannot be found under that root.
 */
package valrara.cms.base.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import valrara.cms.base.R;

public final class ShoppingListAisleFragmentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ExpandableListView aisleListView;

  private ShoppingListAisleFragmentBinding(@NonNull LinearLayout rootView,
      @NonNull ExpandableListView aisleListView) {
    this.rootView = rootView;
    this.aisleListView = aisleListView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ShoppingListAisleFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ShoppingListAisleFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is built against parent only so that it gets layout params for it. Attaching is
    // left to the next step, which needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.shopping_list_aisle_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ShoppingListAisleFragmentBinding bind(@NonNull View rootView) {
    // A missing child breaks out with its id, which names it in the exception.
    int id;
    missingId: {
      id = R.id.aisleListView;
      ExpandableListView aisleListView = rootView.findViewById(id);
      if (aisleListView == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a LinearLayout.
      return new ShoppingListAisleFragmentBinding((LinearLayout) rootView, aisleListView);
    }
    // getResourceName turns the numeric id into its package:type/entry form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
