/*
 * Inflates the recipe_detail_stc layout, a ScrollView root holding text views for header,
 * ingredients, directions, nutrition and wine pairings, two TableLayouts, an image and a button,
 * and exposes fourteen of them as typed final fields. inflate hands the new tree to bind, which
 * finds each child by id in constructor order and stops at the first missing one with a
 * NullPointerException naming it. recipeDetailScrollview is not looked up but taken from the root,
 * so rootView and that field refer to the same ScrollView.
 */
package valrara.cms.base.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TableLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import valrara.cms.base.R;
import valrara.cms.base.views.widgets.CustomFontTextView;

public final class RecipeDetailStcBinding implements ViewBinding {
    @NonNull
    private final ScrollView rootView;

    @NonNull
    public final Button addIngredientButton;

    @NonNull
    public final CustomFontTextView directionsTV;

    @NonNull
    public final CustomFontTextView directionsText;

    @NonNull
    public final CustomFontTextView headerText;

    /**
     * Typed as TableLayout, unlike the LinearLayout with the same id in the recipe_detail binding,
     * so callers of the two screens must handle them separately.
     */
    @NonNull
    public final TableLayout ingredientList;

    @NonNull
    public final CustomFontTextView ingredientsText;

    @NonNull
    public final CustomFontTextView nutritionInfoText;

    @NonNull
    public final CustomFontTextView nutritionText;

    @NonNull
    public final LinearLayout recipeDetail;

    /**
     * Always the same object as rootView, because bind fills it from the root rather than from a
     * lookup.
     */
    @NonNull
    public final ScrollView recipeDetailScrollview;

    @NonNull
    public final ImageView recipeImageView;

    @NonNull
    public final CustomFontTextView recipeNameTV;

    /**
     * Also a TableLayout, paired with winePairingsText above it in lookup order.
     */
    @NonNull
    public final TableLayout wineList;

    @NonNull
    public final CustomFontTextView winePairingsText;

    /**
     * Private; only bind calls it, once every child has been found.
     */
    private RecipeDetailStcBinding(@NonNull ScrollView rootView,
            @NonNull Button addIngredientButton, @NonNull CustomFontTextView directionsTV,
            @NonNull CustomFontTextView directionsText, @NonNull CustomFontTextView headerText,
            @NonNull TableLayout ingredientList, @NonNull CustomFontTextView ingredientsText,
            @NonNull CustomFontTextView nutritionInfoText,
            @NonNull CustomFontTextView nutritionText, @NonNull LinearLayout recipeDetail,
            @NonNull ScrollView recipeDetailScrollview, @NonNull ImageView recipeImageView,
            @NonNull CustomFontTextView recipeNameTV, @NonNull TableLayout wineList,
            @NonNull CustomFontTextView winePairingsText) {
        this.rootView = rootView;
        this.addIngredientButton = addIngredientButton;
        this.directionsTV = directionsTV;
        this.directionsText = directionsText;
        this.headerText = headerText;
        this.ingredientList = ingredientList;
        this.ingredientsText = ingredientsText;
        this.nutritionInfoText = nutritionInfoText;
        this.nutritionText = nutritionText;
        this.recipeDetail = recipeDetail;
        this.recipeDetailScrollview = recipeDetailScrollview;
        this.recipeImageView = recipeImageView;
        this.recipeNameTV = recipeNameTV;
        this.wineList = wineList;
        this.winePairingsText = winePairingsText;
    }

    @Override
    @NonNull
    public ScrollView getRoot() {
        return rootView;
    }

    @NonNull
    public static RecipeDetailStcBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent is passed, so the root is returned detached and without parent-derived layout
        // params.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static RecipeDetailStcBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot stays false, and the manual addView below runs only when attachToParent is
        // true, which requires a non-null parent.
        View root = inflater.inflate(R.layout.recipe_detail_stc, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static RecipeDetailStcBinding bind(@NonNull View rootView) {
        // id holds the last looked-up view so a missing one can be reported by name.
        int id;
        // A null lookup breaks to the throw with id still holding that view's id. For example, if
        // nutritionText is missing, the seven views before it were found but are discarded, and
        // nothing from recipeDetail onward is looked up.
        missingId: {
            id = R.id.addIngredientButton;
            Button addIngredientButton = rootView.findViewById(id);
            if (addIngredientButton == null) {
                break missingId;
            }

            id = R.id.directionsTV;
            CustomFontTextView directionsTV = rootView.findViewById(id);
            if (directionsTV == null) {
                break missingId;
            }

            id = R.id.directionsText;
            CustomFontTextView directionsText = rootView.findViewById(id);
            if (directionsText == null) {
                break missingId;
            }

            id = R.id.headerText;
            CustomFontTextView headerText = rootView.findViewById(id);
            if (headerText == null) {
                break missingId;
            }

            id = R.id.ingredientList;
            TableLayout ingredientList = rootView.findViewById(id);
            if (ingredientList == null) {
                break missingId;
            }

            id = R.id.ingredientsText;
            CustomFontTextView ingredientsText = rootView.findViewById(id);
            if (ingredientsText == null) {
                break missingId;
            }

            id = R.id.nutritionInfoText;
            CustomFontTextView nutritionInfoText = rootView.findViewById(id);
            if (nutritionInfoText == null) {
                break missingId;
            }

            id = R.id.nutritionText;
            CustomFontTextView nutritionText = rootView.findViewById(id);
            if (nutritionText == null) {
                break missingId;
            }

            id = R.id.recipeDetail;
            LinearLayout recipeDetail = rootView.findViewById(id);
            if (recipeDetail == null) {
                break missingId;
            }

            // The root view itself is the scroll view.
            ScrollView recipeDetailScrollview = (ScrollView) rootView;

            // id is reassigned before each lookup, so the scroll-view step, which sets no id,
            // cannot leave a stale id in the error message.
            id = R.id.recipeImageView;
            ImageView recipeImageView = rootView.findViewById(id);
            if (recipeImageView == null) {
                break missingId;
            }

            id = R.id.recipeNameTV;
            CustomFontTextView recipeNameTV = rootView.findViewById(id);
            if (recipeNameTV == null) {
                break missingId;
            }

            id = R.id.wineList;
            TableLayout wineList = rootView.findViewById(id);
            if (wineList == null) {
                break missingId;
            }

            id = R.id.winePairingsText;
            CustomFontTextView winePairingsText = rootView.findViewById(id);
            if (winePairingsText == null) {
                break missingId;
            }

            // The ScrollView cast here matches the one used for recipeDetailScrollview, so a root
            // of another type fails with ClassCastException at the earlier cast.
            return new RecipeDetailStcBinding((ScrollView) rootView, addIngredientButton,
                    directionsTV, directionsText, headerText, ingredientList, ingredientsText,
                    nutritionInfoText, nutritionText, recipeDetail, recipeDetailScrollview,
                    recipeImageView, recipeNameTV, wineList, winePairingsText);
        }
        // Converts the failing id into its resource name so the exception text identifies the
        // view.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
