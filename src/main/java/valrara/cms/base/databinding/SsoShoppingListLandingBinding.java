/*
 * Binds the sso_shopping_list_landing layout, whose root must be a DrawerLayout holding a
 * ListView, a FloatingActionButton, a RecyclerView, a TextView and a ProgressBar. Both inflate
 * methods hand the root to bind. bind casts the root, then resolves the five children in a fixed
 * order. It returns a binding whose public fields reference them, or throws a NullPointerException
 * naming the first one missing. getRoot and drawerLayout return the same view.
 */
package valrara.cms.base.databinding;

import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import valrara.cms.base.R;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

/**
 * Use the static factory methods {@link SsoShoppingListLandingBinding#inflate(android.view.LayoutInflater)}, {@link SsoShoppingListLandingBinding#inflate(android.view.LayoutInflater, android.view.ViewGroup, boolean)}, or {@link SsoShoppingListLandingBinding#bind(android.view.View)} to create a new instance.
 */
public final class SsoShoppingListLandingBinding implements androidx.viewbinding.ViewBinding {
  @androidx.annotation.NonNull
  private final androidx.drawerlayout.widget.DrawerLayout rootView;

  /**
   * Filled in bind from the cast root, so it is the same DrawerLayout object getRoot returns, not
   * a separate child.
   */
  @androidx.annotation.NonNull
  public final androidx.drawerlayout.widget.DrawerLayout drawerLayout;

  @androidx.annotation.NonNull
  public final ListView leftDrawer;

  @androidx.annotation.NonNull
  public final FloatingActionButton ssoListLandingFAB;

  @androidx.annotation.NonNull
  public final RecyclerView ssoListLandingRecyclerView;

  @androidx.annotation.NonNull
  public final TextView ssoNoListTextView;

  @androidx.annotation.NonNull
  public final ProgressBar ssoShoppingListLandingPB;

  private SsoShoppingListLandingBinding(@androidx.annotation.NonNull
      androidx.drawerlayout.widget.DrawerLayout rootView, @androidx.annotation.NonNull
      androidx.drawerlayout.widget.DrawerLayout drawerLayout,
      @androidx.annotation.NonNull ListView leftDrawer,
      @androidx.annotation.NonNull FloatingActionButton ssoListLandingFAB,
      @androidx.annotation.NonNull RecyclerView ssoListLandingRecyclerView,
      @androidx.annotation.NonNull TextView ssoNoListTextView,
      @androidx.annotation.NonNull ProgressBar ssoShoppingListLandingPB) {
    this.rootView = rootView;
    this.drawerLayout = drawerLayout;
    this.leftDrawer = leftDrawer;
    this.ssoListLandingFAB = ssoListLandingFAB;
    this.ssoListLandingRecyclerView = ssoListLandingRecyclerView;
    this.ssoNoListTextView = ssoNoListTextView;
    this.ssoShoppingListLandingPB = ssoShoppingListLandingPB;
  }

  @androidx.annotation.NonNull
  @Override
  public androidx.drawerlayout.widget.DrawerLayout getRoot() {
    return rootView;
  }

  @androidx.annotation.NonNull
  public static SsoShoppingListLandingBinding inflate(@androidx.annotation.NonNull
      android.view.LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @androidx.annotation.NonNull
  public static SsoShoppingListLandingBinding inflate(@androidx.annotation.NonNull
      android.view.LayoutInflater inflater, @androidx.annotation.Nullable
      android.view.ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches itself, so the parent only shapes layout parameters. With
    // attachToParent true, the parent must be non-null, or addView throws.
    android.view.View root = inflater.inflate(R.layout.sso_shopping_list_landing, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @androidx.annotation.NonNull
  public static SsoShoppingListLandingBinding bind(@androidx.annotation.NonNull
      android.view.View rootView) {
    int id;
    // Every failed lookup jumps past the return to the throw below, with id naming the child that
    // was just tried.
    missingId: {
      // The cast comes before any lookup, so a root of the wrong type fails with
      // ClassCastException even if every child is present.
      androidx.drawerlayout.widget.DrawerLayout drawerLayout = (androidx.drawerlayout.widget.DrawerLayout) rootView;
      // Order of checks: drawer list, FAB, recycler view, no-list text, progress bar. For example,
      // if the FAB and progress bar are both missing, only the FAB's id is reported.
      id = R.id.left_drawer;
      ListView leftDrawer = rootView.findViewById(id);
      if (leftDrawer == null) {
        break missingId;
      }

      id = R.id.ssoListLandingFAB;
      FloatingActionButton ssoListLandingFAB = rootView.findViewById(id);
      if (ssoListLandingFAB == null) {
        break missingId;
      }

      id = R.id.ssoListLandingRecyclerView;
      RecyclerView ssoListLandingRecyclerView = rootView.findViewById(id);
      if (ssoListLandingRecyclerView == null) {
        break missingId;
      }

      id = R.id.ssoNoListTextView;
      TextView ssoNoListTextView = rootView.findViewById(id);
      if (ssoNoListTextView == null) {
        break missingId;
      }

      // The last of the five lookups. Passing it means every NonNull field will receive a real
      // view.
      id = R.id.ssoShoppingListLandingPB;
      ProgressBar ssoShoppingListLandingPB = rootView.findViewById(id);
      if (ssoShoppingListLandingPB == null) {
        break missingId;
      }

      // The same DrawerLayout is passed as both rootView and drawerLayout.
      return new SsoShoppingListLandingBinding((androidx.drawerlayout.widget.DrawerLayout) rootView,
          drawerLayout, leftDrawer, ssoListLandingFAB, ssoListLandingRecyclerView,
          ssoNoListTextView, ssoShoppingListLandingPB);
    }
    // Turns the unresolved numeric id into its resource name so the exception message identifies
    // the view. The exception type is NullPointerException whichever child was missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
