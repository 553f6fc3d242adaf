/*
 * Binds the main_menu_grid_item layout. inflate builds the views, attaches them to a parent only
 * on request, then delegates to bind. bind resolves the square image and the text child by id and
 * wraps them with the LinearLayout root. Binding stops at the first missing view with a
 * NullPointerException naming that view's id.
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
import valrara.cms.base.views.widgets.SquareImageView;

public final class MainMenuGridItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final SquareImageView gridviewImage;

  @NonNull
  public final CustomFontTextView gridviewText;

  private MainMenuGridItemBinding(@NonNull LinearLayout rootView,
      @NonNull SquareImageView gridviewImage, @NonNull CustomFontTextView gridviewText) {
    this.rootView = rootView;
    this.gridviewImage = gridviewImage;
    this.gridviewText = gridviewText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MainMenuGridItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MainMenuGridItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Not attaching during inflation keeps the returned view as the layout root; the parent, if
    // any, only provides layout parameters.
    View root = inflater.inflate(R.layout.main_menu_grid_item, parent, false);
    // A null parent combined with attachToParent true fails on this addView call.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MainMenuGridItemBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      // Lookups run in order, so if both views are missing, the reported id is gridviewImage,
      // because the first break wins.
      id = R.id.gridviewImage;
      SquareImageView gridviewImage = rootView.findViewById(id);
      if (gridviewImage == null) {
        break missingId;
      }

      id = R.id.gridviewText;
      CustomFontTextView gridviewText = rootView.findViewById(id);
      if (gridviewText == null) {
        break missingId;
      }

      // The cast requires a LinearLayout root; any other root type throws ClassCastException, not
      // the missing-view message.
      return new MainMenuGridItemBinding((LinearLayout) rootView, gridviewImage, gridviewText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
