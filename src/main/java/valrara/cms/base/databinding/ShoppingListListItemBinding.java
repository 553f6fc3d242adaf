/*
 * Wraps a shopping list row, a LinearLayout holding an image, a title, a detail text, a check
 * button, a quantity layout, and increase and decrease arrows. inflate builds the row and calls
 * bind on its root. bind looks up the seven children in a fixed order and breaks out at the first
 * one missing, so a binding is built only when all seven exist.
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

public final class ShoppingListListItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView decreaseQuantityArrow;

  @NonNull
  public final CustomFontTextView detail;

  @NonNull
  public final ImageView image;

  @NonNull
  public final ImageView increaseQuantityArrow;

  @NonNull
  public final ImageView listCheckButton;

  @NonNull
  public final LinearLayout quantityArrowLayout;

  @NonNull
  public final CustomFontTextView title;

  /**
   * Reachable only from bind, which has already checked each of the seven views.
   */
  private ShoppingListListItemBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView decreaseQuantityArrow, @NonNull CustomFontTextView detail,
      @NonNull ImageView image, @NonNull ImageView increaseQuantityArrow,
      @NonNull ImageView listCheckButton, @NonNull LinearLayout quantityArrowLayout,
      @NonNull CustomFontTextView title) {
    this.rootView = rootView;
    this.decreaseQuantityArrow = decreaseQuantityArrow;
    this.detail = detail;
    this.image = image;
    this.increaseQuantityArrow = increaseQuantityArrow;
    this.listCheckButton = listCheckButton;
    this.quantityArrowLayout = quantityArrowLayout;
    this.title = title;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ShoppingListListItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Leaves the row detached and without container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ShoppingListListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent supplies only layout params here, and the inflater never attaches. A true
    // attachToParent needs a non-null parent for the addView below.
    View root = inflater.inflate(R.layout.shopping_list_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ShoppingListListItemBinding bind(@NonNull View rootView) {
    // A missing child breaks out with its id, which names it in the exception.
    int id;
    missingId: {
      // The lookup order is decreaseQuantityArrow, detail, image, increaseQuantityArrow,
      // listCheckButton, quantityArrowLayout, title, and only the first missing view is reported.
      id = R.id.decreaseQuantityArrow;
      ImageView decreaseQuantityArrow = rootView.findViewById(id);
      if (decreaseQuantityArrow == null) {
        break missingId;
      }

      id = R.id.detail;
      CustomFontTextView detail = rootView.findViewById(id);
      if (detail == null) {
        break missingId;
      }

      id = R.id.image;
      ImageView image = rootView.findViewById(id);
      if (image == null) {
        break missingId;
      }

      id = R.id.increaseQuantityArrow;
      ImageView increaseQuantityArrow = rootView.findViewById(id);
      if (increaseQuantityArrow == null) {
        break missingId;
      }

      id = R.id.listCheckButton;
      ImageView listCheckButton = rootView.findViewById(id);
      if (listCheckButton == null) {
        break missingId;
      }

      id = R.id.quantityArrowLayout;
      LinearLayout quantityArrowLayout = rootView.findViewById(id);
      if (quantityArrowLayout == null) {
        break missingId;
      }

      // Example: if every view but title is found, the six earlier checks pass, id is left at
      // R.id.title, and the exception names title.
      id = R.id.title;
      CustomFontTextView title = rootView.findViewById(id);
      if (title == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a LinearLayout.
      return new ShoppingListListItemBinding((LinearLayout) rootView, decreaseQuantityArrow, detail,
          image, increaseQuantityArrow, listCheckButton, quantityArrowLayout, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
