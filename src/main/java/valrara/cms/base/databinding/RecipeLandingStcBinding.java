/*
 * Holds typed references to the recipe_landing_stc layout's DrawerLayout root and sixteen more
 * views, among them six grid images, a scroll view and an expandable list. Both inflate overloads
 * inflate that layout and hand the tree to bind, and bind also accepts a tree built elsewhere.
 * bind walks the ids in a fixed order, stops at the first absent one and throws with its resource
 * name; only a full pass reaches the private constructor. The fields are final and never
 * reassigned.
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

public final class RecipeLandingStcBinding implements ViewBinding {
  /**
   * Backs getRoot and is the same object as drawerLayout, since bind passes one cast root for
   * both.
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
   * This binding types recipeCategories as a LinearLayout, while RecipeLandingBinding and
   * RecipeLandingStcFbBinding type the same id as a ListView, so code shared across these bindings
   * cannot assume one type.
   */
  @NonNull
  public final LinearLayout recipeCategories;

  @NonNull
  public final ExpandableListView recipeCategoryEL;

  @NonNull
  public final CustomFontTextView recipeweekST;

  @NonNull
  public final LinearLayout stcFeaturedRecipe;

  @NonNull
  public final ScrollView stcScrollview;

  /**
   * Arguments are positional and many share a type, such as the six ImageView grids; swapping two
   * of them still compiles but binds the wrong view to a field.
   */
  private RecipeLandingStcBinding(@NonNull DrawerLayout rootView,
      @NonNull DrawerLayout drawerLayout, @NonNull ProgressBar featuredProgress,
      @NonNull RelativeLayout featuredRecipeLayout, @NonNull ListView filterSelections,
      @NonNull ImageView gridBeef, @NonNull ImageView gridChicken, @NonNull ImageView gridDessert,
      @NonNull ImageView gridPork, @NonNull ImageView gridSeafood, @NonNull ImageView gridVeggie,
      @NonNull ProgressBar landingProgress, @NonNull ListView leftDrawer,
      @NonNull LinearLayout recipeCategories, @NonNull ExpandableListView recipeCategoryEL,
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
   * Inflates with no parent, so no container supplies layout params and the root is not added
   * anywhere.
   */
  @NonNull
  public static RecipeLandingStcBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RecipeLandingStcBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent but setting attach to false lets LayoutInflater derive layout params from the
    // parent, and the addView below then attaches the root. Setting attachToParent true with a
    // null parent throws NullPointerException.
    View root = inflater.inflate(R.layout.recipe_landing_stc, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RecipeLandingStcBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view, with its id in "id".
    int id;
    // Each failed check breaks out with id holding that lookup's id, so the code after the block
    // is reached only on failure.
    missingId: {
      // The root must be a DrawerLayout; anything else throws ClassCastException before the first
      // id is checked.
      DrawerLayout drawerLayout = (DrawerLayout) rootView;

      id = R.id.featuredProgress;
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

      // Six grid image lookups follow, in beef, chicken, dessert, pork, seafood and veggie order,
      // and each must find an ImageView or bind fails at that grid.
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
      LinearLayout recipeCategories = rootView.findViewById(id);
      if (recipeCategories == null) {
        break missingId;
      }

      id = R.id.recipeCategoryEL;
      // findViewById searches the whole tree under the root; a view of another class under this id
      // throws ClassCastException on assignment.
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

      id = R.id.stcScrollview;
      ScrollView stcScrollview = rootView.findViewById(id);
      if (stcScrollview == null) {
        break missingId;
      }

      return new RecipeLandingStcBinding((DrawerLayout) rootView, drawerLayout, featuredProgress,
          featuredRecipeLayout, filterSelections, gridBeef, gridChicken, gridDessert, gridPork,
          gridSeafood, gridVeggie, landingProgress, leftDrawer, recipeCategories, recipeCategoryEL,
          recipeweekST, stcFeaturedRecipe, stcScrollview);
    }
    // Example: with gridPork and stcScrollview both absent, the check order makes gridPork the one
    // named; getResourceName turns the int id into its package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
