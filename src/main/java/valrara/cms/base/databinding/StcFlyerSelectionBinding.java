/*
 * Bundles the root LinearLayout of the flyer selection layout with its one ListView. The inflate
 * overloads build the tree from R.layout.stc_flyer_selection and pass it to bind, which finds the
 * list by ID or throws a NullPointerException naming it.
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

public final class StcFlyerSelectionBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ListView stcFlyerList;

  private StcFlyerSelectionBinding(@NonNull LinearLayout rootView,
      @NonNull ListView stcFlyerList) {
    this.rootView = rootView;
    this.stcFlyerList = stcFlyerList;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static StcFlyerSelectionBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is supplied, so the returned root is not attached to any view group.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static StcFlyerSelectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against the parent without attaching keeps its layout parameters. The addView
    // below does the attach, so attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.stc_flyer_selection, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static StcFlyerSelectionBinding bind(@NonNull View rootView) {
    // Leaves the block with the ID of the first missing view.
    int id;
    missingId: {
      id = R.id.stcFlyerList;
      ListView stcFlyerList = rootView.findViewById(id);
      if (stcFlyerList == null) {
        break missingId;
      }

      // A root that is not a LinearLayout makes this cast throw ClassCastException instead of the
      // missing-view error.
      return new StcFlyerSelectionBinding((LinearLayout) rootView, stcFlyerList);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
