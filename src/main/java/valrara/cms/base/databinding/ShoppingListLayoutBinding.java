/*
 * Wraps the shopping list screen, whose root is a DrawerLayout holding a content frame, an
 * empty-list layout, an expandable list and a left drawer list. inflate builds the screen and
 * hands its root to bind. bind finds four children by id in a fixed order and takes the drawer
 * from the root itself, so the root and drawerLayout fields hold the same object.
 */
package valrara.cms.base.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.viewbinding.ViewBinding;

import valrara.cms.base.R;

public final class ShoppingListLayoutBinding implements ViewBinding {
  @NonNull
  private final DrawerLayout rootView;

  @NonNull
  public final FrameLayout contentFrame;

  /**
   * The same object getRoot returns; bind takes it from the root rather than by lookup.
   */
  @NonNull
  public final DrawerLayout drawerLayout;

  @NonNull
  public final LinearLayout emptyListLayout;

  @NonNull
  public final ExpandableListView expandListView;

  @NonNull
  public final ListView leftDrawer;

  private ShoppingListLayoutBinding(@NonNull DrawerLayout rootView,
      @NonNull FrameLayout contentFrame, @NonNull DrawerLayout drawerLayout,
      @NonNull LinearLayout emptyListLayout, @NonNull ExpandableListView expandListView,
      @NonNull ListView leftDrawer) {
    this.rootView = rootView;
    this.contentFrame = contentFrame;
    this.drawerLayout = drawerLayout;
    this.emptyListLayout = emptyListLayout;
    this.expandListView = expandListView;
    this.leftDrawer = leftDrawer;
  }

  @Override
  @NonNull
  public DrawerLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ShoppingListLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Leaves the screen detached and without parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ShoppingListLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.shopping_list_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ShoppingListLayoutBinding bind(@NonNull View rootView) {
    // A missing child breaks out with its id, which names it in the exception.
    int id;
    missingId: {
      id = R.id.content_frame;
      FrameLayout contentFrame = rootView.findViewById(id);
      if (contentFrame == null) {
        break missingId;
      }

      // The root is the drawer, so no search and no null check are needed; the cast throws
      // ClassCastException if the root is another type.
      DrawerLayout drawerLayout = (DrawerLayout) rootView;

      id = R.id.emptyListLayout;
      LinearLayout emptyListLayout = rootView.findViewById(id);
      if (emptyListLayout == null) {
        break missingId;
      }

      id = R.id.expandListView;
      ExpandableListView expandListView = rootView.findViewById(id);
      if (expandListView == null) {
        break missingId;
      }

      // Searched last. With the first three views found and this one absent, id holds
      // R.id.left_drawer and the message ends with id/left_drawer.
      id = R.id.left_drawer;
      ListView leftDrawer = rootView.findViewById(id);
      if (leftDrawer == null) {
        break missingId;
      }

      return new ShoppingListLayoutBinding((DrawerLayout) rootView, contentFrame, drawerLayout,
          emptyListLayout, expandListView, leftDrawer);
    }
    // Reached only through a break, so id always holds the id of a view that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
