/*
 * Binds the activity_item_finder layout: a DrawerLayout root holding a scan button, a search
 * field, a drawer list and a RecyclerView of items. bind looks up the four children in a fixed
 * order and uses the root itself as drawerLayout. It throws NullPointerException naming the first
 * id not found. getRoot and drawerLayout return the same object.
 */
package valrara.cms.base.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import valrara.cms.base.R;

public final class ActivityItemFinderBinding implements ViewBinding {
  @NonNull
  private final DrawerLayout rootView;

  @NonNull
  public final Button btnScan;

  @NonNull
  public final DrawerLayout drawerLayout;

  @NonNull
  public final EditText etSearch;

  /**
   * Found under the id left_drawer, spelled differently from this field.
   */
  @NonNull
  public final ListView leftDrawer;

  @NonNull
  public final RecyclerView rvItems;

  private ActivityItemFinderBinding(@NonNull DrawerLayout rootView, @NonNull Button btnScan,
      @NonNull DrawerLayout drawerLayout, @NonNull EditText etSearch,
      @NonNull ListView leftDrawer, @NonNull RecyclerView rvItems) {
    this.rootView = rootView;
    this.btnScan = btnScan;
    this.drawerLayout = drawerLayout;
    this.etSearch = etSearch;
    this.leftDrawer = leftDrawer;
    this.rvItems = rvItems;
  }

  @Override
  @NonNull
  public DrawerLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityItemFinderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityItemFinderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToParent true and a null parent, addView throws after inflation; otherwise the
    // root is added as parent's last child.
    View root = inflater.inflate(R.layout.activity_item_finder, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityItemFinderBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The ids here come from two R classes: left_drawer from valrara.cms.base.R and the rest from
      // valrara.cms.base.foodbazaar.R, so each must exist in the resource set where it is looked
      // up.
      id = valrara.cms.base.foodbazaar.R.id.btnScan;
      Button btnScan = rootView.findViewById(id);
      if (btnScan == null) {
        break missingId;
      }

      // drawerLayout is the root cast, not a child lookup, so it cannot be missing. A root of
      // another type throws ClassCastException here, after btnScan was found.
      DrawerLayout drawerLayout = (DrawerLayout) rootView;

      id = valrara.cms.base.foodbazaar.R.id.etSearch;
      EditText etSearch = rootView.findViewById(id);
      if (etSearch == null) {
        break missingId;
      }

      id = R.id.left_drawer;
      ListView leftDrawer = rootView.findViewById(id);
      if (leftDrawer == null) {
        break missingId;
      }

      id = valrara.cms.base.foodbazaar.R.id.rvItems;
      RecyclerView rvItems = rootView.findViewById(id);
      if (rvItems == null) {
        break missingId;
      }

      return new ActivityItemFinderBinding((DrawerLayout) rootView, btnScan, drawerLayout, etSearch,
          leftDrawer, rvItems);
    }
    // getResourceName looks the id up in the root's resources; an id unknown there makes it throw
    // Resources.NotFoundException instead of the NullPointerException below.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
