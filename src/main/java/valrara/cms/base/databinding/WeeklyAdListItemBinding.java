/*
 * Wraps one inflated weekly ad row and exposes its views as final fields, so callers resolve them
 * once instead of calling findViewById repeatedly. Both inflate methods build the hierarchy and
 * pass it to bind, the single place that looks up and checks every child view. bind can also be
 * called on a root that was inflated elsewhere.
 */
package valrara.cms.base.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import valrara.cms.base.R;
import valrara.cms.base.views.widgets.CustomFontTextView;

public final class WeeklyAdListItemBinding implements ViewBinding {
  private final LinearLayout rootView;

  /**
   * Same object as rootView: bind casts the root itself rather than searching for a child.
   */
  public final LinearLayout adLayout;

  public final Button addToListButton;

  public final CustomFontTextView detail;

  public final ImageView image;

  public final CustomFontTextView title;

  public final CustomFontTextView validdates;

  /**
   * Private, so every instance comes from bind, which has already rejected any null view.
   */
  private WeeklyAdListItemBinding(LinearLayout rootView, LinearLayout adLayout,
      Button addToListButton, CustomFontTextView detail, ImageView image,
      CustomFontTextView title, CustomFontTextView validdates) {
    this.rootView = rootView;
    this.adLayout = adLayout;
    this.addToListButton = addToListButton;
    this.detail = detail;
    this.image = image;
    this.title = title;
    this.validdates = validdates;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WeeklyAdListItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WeeklyAdListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false makes the inflater return the layout's own root rather than parent, which is
    // what bind needs. The attach is done by addView instead, so parent must be non-null whenever
    // attachToParent is true.
    View root = inflater.inflate(R.layout.weekly_ad_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WeeklyAdListItemBinding bind(@NonNull View rootView) {
    // Set before each lookup, so after a break it names the view that was absent. For example, if
    // detail is missing, id still equals R.id.detail.
    int id;
    missingId: {
      // If the root is not a LinearLayout, this cast throws ClassCastException instead of the
      // missing-view error.
      LinearLayout adLayout = (LinearLayout) rootView;

      id = R.id.addToListButton;
      Button addToListButton = rootView.findViewById(id);
      if (addToListButton == null) {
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

      id = R.id.title;
      CustomFontTextView title = rootView.findViewById(id);
      if (title == null) {
        break missingId;
      }

      id = R.id.validdates;
      CustomFontTextView validdates = rootView.findViewById(id);
      if (validdates == null) {
        break missingId;
      }

      return new WeeklyAdListItemBinding((LinearLayout) rootView, adLayout, addToListButton, detail,
          image, title, validdates);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
