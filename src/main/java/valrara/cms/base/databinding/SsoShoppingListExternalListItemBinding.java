/*
 * Binds the sso_shopping_list_external_list_item layout, whose root must be a LinearLayout
 * containing one TextView. Inflation routes through bind. bind finds the TextView by id and
 * exposes the root twice: through getRoot and through the ssoShoppingListRow field. A missing
 * TextView ends in a NullPointerException naming its id.
 */
package valrara.cms.base.databinding;

import android.widget.LinearLayout;
import android.widget.TextView;

import valrara.cms.base.R;

/**
 * Use the static factory methods {@link SsoShoppingListExternalListItemBinding#inflate(android.view.LayoutInflater)}, {@link SsoShoppingListExternalListItemBinding#inflate(android.view.LayoutInflater, android.view.ViewGroup, boolean)}, or {@link SsoShoppingListExternalListItemBinding#bind(android.view.View)} to create a new instance.
 */
public final class SsoShoppingListExternalListItemBinding implements androidx.viewbinding.ViewBinding {
  @androidx.annotation.NonNull
  private final android.widget.LinearLayout rootView;

  @androidx.annotation.NonNull
  public final TextView ssoShoppingListName;

  /**
   * Refers to the same LinearLayout as rootView, because bind fills both from one cast of the
   * root.
   */
  @androidx.annotation.NonNull
  public final LinearLayout ssoShoppingListRow;

  private SsoShoppingListExternalListItemBinding(@androidx.annotation.NonNull LinearLayout rootView,
      @androidx.annotation.NonNull TextView ssoShoppingListName,
      @androidx.annotation.NonNull LinearLayout ssoShoppingListRow) {
    this.rootView = rootView;
    this.ssoShoppingListName = ssoShoppingListName;
    this.ssoShoppingListRow = ssoShoppingListRow;
  }

  @androidx.annotation.NonNull
  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  @androidx.annotation.NonNull
  public static SsoShoppingListExternalListItemBinding inflate(@androidx.annotation.NonNull
      android.view.LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @androidx.annotation.NonNull
  public static SsoShoppingListExternalListItemBinding inflate(@androidx.annotation.NonNull
      android.view.LayoutInflater inflater, @androidx.annotation.Nullable
      android.view.ViewGroup parent, boolean attachToParent) {
    // Inflated detached so the parent only sets layout parameters. Attaching by hand throws if
    // attachToParent is true and parent is null.
    android.view.View root = inflater.inflate(R.layout.sso_shopping_list_external_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @androidx.annotation.NonNull
  public static SsoShoppingListExternalListItemBinding bind(@androidx.annotation.NonNull
      android.view.View rootView) {
    int id;
    // The single lookup below is the only way out of this block besides the return. On failure, id
    // is left naming the TextView for the error path.
    missingId: {
      id = R.id.ssoShoppingListName;
      TextView ssoShoppingListName = rootView.findViewById(id);
      if (ssoShoppingListName == null) {
        break missingId;
      }

      // No lookup is done for the row. The root itself is cast, so a non-LinearLayout root throws
      // ClassCastException here after the name view was found.
      LinearLayout ssoShoppingListRow = (LinearLayout) rootView;

      return new SsoShoppingListExternalListItemBinding((LinearLayout) rootView, ssoShoppingListName,
          ssoShoppingListRow);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
