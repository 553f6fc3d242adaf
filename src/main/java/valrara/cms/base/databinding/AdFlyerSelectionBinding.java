/*
 * Binds a layout whose LinearLayout root holds a list view and a progress bar, and exposes both as
 * final fields. The two inflate overloads only create the view tree and then defer to bind. bind
 * finds each child by id in a fixed order, so it either returns a complete binding or throws
 * naming the first missing id. Callers that already have the inflated tree can call bind directly.
 */
package valrara.cms.base.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import valrara.cms.base.R;

public final class AdFlyerSelectionBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ListView ecomFlyerSelectionList;

  @NonNull
  public final ProgressBar selectionProgressBar;

  private AdFlyerSelectionBinding(@NonNull LinearLayout rootView,
      @NonNull ListView ecomFlyerSelectionList, @NonNull ProgressBar selectionProgressBar) {
    this.rootView = rootView;
    this.ecomFlyerSelectionList = ecomFlyerSelectionList;
    this.selectionProgressBar = selectionProgressBar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AdFlyerSelectionBinding inflate(@NonNull LayoutInflater inflater) {
    // Creates a detached tree with no parent layout parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdFlyerSelectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false lets parent shape the layout parameters without attaching. A true
    // attachToParent requires a non-null parent.
    View root = inflater.inflate(R.layout.ad_flyer_selection, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdFlyerSelectionBinding bind(@NonNull View rootView) {
    // The first missing view breaks out with its resource name.
    String missingId;
    missingId: {
      // Searched first; if it is missing, the progress bar is never looked up.
      ListView ecomFlyerSelectionList = rootView.findViewById(R.id.ecomFlyerSelectionList);
      if (ecomFlyerSelectionList == null) {
        missingId = rootView.getResources().getResourceName(R.id.ecomFlyerSelectionList);
        break missingId;
      }
      // Reached only when the list view was found.
      ProgressBar selectionProgressBar = rootView.findViewById(R.id.selectionProgressBar);
      if (selectionProgressBar == null) {
        missingId = rootView.getResources().getResourceName(R.id.selectionProgressBar);
        break missingId;
      }
      // The root must be a LinearLayout, or the cast throws ClassCastException.
      return new AdFlyerSelectionBinding((LinearLayout) rootView, ecomFlyerSelectionList,
          selectionProgressBar);
    }
    // missingId holds a name such as package:id/selectionProgressBar, taken from whichever lookup
    // failed.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
