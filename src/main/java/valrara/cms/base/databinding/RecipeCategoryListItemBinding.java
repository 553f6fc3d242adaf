/*
 * Inflates the recipe_category_list_item layout, a LinearLayout holding one custom-font text view,
 * and wraps both in a binding object. The inflate overloads delegate to bind, which requires the
 * recipeCatText child and throws a NullPointerException naming its id when it is absent.
 */
package valrara.cms.base.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import valrara.cms.base.R;
import valrara.cms.base.views.widgets.CustomFontTextView;

public final class RecipeCategoryListItemBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final CustomFontTextView recipeCatText;

    /**
     * Reached only from bind after recipeCatText was found, so both fields are non-null.
     */
    private RecipeCategoryListItemBinding(@NonNull LinearLayout rootView,
            @NonNull CustomFontTextView recipeCatText) {
        this.rootView = rootView;
        this.recipeCatText = recipeCatText;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static RecipeCategoryListItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static RecipeCategoryListItemBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false here; when attachToParent is true the root is added afterwards,
        // which needs a non-null parent.
        View root = inflater.inflate(R.layout.recipe_category_list_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static RecipeCategoryListItemBinding bind(@NonNull View rootView) {
        // id holds the last looked-up view so a missing one can be reported by name.
        int id;
        // With a single child, id can only ever hold R.id.recipeCatText when the throw below is
        // reached.
        missingId: {
            id = R.id.recipeCatText;
            CustomFontTextView recipeCatText = rootView.findViewById(id);
            if (recipeCatText == null) {
                break missingId;
            }

            // The cast throws ClassCastException if the given root is not a LinearLayout, even
            // though the child lookup succeeded.
            return new RecipeCategoryListItemBinding((LinearLayout) rootView, recipeCatText);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
