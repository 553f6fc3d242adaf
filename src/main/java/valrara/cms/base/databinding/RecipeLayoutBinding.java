/*
 * Holds typed references to the recipe_layout layout's DrawerLayout root and five views under it:
 * two ListViews, two LinearLayouts and a progress bar. The inflate overloads inflate that layout
 * and pass the result to bind. bind checks each id in order and throws naming the first absent
 * one, constructing the binding only when all are found.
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
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.viewbinding.ViewBinding;

import valrara.cms.base.R;

public final class RecipeLayoutBinding implements ViewBinding {
  /**
   * Same object as drawerLayout, because bind passes one cast root for both.
   */
  @NonNull
  private final DrawerLayout rootView;

  @NonNull
  public final DrawerLayout drawerLayout;

  @NonNull
  public final LinearLayout emptyRecipeView;

  @NonNull
  public final ListView leftDrawer;

  @NonNull
  public final LinearLayout noSearchResults;

  @NonNull
  public final ListView recipeListView;

  @NonNull
  public final ProgressBar recipeProgressBar;

  private RecipeLayoutBinding(@NonNull DrawerLayout rootView, @NonNull DrawerLayout drawerLayout,
      @NonNull LinearLayout emptyRecipeView, @NonNull ListView leftDrawer,
      @NonNull LinearLayout noSearchResults, @NonNull ListView recipeListView,
      @NonNull ProgressBar recipeProgressBar) {
    this.rootView = rootView;
    this.drawerLayout = drawerLayout;
    this.emptyRecipeView = emptyRecipeView;
    this.leftDrawer = leftDrawer;
    this.noSearchResults = noSearchResults;
    this.recipeListView = recipeListView;
    this.recipeProgressBar = recipeProgressBar;
  }

  @Override
  @NonNull
  public DrawerLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RecipeLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RecipeLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent supplies layout params while attach is false; the addView below attaches the root,
    // and it needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.recipe_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RecipeLayoutBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view, with its id in "id".
    int id;
    // A failed lookup breaks out with id set to that lookup's id; only a failure reaches the lines
    // after the block.
    missingId: {
      // A root that is not a DrawerLayout throws ClassCastException here, before any id is
      // checked.
      DrawerLayout drawerLayout = (DrawerLayout) rootView;

      id = R.id.emptyRecipeView;
      LinearLayout emptyRecipeView = rootView.findViewById(id);
      if (emptyRecipeView == null) {
        break missingId;
      }

      id = R.id.left_drawer;
      ListView leftDrawer = rootView.findViewById(id);
      if (leftDrawer == null) {
        break missingId;
      }

      // Resource id no_search_results is bound to the noSearchResults field.
      id = R.id.no_search_results;
      LinearLayout noSearchResults = rootView.findViewById(id);
      if (noSearchResults == null) {
        break missingId;
      }

      id = R.id.recipeListView;
      ListView recipeListView = rootView.findViewById(id);
      if (recipeListView == null) {
        break missingId;
      }

      id = R.id.recipeProgressBar;
      ProgressBar recipeProgressBar = rootView.findViewById(id);
      if (recipeProgressBar == null) {
        break missingId;
      }

      return new RecipeLayoutBinding((DrawerLayout) rootView, drawerLayout, emptyRecipeView,
          leftDrawer, noSearchResults, recipeListView, recipeProgressBar);
    }
    // With emptyRecipeView and recipeProgressBar both absent, emptyRecipeView is named because it
    // is checked first; the name comes in package:type/entry form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
