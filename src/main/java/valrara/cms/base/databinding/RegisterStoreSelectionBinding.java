/*
 * Binds the store selection layout: a LinearLayout root and one required ListView. Both inflate
 * overloads inflate the layout unattached, optionally add it to the parent, and delegate to bind.
 * bind fails with a NullPointerException naming the id when the list is absent.
 */
package valrara.cms.base.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import valrara.cms.base.R;

/**
 * A view binding class for the layout 'register_store_selection.xml'.
 */
public final class RegisterStoreSelectionBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ListView storeSelectionList;

  private RegisterStoreSelectionBinding(@NonNull LinearLayout rootView,
      @NonNull ListView storeSelectionList) {
    this.rootView = rootView;
    this.storeSelectionList = storeSelectionList;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RegisterStoreSelectionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RegisterStoreSelectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.register_store_selection, parent, false);
    // parent may be null only when attachToParent is false; otherwise addView is called on null
    // and throws.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The list id comes from the valrara.cms.base.foodbazaar R class, not the imported R, so the
   * lookup matches whatever view carries that id.
   */
  @NonNull
  public static RegisterStoreSelectionBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      ListView storeSelectionList = rootView.findViewById(valrara.cms.base.foodbazaar.R.id.storeSelectionList);
      if (storeSelectionList == null) {
        id = valrara.cms.base.foodbazaar.R.id.storeSelectionList;
        break missingId;
      }
      // Returned only after the list was found, so storeSelectionList is never null in a returned
      // binding.
      return new RegisterStoreSelectionBinding((LinearLayout) rootView, storeSelectionList);
    }
    // The name is looked up through rootView's resources, so the message shows the full
    // package:type/entry form of the id that was searched for.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
