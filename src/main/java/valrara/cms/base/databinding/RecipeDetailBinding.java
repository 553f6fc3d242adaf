/*
 * Inflates the recipe_detail layout and exposes eleven of its children as typed final fields: text
 * views for serves, directions, ingredients and the recipe name, a button, an image, a scroll view
 * and two linear layouts. inflate creates the view tree and hands it to bind. bind looks up each
 * child in the same order as the constructor parameters and constructs the object only when all
 * eleven are present. A missing child stops the lookups at that point and raises a
 * NullPointerException that names its resource. The root passed to bind must be a LinearLayout.
 */
package valrara.cms.base.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import valrara.cms.base.R;
import valrara.cms.base.views.widgets.CustomFontTextView;

public final class RecipeDetailBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    /**
     * Named exactly as its id, R.id.ServesText, capital letter included, unlike the other fields.
     */
    @NonNull
    public final CustomFontTextView ServesText;

    @NonNull
    public final Button addIngredientButton;

    @NonNull
    public final CustomFontTextView directionsTV;

    @NonNull
    public final CustomFontTextView directionsText;

    /**
     * ingredientList is a LinearLayout here, while the recipe_detail_stc binding types the same id
     * as a TableLayout, so code shared between the two screens must not assume one type.
     */
    @NonNull
    public final LinearLayout ingredientList;

    @NonNull
    public final CustomFontTextView ingredientsText;

    @NonNull
    public final LinearLayout recipeDetail;

    /**
     * Found as a child by id here, whereas the recipe_detail_stc binding takes its scroll view
     * from the root itself.
     */
    @NonNull
    public final ScrollView recipeDetailScrollview;

    @NonNull
    public final ImageView recipeImageView;

    @NonNull
    public final CustomFontTextView recipeNameTV;

    @NonNull
    public final CustomFontTextView servesNum;

    /**
     * Private, so the only way to get an instance is through bind, after every view has been
     * checked for null.
     */
    private RecipeDetailBinding(@NonNull LinearLayout rootView,
            @NonNull CustomFontTextView ServesText, @NonNull Button addIngredientButton,
            @NonNull CustomFontTextView directionsTV, @NonNull CustomFontTextView directionsText,
            @NonNull LinearLayout ingredientList, @NonNull CustomFontTextView ingredientsText,
            @NonNull LinearLayout recipeDetail, @NonNull ScrollView recipeDetailScrollview,
            @NonNull ImageView recipeImageView, @NonNull CustomFontTextView recipeNameTV,
            @NonNull CustomFontTextView servesNum) {
        this.rootView = rootView;
        this.ServesText = ServesText;
        this.addIngredientButton = addIngredientButton;
        this.directionsTV = directionsTV;
        this.directionsText = directionsText;
        this.ingredientList = ingredientList;
        this.ingredientsText = ingredientsText;
        this.recipeDetail = recipeDetail;
        this.recipeDetailScrollview = recipeDetailScrollview;
        this.recipeImageView = recipeImageView;
        this.recipeNameTV = recipeNameTV;
        this.servesNum = servesNum;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static RecipeDetailBinding inflate(@NonNull LayoutInflater inflater) {
        // Without a parent, the inflated root gets no layout params from a container and is not
        // attached anywhere.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static RecipeDetailBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflates with attachToRoot false so the parent only contributes layout params; attaching
        // happens below and needs parent to be non-null.
        View root = inflater.inflate(R.layout.recipe_detail, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static RecipeDetailBinding bind(@NonNull View rootView) {
        // id holds the last looked-up view so a missing one can be reported by name.
        int id;
        // Each step sets id before its lookup, so a break always reports the view that was just
        // missed. For example, if ingredientList is absent, ServesText through directionsText have
        // been found, and ingredientsText onward are never looked up.
        missingId: {
            id = R.id.ServesText;
            CustomFontTextView ServesText = rootView.findViewById(id);
            if (ServesText == null) {
                break missingId;
            }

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

            id = R.id.ingredientList;
            LinearLayout ingredientList = rootView.findViewById(id);
            if (ingredientList == null) {
                break missingId;
            }

            id = R.id.ingredientsText;
            CustomFontTextView ingredientsText = rootView.findViewById(id);
            if (ingredientsText == null) {
                break missingId;
            }

            id = R.id.recipeDetail;
            // findViewById also matches the view it is called on, so if the root itself carries
            // the recipeDetail id, this field and rootView are the same object.
            LinearLayout recipeDetail = rootView.findViewById(id);
            if (recipeDetail == null) {
                break missingId;
            }

            id = R.id.recipeDetailScrollview;
            ScrollView recipeDetailScrollview = rootView.findViewById(id);
            if (recipeDetailScrollview == null) {
                break missingId;
            }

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

            id = R.id.servesNum;
            CustomFontTextView servesNum = rootView.findViewById(id);
            if (servesNum == null) {
                break missingId;
            }

            // The LinearLayout cast throws ClassCastException if bind was given a root of another
            // type.
            return new RecipeDetailBinding((LinearLayout) rootView, ServesText, addIngredientButton,
                    directionsTV, directionsText, ingredientList, ingredientsText, recipeDetail,
                    recipeDetailScrollview, recipeImageView, recipeNameTV, servesNum);
        }
        // getResourceName yields the full package, type and entry name for the id that failed,
        // which is then appended to the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
