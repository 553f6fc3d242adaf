/*
 * Wraps one row view whose root is a RelativeLayout and keeps its checkbox container, checkbox and
 * label as final public fields. Both inflate methods end in bind, and bind can also wrap a view
 * that already exists. bind finds every child by id, in a fixed order, before the private
 * constructor runs, so a binding is never built with a missing child.
 */
package valrara.cms.base.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import valrara.cms.base.R;
import valrara.cms.base.views.widgets.CustomFontTextView;

/**
 * ViewBinding implementation for the {@code recipe_minor_cat_row} layout.
 */
public final class RecipeMinorCatRowBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout checkBoxView;

  @NonNull
  public final CheckBox minorCatCB;

  @NonNull
  public final CustomFontTextView minorCatName;

  private RecipeMinorCatRowBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout checkBoxView, @NonNull CheckBox minorCatCB,
      @NonNull CustomFontTextView minorCatName) {
    this.rootView = rootView;
    this.checkBoxView = checkBoxView;
    this.minorCatCB = minorCatCB;
    this.minorCatName = minorCatName;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RecipeMinorCatRowBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, no container layout params are applied to the row, and the row is not
    // attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RecipeMinorCatRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent while attachToRoot is false lets the inflater build layout params for the
    // row. The row is attached below only on request, so parent must not be null when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.recipe_minor_cat_row, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RecipeMinorCatRowBinding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first view that could not be found.
    int id;
    missingId: {
      id = R.id.checkBoxView;
      LinearLayout checkBoxView = rootView.findViewById(id);
      if (checkBoxView == null) {
        break missingId;
      }

      id = R.id.minorCatCB;
      CheckBox minorCatCB = rootView.findViewById(id);
      if (minorCatCB == null) {
        break missingId;
      }

      id = R.id.minorCatName;
      CustomFontTextView minorCatName = rootView.findViewById(id);
      if (minorCatName == null) {
        break missingId;
      }

      // The cast assumes the layout's root is a RelativeLayout, and any other root type makes this
      // throw.
      return new RecipeMinorCatRowBinding((RelativeLayout) rootView, checkBoxView, minorCatCB,
          minorCatName);
    }
    // For example, if checkBoxView is found but minorCatCB is not, id still holds R.id.minorCatCB,
    // and that resource name goes into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
