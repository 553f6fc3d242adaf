/*
 * Binds the sso_shopping_list layout, whose root must be a DrawerLayout holding a ListView, a
 * FloatingActionButton, a RecyclerView and a CustomFontTextView. Inflating always ends in bind.
 * bind casts the root first, then looks up the four children in a fixed order. It returns a
 * binding whose public fields point at them, or throws a NullPointerException naming the first
 * missing id. The binding stores these references only and adds no other state.
 */
package valrara.cms.base.databinding;

import android.widget.ListView;

import androidx.recyclerview.widget.RecyclerView;

import valrara.cms.base.R;
import valrara.cms.base.views.widgets.CustomFontTextView;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

/**
 * Use the static factory methods {@link SsoShoppingListBinding#inflate(android.view.LayoutInflater)}, {@link SsoShoppingListBinding#inflate(android.view.LayoutInflater, android.view.ViewGroup, boolean)}, or {@link SsoShoppingListBinding#bind(android.view.View)} to create a new instance.
 */
public final class SsoShoppingListBinding implements androidx.viewbinding.ViewBinding {
  @androidx.annotation.NonNull
  private final androidx.drawerlayout.widget.DrawerLayout rootView;

  /**
   * bind fills this with the root cast to DrawerLayout, so it is the same object that getRoot
   * returns.
   */
  @androidx.annotation.NonNull
  public final androidx.drawerlayout.widget.DrawerLayout drawerLayout;

  @androidx.annotation.NonNull
  public final ListView leftDrawer;

  @androidx.annotation.NonNull
  public final FloatingActionButton ssoListFAB;

  @androidx.annotation.NonNull
  public final RecyclerView ssoListRecyclerView;

  @androidx.annotation.NonNull
  public final CustomFontTextView ssoShoppingListEmpty;

  private SsoShoppingListBinding(@androidx.annotation.NonNull
      androidx.drawerlayout.widget.DrawerLayout rootView, @androidx.annotation.NonNull
      androidx.drawerlayout.widget.DrawerLayout drawerLayout,
      @androidx.annotation.NonNull ListView leftDrawer,
      @androidx.annotation.NonNull FloatingActionButton ssoListFAB,
      @androidx.annotation.NonNull RecyclerView ssoListRecyclerView,
      @androidx.annotation.NonNull CustomFontTextView ssoShoppingListEmpty) {
    this.rootView = rootView;
    this.drawerLayout = drawerLayout;
    this.leftDrawer = leftDrawer;
    this.ssoListFAB = ssoListFAB;
    this.ssoListRecyclerView = ssoListRecyclerView;
    this.ssoShoppingListEmpty = ssoShoppingListEmpty;
  }

  @androidx.annotation.NonNull
  @Override
  public androidx.drawerlayout.widget.DrawerLayout getRoot() {
    return rootView;
  }

  @androidx.annotation.NonNull
  public static SsoShoppingListBinding inflate(@androidx.annotation.NonNull
      android.view.LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @androidx.annotation.NonNull
  public static SsoShoppingListBinding inflate(@androidx.annotation.NonNull
      android.view.LayoutInflater inflater, @androidx.annotation.Nullable
      android.view.ViewGroup parent, boolean attachToParent) {
    // The layout is inflated detached so the parent only provides layout parameters, then added by
    // hand. attachToParent true with a null parent throws at addView.
    android.view.View root = inflater.inflate(R.layout.sso_shopping_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @androidx.annotation.NonNull
  public static SsoShoppingListBinding bind(@androidx.annotation.NonNull android.view.View rootView) {
    int id;
    missingId: {
      // This cast runs before any lookup, so a root that is not a DrawerLayout fails with
      // ClassCastException before any missing id could be reported.
      androidx.drawerlayout.widget.DrawerLayout drawerLayout = (androidx.drawerlayout.widget.DrawerLayout) rootView;
      // Children are resolved in this order: drawer list, FAB, recycler view, empty-state text. A
      // break leaves id on the first one not found, so with several missing, only the earliest is
      // named.
      id = R.id.left_drawer;
      ListView leftDrawer = rootView.findViewById(id);
      if (leftDrawer == null) {
        break missingId;
      }

      id = R.id.ssoListFAB;
      FloatingActionButton ssoListFAB = rootView.findViewById(id);
      if (ssoListFAB == null) {
        break missingId;
      }

      id = R.id.ssoListRecyclerView;
      RecyclerView ssoListRecyclerView = rootView.findViewById(id);
      if (ssoListRecyclerView == null) {
        break missingId;
      }

      // The last check. Past it, all four children are known to be non-null, matching the NonNull
      // fields.
      id = R.id.ssoShoppingListEmpty;
      CustomFontTextView ssoShoppingListEmpty = rootView.findViewById(id);
      if (ssoShoppingListEmpty == null) {
        break missingId;
      }

      // rootView and drawerLayout receive the same DrawerLayout, so the binding holds two
      // references to one view.
      return new SsoShoppingListBinding((androidx.drawerlayout.widget.DrawerLayout) rootView,
          drawerLayout, leftDrawer, ssoListFAB, ssoListRecyclerView, ssoShoppingListEmpty);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
