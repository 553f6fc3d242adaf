/*
 * Binds the sso_shopping_list_external_insert layout, a LinearLayout holding an ImageButton, a
 * ListView and an EditText. Both inflate methods hand the root to bind. bind resolves the three
 * children one after another and returns a binding with public fields for each. If any child is
 * absent, it throws a NullPointerException naming the first missing id.
 */
package valrara.cms.base.databinding;

import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ListView;

import valrara.cms.base.R;

/**
 * Use the static factory methods {@link SsoShoppingListExternalInsertBinding#inflate(android.view.LayoutInflater)}, {@link SsoShoppingListExternalInsertBinding#inflate(android.view.LayoutInflater, android.view.ViewGroup, boolean)}, or {@link SsoShoppingListExternalInsertBinding#bind(android.view.View)} to create a new instance.
 */
public final class SsoShoppingListExternalInsertBinding implements androidx.viewbinding.ViewBinding {
  @androidx.annotation.NonNull
  private final android.widget.LinearLayout rootView;

  @androidx.annotation.NonNull
  public final ImageButton ssoShoppingListAddNewListButton;

  @androidx.annotation.NonNull
  public final ListView ssoShoppingListList;

  @androidx.annotation.NonNull
  public final EditText ssoShoppingListNewListET;

  private SsoShoppingListExternalInsertBinding(@androidx.annotation.NonNull
      android.widget.LinearLayout rootView, @androidx.annotation.NonNull
      ImageButton ssoShoppingListAddNewListButton, @androidx.annotation.NonNull
      ListView ssoShoppingListList, @androidx.annotation.NonNull EditText ssoShoppingListNewListET) {
    this.rootView = rootView;
    this.ssoShoppingListAddNewListButton = ssoShoppingListAddNewListButton;
    this.ssoShoppingListList = ssoShoppingListList;
    this.ssoShoppingListNewListET = ssoShoppingListNewListET;
  }

  @androidx.annotation.NonNull
  @Override
  public android.widget.LinearLayout getRoot() {
    return rootView;
  }

  @androidx.annotation.NonNull
  public static SsoShoppingListExternalInsertBinding inflate(@androidx.annotation.NonNull
      android.view.LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @androidx.annotation.NonNull
  public static SsoShoppingListExternalInsertBinding inflate(@androidx.annotation.NonNull
      android.view.LayoutInflater inflater, @androidx.annotation.Nullable
      android.view.ViewGroup parent, boolean attachToParent) {
    // Always inflated with attach false so the parent only supplies layout parameters. A true flag
    // then calls addView on parent, which throws if parent is null.
    android.view.View root = inflater.inflate(R.layout.sso_shopping_list_external_insert, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @androidx.annotation.NonNull
  public static SsoShoppingListExternalInsertBinding bind(@androidx.annotation.NonNull
      android.view.View rootView) {
    int id;
    // Any null lookup breaks out of this labeled block, and id still holds that lookup's
    // identifier for the error message after it.
    missingId: {
      // The lookup order is button, then list, then text field. This order decides which id is
      // reported when more than one view is missing.
      id = R.id.ssoShoppingListAddNewListButton;
      ImageButton ssoShoppingListAddNewListButton = rootView.findViewById(id);
      if (ssoShoppingListAddNewListButton == null) {
        break missingId;
      }

      id = R.id.ssoShoppingListList;
      ListView ssoShoppingListList = rootView.findViewById(id);
      if (ssoShoppingListList == null) {
        break missingId;
      }

      // When this text field is the only view absent, the message names its id even though the
      // button and list were found.
      id = R.id.ssoShoppingListNewListET;
      EditText ssoShoppingListNewListET = rootView.findViewById(id);
      if (ssoShoppingListNewListET == null) {
        break missingId;
      }

      // The root is cast to LinearLayout only after all three lookups succeed. A root of another
      // type throws ClassCastException here.
      return new SsoShoppingListExternalInsertBinding((android.widget.LinearLayout) rootView,
          ssoShoppingListAddNewListButton, ssoShoppingListList, ssoShoppingListNewListET);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
