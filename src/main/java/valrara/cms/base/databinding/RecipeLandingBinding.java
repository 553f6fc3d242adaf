/*
 * Holds typed references to the recipe_landing layout's DrawerLayout root and eight views found
 * under it, so callers look each view up only once. Both inflate overloads inflate that layout and
 * pass the tree to bind, and bind also accepts a tree inflated elsewhere. bind checks the ids in a
 * fixed order and constructs the binding only when each one is found; otherwise it throws with the
 * name of the first absent id. Each field is final and is set once by the private constructor.
 */
package valrara.cms.base.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageSwitcher;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.viewbinding.ViewBinding;

import valrara.cms.base.R;
import valrara.cms.base.views.widgets.CustomFontTextView;

public final class RecipeLandingBinding implements ViewBinding {
  /**
   * Returned by getRoot; bind passes the same cast root for this field and for drawerLayout, so
   * both fields name one object.
   */
  @NonNull
  private final DrawerLayout rootView;

  @NonNull
  public final DrawerLayout drawerLayout;

  @NonNull
  public final ProgressBar featuredProgress;

  @NonNull
  public final CustomFontTextView featuredRecipeText;

  @NonNull
  public final ListView filterSelections;

  @NonNull
  public final RelativeLayout imageSwitcherLayout;

  @NonNull
  public final ProgressBar landingProgress;

  @NonNull
  public final ListView leftDrawer;

  @NonNull
  public final ListView recipeCategories;

  @NonNull
  public final ImageSwitcher recipeImageSwitcher;

  private RecipeLandingBinding(@NonNull DrawerLayout rootView, @NonNull DrawerLayout drawerLayout,
      @NonNull ProgressBar featuredProgress, @NonNull CustomFontTextView featuredRecipeText,
      @NonNull ListView filterSelections, @NonNull RelativeLayout imageSwitcherLayout,
      @NonNull ProgressBar landingProgress, @NonNull ListView leftDrawer,
      @NonNull ListView recipeCategories, @NonNull ImageSwitcher recipeImageSwitcher) {
    this.rootView = rootView;
    this.drawerLayout = drawerLayout;
    this.featuredProgress = featuredProgress;
    this.featuredRecipeText = featuredRecipeText;
    this.filterSelections = filterSelections;
    this.imageSwitcherLayout = imageSwitcherLayout;
    this.landingProgress = landingProgress;
    this.leftDrawer = leftDrawer;
    this.recipeCategories = recipeCategories;
    this.recipeImageSwitcher = recipeImageSwitcher;
  }

  @Override
  @NonNull
  public DrawerLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RecipeLandingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RecipeLandingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach set to false lets LayoutInflater make layout params from the
    // parent, and the addView below does the attaching. With attachToParent true, parent must be
    // non-null, or addView throws NullPointerException.
    View root = inflater.inflate(R.layout.recipe_landing, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RecipeLandingBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view, with its id in "id".
    int id;
    // A failed lookup breaks out of this block with id still holding that lookup's id, so the
    // lines after the block run only on failure.
    missingId: {
      // A root that is not a DrawerLayout throws ClassCastException here, before any id is
      // checked.
      DrawerLayout drawerLayout = (DrawerLayout) rootView;

      id = R.id.featuredProgress;
      // findViewById searches the root and its descendants, and the result is cast on assignment,
      // so a view of another class under this id throws ClassCastException.
      ProgressBar featuredProgress = rootView.findViewById(id);
      if (featuredProgress == null) {
        break missingId;
      }

      id = R.id.featuredRecipeText;
      CustomFontTextView featuredRecipeText = rootView.findViewById(id);
      if (featuredRecipeText == null) {
        break missingId;
      }

      id = R.id.filterSelections;
      ListView filterSelections = rootView.findViewById(id);
      if (filterSelections == null) {
        break missingId;
      }

      id = R.id.imageSwitcherLayout;
      RelativeLayout imageSwitcherLayout = rootView.findViewById(id);
      if (imageSwitcherLayout == null) {
        break missingId;
      }

      id = R.id.landingProgress;
      ProgressBar landingProgress = rootView.findViewById(id);
      if (landingProgress == null) {
        break missingId;
      }

      id = R.id.left_drawer;
      ListView leftDrawer = rootView.findViewById(id);
      if (leftDrawer == null) {
        break missingId;
      }

      id = R.id.recipeCategories;
      ListView recipeCategories = rootView.findViewById(id);
      if (recipeCategories == null) {
        break missingId;
      }

      id = R.id.recipeImageSwitcher;
      ImageSwitcher recipeImageSwitcher = rootView.findViewById(id);
      if (recipeImageSwitcher == null) {
        break missingId;
      }

      return new RecipeLandingBinding((DrawerLayout) rootView, drawerLayout, featuredProgress,
          featuredRecipeText, filterSelections, imageSwitcherLayout, landingProgress, leftDrawer,
          recipeCategories, recipeImageSwitcher);
    }
    // Because of the check order, if featuredProgress and landingProgress are both absent, only
    // featuredProgress is named; getResourceName gives the full package:type/entry name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
