/*
 * Inflates the recipe_ingredient_list_item layout, a TableLayout root with an add button and a
 * custom-font text view, and exposes both children as final fields. inflate passes the new view to
 * bind. bind looks up indAddToList, then recipeCatText, and throws a NullPointerException naming
 * the first one that is missing.
 */
package valrara.cms.base.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TableLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import valrara.cms.base.R;
import valrara.cms.base.views.widgets.CustomFontTextView;

public final class RecipeIngredientListItemBinding implements ViewBinding {
    @NonNull
    private final TableLayout rootView;

    @NonNull
    public final Button indAddToList;

    /**
     * Shares the recipeCatText id with the category list item binding, but here it sits inside a
     * TableLayout root rather than a LinearLayout.
     */
    @NonNull
    public final CustomFontTextView recipeCatText;

    /**
     * Private, so instances come only from bind once both children were found.
     */
    private RecipeIngredientListItemBinding(@NonNull TableLayout rootView,
            @NonNull Button indAddToList, @NonNull CustomFontTextView recipeCatText) {
        this.rootView = rootView;
        this.indAddToList = indAddToList;
        this.recipeCatText = recipeCatText;
    }

    @Override
    @NonNull
    public TableLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static RecipeIngredientListItemBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, the root is returned detached and without layout params from a
        // container.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static RecipeIngredientListItemBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false; the root is added to the parent only when attachToParent is true,
        // and then parent must not be null.
        View root = inflater.inflate(R.layout.recipe_ingredient_list_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static RecipeIngredientListItemBinding bind(@NonNull View rootView) {
        // id holds the last looked-up view so a missing one can be reported by name.
        int id;
        // If indAddToList is missing, id holds its id and recipeCatText is never looked up;
        // otherwise a missing recipeCatText is the one reported.
        missingId: {
            id = R.id.indAddToList;
            Button indAddToList = rootView.findViewById(id);
            if (indAddToList == null) {
                break missingId;
            }

            id = R.id.recipeCatText;
            CustomFontTextView recipeCatText = rootView.findViewById(id);
            if (recipeCatText == null) {
                break missingId;
            }

            // The cast throws ClassCastException when bind receives a root that is not a
            // TableLayout.
            return new RecipeIngredientListItemBinding((TableLayout) rootView, indAddToList,
                    recipeCatText);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
