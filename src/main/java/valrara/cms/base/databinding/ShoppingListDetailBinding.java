/*
 * Wraps the shopping list detail form, a ScrollView whose subtree holds a category layout, a
 * category spinner and two custom-font edit texts for name and quantity. inflate builds the form
 * and passes its root to bind. bind resolves the four children in a fixed order, stops at the
 * first missing one, and only then builds the binding, so every field of an instance is non-null.
 */
package valrara.cms.base.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.Spinner;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import valrara.cms.base.R;
import valrara.cms.base.views.widgets.CustomFontEditText;

public final class ShoppingListDetailBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final LinearLayout categoryLayout;

  @NonNull
  public final Spinner categorySpinner;

  @NonNull
  public final CustomFontEditText nameEditText;

  @NonNull
  public final CustomFontEditText quantityEditText;

  /**
   * Private, so instances come only from bind after each view has been checked.
   */
  private ShoppingListDetailBinding(@NonNull ScrollView rootView,
      @NonNull LinearLayout categoryLayout, @NonNull Spinner categorySpinner,
      @NonNull CustomFontEditText nameEditText, @NonNull CustomFontEditText quantityEditText) {
    this.rootView = rootView;
    this.categoryLayout = categoryLayout;
    this.categorySpinner = categorySpinner;
    this.nameEditText = nameEditText;
    this.quantityEditText = quantityEditText;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static ShoppingListDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ShoppingListDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater uses parent only to make layout params and never attaches. With attachToParent
    // true, the next step adds the root and requires parent to be non-null.
    View root = inflater.inflate(R.layout.shopping_list_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ShoppingListDetailBinding bind(@NonNull View rootView) {
    // A missing child breaks out with its id, which names it in the exception.
    int id;
    missingId: {
      id = R.id.categoryLayout;
      LinearLayout categoryLayout = rootView.findViewById(id);
      if (categoryLayout == null) {
        break missingId;
      }

      id = R.id.categorySpinner;
      Spinner categorySpinner = rootView.findViewById(id);
      if (categorySpinner == null) {
        break missingId;
      }

      id = R.id.nameEditText;
      CustomFontEditText nameEditText = rootView.findViewById(id);
      if (nameEditText == null) {
        break missingId;
      }

      // Checked last, so it is named in the exception only when the three views before it were all
      // found.
      id = R.id.quantityEditText;
      CustomFontEditText quantityEditText = rootView.findViewById(id);
      if (quantityEditText == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a ScrollView.
      return new ShoppingListDetailBinding((ScrollView) rootView, categoryLayout, categorySpinner,
          nameEditText, quantityEditText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
