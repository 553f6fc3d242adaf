/*
 * Bundles the root LinearLayout of the category list item layout with its image and custom-font
 * name view, so callers reach them as fields rather than through repeated lookups. Both inflate
 * overloads build the tree from R.layout.stc_category_list_item and hand it to bind. bind can also
 * wrap a tree inflated elsewhere, and it throws if either child is absent.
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

public final class StcCategoryListItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView categoryImage;

  @NonNull
  public final CustomFontTextView categoryName;

  private StcCategoryListItemBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView categoryImage, @NonNull CustomFontTextView categoryName) {
    this.rootView = rootView;
    this.categoryImage = categoryImage;
    this.categoryName = categoryName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static StcCategoryListItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static StcCategoryListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is given so its layout parameters apply, but attaching is done below by addView,
    // so attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.stc_category_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static StcCategoryListItemBinding bind(@NonNull View rootView) {
    // Leaves the block with the ID of the first missing view.
    int id;
    // Lookups run in field order. If the image is found and the name is missing, id holds
    // R.id.categoryName at the break, so the message names that view.
    missingId: {
      id = R.id.categoryImage;
      ImageView categoryImage = rootView.findViewById(id);
      if (categoryImage == null) {
        break missingId;
      }

      id = R.id.categoryName;
      CustomFontTextView categoryName = rootView.findViewById(id);
      if (categoryName == null) {
        break missingId;
      }

      return new StcCategoryListItemBinding((LinearLayout) rootView, categoryImage, categoryName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
