/*
 * Binds the main_menu_list_item_text layout: a RelativeLayout root with two ImageViews and a
 * CustomFontTextView. bind checks listArrow, listImage and listText by id in that order and throws
 * a NullPointerException naming the first one absent. listLayout is the root itself, not a child.
 */
package valrara.cms.base.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import valrara.cms.base.R;
import valrara.cms.base.views.widgets.CustomFontTextView;

public final class MainMenuListItemTextBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView listArrow;

  @NonNull
  public final ImageView listImage;

  @NonNull
  public final RelativeLayout listLayout;

  @NonNull
  public final CustomFontTextView listText;

  private MainMenuListItemTextBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView listArrow, @NonNull ImageView listImage,
      @NonNull RelativeLayout listLayout, @NonNull CustomFontTextView listText) {
    this.rootView = rootView;
    this.listArrow = listArrow;
    this.listImage = listImage;
    this.listLayout = listLayout;
    this.listText = listText;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MainMenuListItemTextBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MainMenuListItemTextBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets the inflater create layout params without attaching. If attachToParent
    // is true, parent must be non-null for the addView call.
    View root = inflater.inflate(R.layout.main_menu_list_item_text, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MainMenuListItemTextBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be reported by name.
    int id;
    // Each break skips construction and reaches the throw with id naming the view that was not
    // found.
    missingId: {
      id = R.id.listArrow;
      ImageView listArrow = rootView.findViewById(id);
      if (listArrow == null) {
        break missingId;
      }

      id = R.id.listImage;
      ImageView listImage = rootView.findViewById(id);
      if (listImage == null) {
        break missingId;
      }

      // Cast from the root with no lookup, so id still holds the listImage value at this point.
      // That value is never reported, because a root of the wrong type throws ClassCastException
      // before the next lookup runs.
      RelativeLayout listLayout = (RelativeLayout) rootView;

      id = R.id.listText;
      CustomFontTextView listText = rootView.findViewById(id);
      if (listText == null) {
        break missingId;
      }

      return new MainMenuListItemTextBinding((RelativeLayout) rootView, listArrow, listImage,
          listLayout, listText);
    }
    // Builds the message from the resource name of the failed id, for example an id entry named
    // listText appears by that name rather than as an integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
