/*
 * Binds the map_custom_info layout: a LinearLayout root holding an ImageView, a nested
 * LinearLayout and three CustomFontTextView fields. bind looks up all five children by id in
 * declaration order. Unlike the list item bindings, none of these fields is the root, so
 * mapFlagLayout is a separate child found by lookup. The first child not found stops the search
 * and is named in a NullPointerException.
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

public final class MapCustomInfoBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView invisibleimage;

  @NonNull
  public final LinearLayout mapFlagLayout;

  @NonNull
  public final CustomFontTextView mapInfoAddressLine1;

  @NonNull
  public final CustomFontTextView mapInfoCityStateZip;

  @NonNull
  public final CustomFontTextView mapInfoPhone;

  /**
   * Private, so instances come only from bind after all five lookups have succeeded.
   */
  private MapCustomInfoBinding(@NonNull LinearLayout rootView, @NonNull ImageView invisibleimage,
      @NonNull LinearLayout mapFlagLayout, @NonNull CustomFontTextView mapInfoAddressLine1,
      @NonNull CustomFontTextView mapInfoCityStateZip, @NonNull CustomFontTextView mapInfoPhone) {
    this.rootView = rootView;
    this.invisibleimage = invisibleimage;
    this.mapFlagLayout = mapFlagLayout;
    this.mapInfoAddressLine1 = mapInfoAddressLine1;
    this.mapInfoCityStateZip = mapInfoCityStateZip;
    this.mapInfoPhone = mapInfoPhone;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MapCustomInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MapCustomInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout params. Attaching is done separately below and needs a
    // non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.map_custom_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MapCustomInfoBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be reported by name.
    int id;
    // Breaking out of this label skips the return, so the throw below runs only when a lookup came
    // back null.
    missingId: {
      id = R.id.invisibleimage;
      ImageView invisibleimage = rootView.findViewById(id);
      if (invisibleimage == null) {
        break missingId;
      }

      id = R.id.mapFlagLayout;
      LinearLayout mapFlagLayout = rootView.findViewById(id);
      if (mapFlagLayout == null) {
        break missingId;
      }

      id = R.id.mapInfoAddressLine1;
      CustomFontTextView mapInfoAddressLine1 = rootView.findViewById(id);
      if (mapInfoAddressLine1 == null) {
        break missingId;
      }

      id = R.id.mapInfoCityStateZip;
      CustomFontTextView mapInfoCityStateZip = rootView.findViewById(id);
      if (mapInfoCityStateZip == null) {
        break missingId;
      }

      id = R.id.mapInfoPhone;
      CustomFontTextView mapInfoPhone = rootView.findViewById(id);
      if (mapInfoPhone == null) {
        break missingId;
      }

      // The root is cast only here, after every lookup has passed. A root that is not a
      // LinearLayout therefore fails with ClassCastException, not with the missing-view message.
      return new MapCustomInfoBinding((LinearLayout) rootView, invisibleimage, mapFlagLayout,
          mapInfoAddressLine1, mapInfoCityStateZip, mapInfoPhone);
    }
    // Resolves the last assigned id to its resource name for the error text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
