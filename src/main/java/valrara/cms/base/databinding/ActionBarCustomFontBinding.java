/*
 * Binds the action_bar_custom_font layout, whose root must be a RelativeLayout, to its customTitle
 * text view. Both inflate overloads end in bind, which looks up customTitle under the root. It
 * then either wraps the two views in a new binding or throws NullPointerException naming the
 * missing id.
 */
package valrara.cms.base.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import valrara.cms.base.R;
import valrara.cms.base.views.widgets.CustomFontTextView;

public final class ActionBarCustomFontBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final CustomFontTextView customTitle;

  private ActionBarCustomFontBinding(@NonNull RelativeLayout rootView,
      @NonNull CustomFontTextView customTitle) {
    this.rootView = rootView;
    this.customTitle = customTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActionBarCustomFontBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActionBarCustomFontBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach set to false lets the inflater build layout params of the
    // parent's type without adding the view; attaching is done below when asked for.
    View root = inflater.inflate(R.layout.action_bar_custom_font, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActionBarCustomFontBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.customTitle;
      CustomFontTextView customTitle = rootView.findViewById(id);
      if (customTitle == null) {
        break missingId;
      }

      // If the root is not a RelativeLayout, this cast throws ClassCastException, which is a
      // different exception from the NullPointerException used for a missing title.
      return new ActionBarCustomFontBinding((RelativeLayout) rootView, customTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
