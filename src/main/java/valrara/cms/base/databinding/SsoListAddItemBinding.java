/*
 * Binds the sso_list_add_item layout, a LinearLayout holding two CustomFontEditText fields, one
 * for a quantity and one for the text to add. Inflating always ends in bind. bind looks up both
 * fields in a fixed order and builds the binding only when both exist. Otherwise it throws a
 * NullPointerException naming the first one not found.
 */
package valrara.cms.base.databinding;

import valrara.cms.base.R;
import valrara.cms.base.views.widgets.CustomFontEditText;

/**
 * Use the static factory methods {@link SsoListAddItemBinding#inflate(android.view.LayoutInflater)}, {@link SsoListAddItemBinding#inflate(android.view.LayoutInflater, android.view.ViewGroup, boolean)}, or {@link SsoListAddItemBinding#bind(android.view.View)} to create a new instance.
 */
public final class SsoListAddItemBinding implements androidx.viewbinding.ViewBinding {
  @androidx.annotation.NonNull
  private final android.widget.LinearLayout rootView;

  @androidx.annotation.NonNull
  public final CustomFontEditText ssoListItemQuantity;

  @androidx.annotation.NonNull
  public final CustomFontEditText ssoListItemToAddText;

  private SsoListAddItemBinding(@androidx.annotation.NonNull android.widget.LinearLayout rootView,
      @androidx.annotation.NonNull CustomFontEditText ssoListItemQuantity,
      @androidx.annotation.NonNull CustomFontEditText ssoListItemToAddText) {
    this.rootView = rootView;
    this.ssoListItemQuantity = ssoListItemQuantity;
    this.ssoListItemToAddText = ssoListItemToAddText;
  }

  @androidx.annotation.NonNull
  @Override
  public android.widget.LinearLayout getRoot() {
    return rootView;
  }

  @androidx.annotation.NonNull
  public static SsoListAddItemBinding inflate(@androidx.annotation.NonNull
      android.view.LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @androidx.annotation.NonNull
  public static SsoListAddItemBinding inflate(@androidx.annotation.NonNull
      android.view.LayoutInflater inflater, @androidx.annotation.Nullable
      android.view.ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches directly, so the parent only supplies layout parameters. A
    // requested attach with a null parent throws at addView.
    android.view.View root = inflater.inflate(R.layout.sso_list_add_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @androidx.annotation.NonNull
  public static SsoListAddItemBinding bind(@androidx.annotation.NonNull android.view.View rootView) {
    int id;
    // id is overwritten before each lookup, so a break out of this block always carries the
    // identifier of the lookup that just failed.
    missingId: {
      id = R.id.sso_list_item_quantity;
      CustomFontEditText ssoListItemQuantity = rootView.findViewById(id);
      if (ssoListItemQuantity == null) {
        break missingId;
      }

      // Reached only when the quantity field exists. If this second lookup fails, the error
      // reports the to-add text field's id, not the quantity's.
      id = R.id.sso_list_item_to_add_text;
      CustomFontEditText ssoListItemToAddText = rootView.findViewById(id);
      if (ssoListItemToAddText == null) {
        break missingId;
      }

      // The cast to LinearLayout runs only after both lookups succeed, so a wrong root type throws
      // ClassCastException instead of a missing-id error.
      return new SsoListAddItemBinding((android.widget.LinearLayout) rootView, ssoListItemQuantity,
          ssoListItemToAddText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
