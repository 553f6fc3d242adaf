/*
 * Inflates the recipe_grid_layout layout, whose root is a DrawerLayout holding a left drawer list,
 * a recipe grid, a progress bar and two message panels, and exposes them as typed final fields.
 * inflate passes the tree to bind. bind first takes drawerLayout from the root by casting, then
 * looks up the five children by id in constructor order. It throws a NullPointerException naming
 * the first child that is missing.
 */
package valrara.cms.base.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.viewbinding.ViewBinding;

import valrara.cms.base.R;

public final class RecipeGridLayoutBinding implements ViewBinding {
    @NonNull
    private final DrawerLayout rootView;

    /**
     * Always the same object as rootView, because bind takes it from the root rather than by a
     * lookup.
     */
    @NonNull
    public final DrawerLayout drawerLayout;

    @NonNull
    public final LinearLayout emptyRecipeView;

    @NonNull
    public final ListView leftDrawer;

    @NonNull
    public final LinearLayout noSearchResults;

    @NonNull
    public final GridView recipeGridView;

    @NonNull
    public final ProgressBar recipeProgressBar;

    /**
     * Private; only bind builds instances, after every child has been found.
     */
    private RecipeGridLayoutBinding(@NonNull DrawerLayout rootView,
            @NonNull DrawerLayout drawerLayout, @NonNull LinearLayout emptyRecipeView,
            @NonNull ListView leftDrawer, @NonNull LinearLayout noSearchResults,
            @NonNull GridView recipeGridView, @NonNull ProgressBar recipeProgressBar) {
        this.rootView = rootView;
        this.drawerLayout = drawerLayout;
        this.emptyRecipeView = emptyRecipeView;
        this.leftDrawer = leftDrawer;
        this.noSearchResults = noSearchResults;
        this.recipeGridView = recipeGridView;
        this.recipeProgressBar = recipeProgressBar;
    }

    @Override
    @NonNull
    public DrawerLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static RecipeGridLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflating without a parent leaves the root detached and without layout params from a
        // container.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static RecipeGridLayoutBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false, so attaching happens only through the addView below, which needs
        // a non-null parent when attachToParent is true.
        View root = inflater.inflate(R.layout.recipe_grid_layout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static RecipeGridLayoutBinding bind(@NonNull View rootView) {
        // The root view itself is the drawer layout.
        DrawerLayout drawerLayout = (DrawerLayout) rootView;
        // id holds the last looked-up view so a missing one can be reported by name.
        int id;
        // The DrawerLayout cast above runs before any lookup, so a root of another type fails with
        // ClassCastException and never reaches the missing-id message.
        missingId: {
            id = R.id.emptyRecipeView;
            LinearLayout emptyRecipeView = rootView.findViewById(id);
            if (emptyRecipeView == null) {
                break missingId;
            }

            // The id is left_drawer while the field is leftDrawer, so searches for this view by id
            // must use the underscore form; no_search_results below works the same way.
            id = R.id.left_drawer;
            ListView leftDrawer = rootView.findViewById(id);
            if (leftDrawer == null) {
                break missingId;
            }

            id = R.id.no_search_results;
            LinearLayout noSearchResults = rootView.findViewById(id);
            if (noSearchResults == null) {
                break missingId;
            }

            id = R.id.recipeGridView;
            GridView recipeGridView = rootView.findViewById(id);
            if (recipeGridView == null) {
                break missingId;
            }

            id = R.id.recipeProgressBar;
            ProgressBar recipeProgressBar = rootView.findViewById(id);
            if (recipeProgressBar == null) {
                break missingId;
            }

            // rootView and drawerLayout receive the same object here.
            return new RecipeGridLayoutBinding((DrawerLayout) rootView, drawerLayout,
                    emptyRecipeView, leftDrawer, noSearchResults, recipeGridView,
                    recipeProgressBar);
        }
        // Converts the failing id into its resource name for the exception message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
