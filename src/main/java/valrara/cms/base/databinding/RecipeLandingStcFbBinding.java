/*
 * Holds typed references to the recipe_landing_stc_fb layout's DrawerLayout root and sixteen more
 * views. These carry the same names as in RecipeLandingStcBinding, but recipeCategories is typed
 * as a ListView. The inflate overloads inflate that layout and pass the tree to bind, and bind
 * also works on a tree inflated elsewhere. bind checks the ids in a fixed order and throws naming
 * the first absent one; only otherwise does it call the private constructor, which sets each final
 * field exactly once.
 */
package valrara.cms.base.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.viewbinding.ViewBinding;

import valrara.cms.base.R;
import valrara.cms.base.views.widgets.CustomFontTextView;

public final class RecipeLandingStcFbBinding implements ViewBinding {
  /**
   * Backs getRoot; bind supplies the same cast root for this field and for drawerLayout, so both
   * refer to one DrawerLayout.
   */
  @NonNull
  private final DrawerLayout rootView;

  @NonNull
  public final DrawerLayout drawerLayout;

  @NonNull
  public final ProgressBar featuredProgress;

  @NonNull
  public final RelativeLayout featuredRecipeLayout;

  @NonNull
  public final ListView filterSelections;

  @NonNull
  public final ImageView gridBeef;

  @NonNull
  public final ImageView gridChicken;

  @NonNull
  public final ImageView gridDessert;

  @NonNull
  public final ImageView gridPork;

  @NonNull
  public final ImageView gridSeafood;

  @NonNull
  public final ImageView gridVeggie;

  @NonNull
  public final ProgressBar landingProgress;

  @NonNull
  public final ListView leftDrawer;

  /**
   * A ListView here, while the matching field in RecipeLandingStcBinding is a LinearLayout, so
   * code written against one binding cannot take this field from the other unchanged.
   */
  @NonNull
  public final ListView recipeCategories;

  @NonNull
  public final ExpandableListView recipeCategoryEL;

  @NonNull
  public final CustomFontTextView recipeweekST;

  @NonNull
  public final LinearLayout stcFeaturedRecipe;

  @NonNull
  public final ScrollView stcScrollview;

  /**
   * Parameters are positional and several share a type, such as the six ImageView grids and the
   * three ListViews; a swapped argument still compiles but binds the wrong view.
   */
  private RecipeLandingStcFbBinding(@NonNull DrawerLayout rootView,
      @NonNull DrawerLayout drawerLayout, @NonNull ProgressBar featuredProgress,
      @NonNull RelativeLayout featuredRecipeLayout, @NonNull ListView filterSelections,
      @NonNull ImageView gridBeef, @NonNull ImageView gridChicken, @NonNull ImageView gridDessert,
      @NonNull ImageView gridPork, @NonNull ImageView gridSeafood, @NonNull ImageView gridVeggie,
      @NonNull ProgressBar landingProgress, @NonNull ListView leftDrawer,
      @NonNull ListView recipeCategories, @NonNull ExpandableListView recipeCategoryEL,
      @NonNull CustomFontTextView recipeweekST, @NonNull LinearLayout stcFeaturedRecipe,
      @NonNull ScrollView stcScrollview) {
    this.rootView = rootView;
    this.drawerLayout = drawerLayout;
    this.featuredProgress = featuredProgress;
    this.featuredRecipeLayout = featuredRecipeLayout;
    this.filterSelections = filterSelections;
    this.gridBeef = gridBeef;
    this.gridChicken = gridChicken;
    this.gridDessert = gridDessert;
    this.gridPork = gridPork;
    this.gridSeafood = gridSeafood;
    this.gridVeggie = gridVeggie;
    this.landingProgress = landingProgress;
    this.leftDrawer = leftDrawer;
    this.recipeCategories = recipeCategories;
    this.recipeCategoryEL = recipeCategoryEL;
    this.recipeweekST = recipeweekST;
    this.stcFeaturedRecipe = stcFeaturedRecipe;
    this.stcScrollview = stcScrollview;
  }

  @Override
  @NonNull
  public DrawerLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates without a parent, so no layout params come from a container and the root is left
   * unattached.
   */
  @NonNull
  public static RecipeLandingStcFbBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RecipeLandingStcFbBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent is given with attach set to false so LayoutInflater can create layout params from it,
    // and addView attaches the root afterwards. A null parent with attachToParent true throws
    // NullPointerException.
    View root = inflater.inflate(R.layout.recipe_landing_stc_fb, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RecipeLandingStcFbBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view, with its id in "id".
    int id;
    // On each failed lookup, control breaks out with id set to that lookup's id; the statements
    // after the block run only then.
    missingId: {
      // The cast comes before the lookups, so a root other than a DrawerLayout throws
      // ClassCastException rather than the missing-view error.
      DrawerLayout drawerLayout = (DrawerLayout) rootView;

      id = R.id.featuredProgress;
      // findViewById returns the first view with this id in the root's tree, so if two views share
      // the id, only that first one is bound.
      ProgressBar featuredProgress = rootView.findViewById(id);
      if (featuredProgress == null) {
        break missingId;
      }

      id = R.id.featuredRecipeLayout;
      RelativeLayout featuredRecipeLayout = rootView.findViewById(id);
      if (featuredRecipeLayout == null) {
        break missingId;
      }

      id = R.id.filterSelections;
      ListView filterSelections = rootView.findViewById(id);
      if (filterSelections == null) {
        break missingId;
      }

      id = R.id.gridBeef;
      ImageView gridBeef = rootView.findViewById(id);
      if (gridBeef == null) {
        break missingId;
      }

      id = R.id.gridChicken;
      ImageView gridChicken = rootView.findViewById(id);
      if (gridChicken == null) {
        break missingId;
      }

      id = R.id.gridDessert;
      ImageView gridDessert = rootView.findViewById(id);
      if (gridDessert == null) {
        break missingId;
      }

      id = R.id.gridPork;
      ImageView gridPork = rootView.findViewById(id);
      if (gridPork == null) {
        break missingId;
      }

      id = R.id.gridSeafood;
      ImageView gridSeafood = rootView.findViewById(id);
      if (gridSeafood == null) {
        break missingId;
      }

      id = R.id.gridVeggie;
      ImageView gridVeggie = rootView.findViewById(id);
      if (gridVeggie == null) {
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
      // The layout must declare this id as a ListView; another type causes ClassCastException,
      // not the missing-view error.
      ListView recipeCategories = rootView.findViewById(id);
      if (recipeCategories == null) {
        break missingId;
      }

      id = R.id.recipeCategoryEL;
      ExpandableListView recipeCategoryEL = rootView.findViewById(id);
      if (recipeCategoryEL == null) {
        break missingId;
      }

      id = R.id.recipeweekST;
      CustomFontTextView recipeweekST = rootView.findViewById(id);
      if (recipeweekST == null) {
        break missingId;
      }

      id = R.id.stcFeaturedRecipe;
      LinearLayout stcFeaturedRecipe = rootView.findViewById(id);
      if (stcFeaturedRecipe == null) {
        break missingId;
      }

      // This is the last check; getting past it means all sixteen lookups succeeded and the
      // constructor below receives only non-null views.
      id = R.id.stcScrollview;
      ScrollView stcScrollview = rootView.findViewById(id);
      if (stcScrollview == null) {
        break missingId;
      }

      return new RecipeLandingStcFbBinding((DrawerLayout) rootView, drawerLayout, featuredProgress,
          featuredRecipeLayout, filterSelections, gridBeef, gridChicken, gridDessert, gridPork,
          gridSeafood, gridVeggie, landingProgress, leftDrawer, recipeCategories, recipeCategoryEL,
          recipeweekST, stcFeaturedRecipe, stcScrollview);
    }
    // Example: if gridChicken and recipeweekST are both absent, gridChicken is checked first and
    // is the one named; getResourceName expands the id to its package:type/entry name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
