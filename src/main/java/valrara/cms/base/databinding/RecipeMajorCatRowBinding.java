/*
 * Binds the recipe_major_cat_row layout, a LinearLayout root with two CustomFontTextView views,
 * majorCat and minorCat. inflate builds the row and passes it to bind, which either returns the
 * binding or throws naming the first absent id.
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

public final class RecipeMajorCatRowBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CustomFontTextView majorCat;

  @NonNull
  public final CustomFontTextView minorCat;

  private RecipeMajorCatRowBinding(@NonNull LinearLayout rootView,
      @NonNull CustomFontTextView majorCat, @NonNull CustomFontTextView minorCat) {
    this.rootView = rootView;
    this.majorCat = majorCat;
    this.minorCat = minorCat;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RecipeMajorCatRowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RecipeMajorCatRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Layout params come from parent while attach is false; with attachToParent true, parent must
    // be non-null for addView.
    View root = inflater.inflate(R.layout.recipe_major_cat_row, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RecipeMajorCatRowBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view, with its id in "id".
    int id;
    // Unlike the drawer bindings, the root is not cast until construction, so a root of another
    // class passes both lookups and only then throws ClassCastException.
    missingId: {
      id = R.id.majorCat;
      CustomFontTextView majorCat = rootView.findViewById(id);
      if (majorCat == null) {
        break missingId;
      }

      id = R.id.minorCat;
      CustomFontTextView minorCat = rootView.findViewById(id);
      if (minorCat == null) {
        break missingId;
      }

      return new RecipeMajorCatRowBinding((LinearLayout) rootView, majorCat, minorCat);
    }
    // If both ids are absent, majorCat is named because it is checked first.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
