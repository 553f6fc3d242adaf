/*
 * Inflates the recipe_filters layout and exposes its recipe count text view and two list views as
 * typed final fields over a LinearLayout root. inflate delegates to bind, which looks up
 * recipeCount, recipeFiltersList and subCategoryFilterList in that order. It throws a
 * NullPointerException naming the first one that is absent.
 */
package valrara.cms.base.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import valrara.cms.base.R;
import valrara.cms.base.views.widgets.CustomFontTextView;

public final class RecipeFiltersBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final CustomFontTextView recipeCount;

    @NonNull
    public final ListView recipeFiltersList;

    @NonNull
    public final ListView subCategoryFilterList;

    /**
     * Private, so instances exist only after bind has found all three children.
     */
    private RecipeFiltersBinding(@NonNull LinearLayout rootView,
            @NonNull CustomFontTextView recipeCount, @NonNull ListView recipeFiltersList,
            @NonNull ListView subCategoryFilterList) {
        this.rootView = rootView;
        this.recipeCount = recipeCount;
        this.recipeFiltersList = recipeFiltersList;
        this.subCategoryFilterList = subCategoryFilterList;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static RecipeFiltersBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates without a parent, so the root is not attached and gets no layout params from a
        // container.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static RecipeFiltersBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent is given to the inflater only for layout params; the root is added to it
        // afterwards if attachToParent is true, which then needs a non-null parent.
        View root = inflater.inflate(R.layout.recipe_filters, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static RecipeFiltersBinding bind(@NonNull View rootView) {
        // id holds the last looked-up view so a missing one can be reported by name.
        int id;
        // The first missing child breaks to the throw. For example, if recipeFiltersList is
        // missing, id holds its id and subCategoryFilterList is never looked up.
        missingId: {
            id = R.id.recipeCount;
            CustomFontTextView recipeCount = rootView.findViewById(id);
            if (recipeCount == null) {
                break missingId;
            }

            id = R.id.recipeFiltersList;
            ListView recipeFiltersList = rootView.findViewById(id);
            if (recipeFiltersList == null) {
                break missingId;
            }

            id = R.id.subCategoryFilterList;
            ListView subCategoryFilterList = rootView.findViewById(id);
            if (subCategoryFilterList == null) {
                break missingId;
            }

            // The LinearLayout cast fails with ClassCastException if bind is given a root of
            // another type.
            return new RecipeFiltersBinding((LinearLayout) rootView, recipeCount, recipeFiltersList,
                    subCategoryFilterList);
        }
        // getResourceName turns the failing id into its full resource name for the exception
        // message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
