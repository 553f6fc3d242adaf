/*
 * Bundles the DrawerLayout root of R.layout.stc_view with its drawer ListView, a custom-font text
 * view, a TouchImageView and a ProgressBar. inflate builds the tree and passes it to bind. bind
 * takes the drawer straight from the root, then looks up the four children by ID in field order,
 * throwing a NullPointerException that names the first one missing.
 */
package valrara.cms.base.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.viewbinding.ViewBinding;

import valrara.cms.base.R;
import valrara.cms.base.views.widgets.CustomFontTextView;
import valrara.cms.base.views.widgets.TouchImageView;

public final class StcViewBinding implements ViewBinding {
  @NonNull
  private final DrawerLayout rootView;

  /**
   * Holds the same object as rootView; bind fills it by casting the root, not by an ID lookup.
   */
  @NonNull
  public final DrawerLayout drawerLayout;

  @NonNull
  public final ListView leftDrawer;

  @NonNull
  public final CustomFontTextView noFlyerView;

  @NonNull
  public final TouchImageView stcImageView;

  @NonNull
  public final ProgressBar stcProgress;

  private StcViewBinding(@NonNull DrawerLayout rootView, @NonNull DrawerLayout drawerLayout,
      @NonNull ListView leftDrawer, @NonNull CustomFontTextView noFlyerView,
      @NonNull TouchImageView stcImageView, @NonNull ProgressBar stcProgress) {
    this.rootView = rootView;
    this.drawerLayout = drawerLayout;
    this.leftDrawer = leftDrawer;
    this.noFlyerView = noFlyerView;
    this.stcImageView = stcImageView;
    this.stcProgress = stcProgress;
  }

  @Override
  @NonNull
  public DrawerLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static StcViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static StcViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Attaching happens in the step below rather than in the inflater, so attachToParent true
    // requires a non-null parent.
    View root = inflater.inflate(R.layout.stc_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static StcViewBinding bind(@NonNull View rootView) {
    // Leaves the block with the ID of the first missing view.
    int id;
    missingId: {
      // The cast comes before any lookup, so a root that is not a DrawerLayout throws
      // ClassCastException before any child is checked. No ID is recorded for this field.
      DrawerLayout drawerLayout = (DrawerLayout) rootView;

      id = R.id.left_drawer;
      ListView leftDrawer = rootView.findViewById(id);
      if (leftDrawer == null) {
        break missingId;
      }

      id = R.id.noFlyerView;
      CustomFontTextView noFlyerView = rootView.findViewById(id);
      if (noFlyerView == null) {
        break missingId;
      }

      id = R.id.stcImageView;
      TouchImageView stcImageView = rootView.findViewById(id);
      if (stcImageView == null) {
        break missingId;
      }

      id = R.id.stcProgress;
      ProgressBar stcProgress = rootView.findViewById(id);
      if (stcProgress == null) {
        break missingId;
      }

      // The root is passed twice, once as rootView and once as drawerLayout.
      return new StcViewBinding((DrawerLayout) rootView, drawerLayout, leftDrawer, noFlyerView,
          stcImageView, stcProgress);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
