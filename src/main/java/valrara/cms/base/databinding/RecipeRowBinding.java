/*
 * Holds a row made of an image and a text label under a LinearLayout root. Both inflate methods
 * lead into bind, which finds the two children by id, image first. Only then does it build the
 * binding through the private constructor, so each public field is set once and is never null.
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

/**
 * ViewBinding implementation for the {@code recipe_row} layout.
 */
public final class RecipeRowBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView recipeRowImage;

  @NonNull
  public final CustomFontTextView recipeRowText;

  private RecipeRowBinding(@NonNull LinearLayout rootView, @NonNull ImageView recipeRowImage,
      @NonNull CustomFontTextView recipeRowText) {
    this.rootView = rootView;
    this.recipeRowImage = recipeRowImage;
    this.recipeRowText = recipeRowText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RecipeRowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RecipeRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here. Adding the view is left to the check below,
    // which needs a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.recipe_row, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RecipeRowBinding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first view that could not be found.
    int id;
    missingId: {
      // The image is checked first, so if both children are missing, the exception names
      // recipeRowImage.
      id = R.id.recipeRowImage;
      ImageView recipeRowImage = rootView.findViewById(id);
      if (recipeRowImage == null) {
        break missingId;
      }

      id = R.id.recipeRowText;
      CustomFontTextView recipeRowText = rootView.findViewById(id);
      if (recipeRowText == null) {
        break missingId;
      }

      // The view passed to bind must itself be a LinearLayout, or this cast fails.
      return new RecipeRowBinding((LinearLayout) rootView, recipeRowImage, recipeRowText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
