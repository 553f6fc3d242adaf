/*
 * Binds the stc_category_header_row layout, whose root must be a LinearLayout with one
 * CustomFontTextView inside it. Both inflate methods end in bind. bind finds the text view by id
 * and reuses the root as the listgrouplayout field. If the text view is absent, it throws a
 * NullPointerException naming its id.
 */
package valrara.cms.base.databinding;

import android.widget.LinearLayout;

import valrara.cms.base.R;
import valrara.cms.base.views.widgets.CustomFontTextView;

/**
 * Use the static factory methods {@link StcCategoryHeaderRowBinding#inflate(android.view.LayoutInflater)}, {@link StcCategoryHeaderRowBinding#inflate(android.view.LayoutInflater, android.view.ViewGroup, boolean)}, or {@link StcCategoryHeaderRowBinding#bind(android.view.View)} to create a new instance.
 */
public final class StcCategoryHeaderRowBinding implements androidx.viewbinding.ViewBinding {
  @androidx.annotation.NonNull
  private final android.widget.LinearLayout rootView;

  @androidx.annotation.NonNull
  public final CustomFontTextView lblListHeader;

  /**
   * Not a separate child: bind assigns the root LinearLayout here, so this and getRoot return the
   * same object.
   */
  @androidx.annotation.NonNull
  public final LinearLayout listgrouplayout;

  private StcCategoryHeaderRowBinding(@androidx.annotation.NonNull
      android.widget.LinearLayout rootView, @androidx.annotation.NonNull
      CustomFontTextView lblListHeader, @androidx.annotation.NonNull
      LinearLayout listgrouplayout) {
    this.rootView = rootView;
    this.lblListHeader = lblListHeader;
    this.listgrouplayout = listgrouplayout;
  }

  @androidx.annotation.NonNull
  @Override
  public android.widget.LinearLayout getRoot() {
    return rootView;
  }

  @androidx.annotation.NonNull
  public static StcCategoryHeaderRowBinding inflate(@androidx.annotation.NonNull
      android.view.LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @androidx.annotation.NonNull
  public static StcCategoryHeaderRowBinding inflate(@androidx.annotation.NonNull
      android.view.LayoutInflater inflater, @androidx.annotation.Nullable
      android.view.ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching so the parent only supplies layout parameters. When
    // attachToParent is true, addView is called on parent and fails if it is null.
    android.view.View root = inflater.inflate(R.layout.stc_category_header_row, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @androidx.annotation.NonNull
  public static StcCategoryHeaderRowBinding bind(@androidx.annotation.NonNull
      android.view.View rootView) {
    int id;
    // Only one lookup can fail here. Breaking out leaves id naming the header text view for the
    // message built after the block.
    missingId: {
      id = R.id.lblListHeader;
      CustomFontTextView lblListHeader = rootView.findViewById(id);
      if (lblListHeader == null) {
        break missingId;
      }

      // The root is cast rather than looked up, so a root that is not a LinearLayout throws
      // ClassCastException at this point, after the text view was found.
      LinearLayout listgrouplayout = (LinearLayout) rootView;

      return new StcCategoryHeaderRowBinding((android.widget.LinearLayout) rootView, lblListHeader,
          listgrouplayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
