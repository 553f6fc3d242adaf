/*
 * Inflates the recipe_grid_item layout, a LinearLayout with an image and a custom-font title, and
 * exposes both children as final fields. inflate passes the new view to bind. bind looks up
 * recipeGridImage, then recipeGridTitle, and throws a NullPointerException naming whichever is
 * missing first.
 */
package valrara.cms.base.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import valrara.cms.base.R;
import valrara.cms.base.views.widgets.CustomFontTextView;

public final class RecipeGridItemBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final ImageView recipeGridImage;

    @NonNull
    public final CustomFontTextView recipeGridTitle;

    /**
     * Private, so every instance comes from bind with both children already found.
     */
    private RecipeGridItemBinding(@NonNull LinearLayout rootView,
            @NonNull ImageView recipeGridImage, @NonNull CustomFontTextView recipeGridTitle) {
        this.rootView = rootView;
        this.recipeGridImage = recipeGridImage;
        this.recipeGridTitle = recipeGridTitle;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static RecipeGridItemBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent is given, so the root is returned detached and without parent-derived layout
        // params.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static RecipeGridItemBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false; the root is added to the parent only when attachToParent is true,
        // which requires parent to be non-null.
        View root = inflater.inflate(R.layout.recipe_grid_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static RecipeGridItemBinding bind(@NonNull View rootView) {
        // id holds the last looked-up view so a missing one can be reported by name.
        int id;
        // If recipeGridImage is missing, id holds its id and the title is never looked up; if only
        // the title is missing, id holds the title's id.
        missingId: {
            id = R.id.recipeGridImage;
            ImageView recipeGridImage = rootView.findViewById(id);
            if (recipeGridImage == null) {
                break missingId;
            }

            id = R.id.recipeGridTitle;
            CustomFontTextView recipeGridTitle = rootView.findViewById(id);
            if (recipeGridTitle == null) {
                break missingId;
            }

            // The cast throws ClassCastException when the root is not a LinearLayout.
            return new RecipeGridItemBinding((LinearLayout) rootView, recipeGridImage,
                    recipeGridTitle);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
