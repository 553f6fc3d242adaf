/*
 * Binds the sso_list_edit_item layout, a LinearLayout holding a CustomFontEditText for a quantity
 * and a TextView for an item name. Both inflate methods route the inflated root through bind. bind
 * resolves the two child views in order and throws a NullPointerException naming the first missing
 * id. Otherwise it returns a binding whose public fields point at those views.
 */
package valrara.cms.base.databinding;

import android.widget.TextView;

import valrara.cms.base.R;
import valrara.cms.base.views.widgets.CustomFontEditText;

/**
 * Use the static factory methods {@link SsoListEditItemBinding#inflate(android.view.LayoutInflater)}, {@link SsoListEditItemBinding#inflate(android.view.LayoutInflater, android.view.ViewGroup, boolean)}, or {@link SsoListEditItemBinding#bind(android.view.View)} to create a new instance.
 */
public final class SsoListEditItemBinding implements androidx.viewbinding.ViewBinding {
  @androidx.annotation.NonNull
  private final android.widget.LinearLayout rootView;

  @androidx.annotation.NonNull
  public final CustomFontEditText ssoListAlertEditQuantity;

  @androidx.annotation.NonNull
  public final TextView ssoShoppingListEditItemName;

  private SsoListEditItemBinding(@androidx.annotation.NonNull android.widget.LinearLayout rootView,
      @androidx.annotation.NonNull CustomFontEditText ssoListAlertEditQuantity,
      @androidx.annotation.NonNull TextView ssoShoppingListEditItemName) {
    this.rootView = rootView;
    this.ssoListAlertEditQuantity = ssoListAlertEditQuantity;
    this.ssoShoppingListEditItemName = ssoShoppingListEditItemName;
  }

  @androidx.annotation.NonNull
  @Override
  public android.widget.LinearLayout getRoot() {
    return rootView;
  }

  @androidx.annotation.NonNull
  public static SsoListEditItemBinding inflate(@androidx.annotation.NonNull
      android.view.LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @androidx.annotation.NonNull
  public static SsoListEditItemBinding inflate(@androidx.annotation.NonNull
      android.view.LayoutInflater inflater, @androidx.annotation.Nullable
      android.view.ViewGroup parent, boolean attachToParent) {
    // Inflated detached so the parent only provides layout parameters. With attachToParent true,
    // parent must not be null, since addView is then called on it.
    android.view.View root = inflater.inflate(R.layout.sso_list_edit_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @androidx.annotation.NonNull
  public static SsoListEditItemBinding bind(@androidx.annotation.NonNull
      android.view.View rootView) {
    int id;
    // Each lookup that returns null breaks out to the shared error path below, which turns the
    // current id into its resource name for the message.
    missingId: {
      id = R.id.sso_list_alert_edit_quantity;
      CustomFontEditText ssoListAlertEditQuantity = rootView.findViewById(id);
      if (ssoListAlertEditQuantity == null) {
        break missingId;
      }

      // Checked second, so with both views missing the error names the quantity field, not this
      // one.
      id = R.id.ssoShoppingListEditItemName;
      TextView ssoShoppingListEditItemName = rootView.findViewById(id);
      if (ssoShoppingListEditItemName == null) {
        break missingId;
      }

      // The root is cast to LinearLayout only here, after both lookups pass. A root of another
      // type throws ClassCastException.
      return new SsoListEditItemBinding((android.widget.LinearLayout) rootView,
          ssoListAlertEditQuantity, ssoShoppingListEditItemName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
