/*
 * Binds the main_menu_list_item layout, a LinearLayout root holding two ImageViews. bind finds
 * listArrow and listImage by id and throws a NullPointerException naming the first one absent. The
 * root itself is reused as listLayout, so listLayout and getRoot return the same object.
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

public final class MainMenuListItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView listArrow;

  @NonNull
  public final ImageView listImage;

  @NonNull
  public final LinearLayout listLayout;

  private MainMenuListItemBinding(@NonNull LinearLayout rootView, @NonNull ImageView listArrow,
      @NonNull ImageView listImage, @NonNull LinearLayout listLayout) {
    this.rootView = rootView;
    this.listArrow = listArrow;
    this.listImage = listImage;
    this.listLayout = listLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MainMenuListItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MainMenuListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here. Attaching happens below when requested, and
    // that step requires a non-null parent.
    View root = inflater.inflate(R.layout.main_menu_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MainMenuListItemBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be reported by name.
    int id;
    // A missing view breaks out of this block to the throw below, with id still holding the lookup
    // that failed.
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

      // Taken from the root without a lookup. A root that is not a LinearLayout throws
      // ClassCastException here instead of the missing-view error.
      LinearLayout listLayout = (LinearLayout) rootView;

      return new MainMenuListItemBinding((LinearLayout) rootView, listArrow, listImage, listLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
