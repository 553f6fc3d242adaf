/*
 * Binds the sso_landing_row layout, whose root must be a LinearLayout, and exposes the single
 * TextView found inside it. Both inflate methods delegate to bind. bind looks that TextView up by
 * id and either returns the binding or throws a NullPointerException naming the id that was
 * absent.
 */
package valrara.cms.base.databinding;

import android.widget.TextView;

import valrara.cms.base.R;

/**
 * Use the static factory methods {@link SsoLandingRowBinding#inflate(android.view.LayoutInflater)}, {@link SsoLandingRowBinding#inflate(android.view.LayoutInflater, android.view.ViewGroup, boolean)}, or {@link SsoLandingRowBinding#bind(android.view.View)} to create a new instance.
 */
public final class SsoLandingRowBinding implements androidx.viewbinding.ViewBinding {
  @androidx.annotation.NonNull
  private final android.widget.LinearLayout rootView;

  @androidx.annotation.NonNull
  public final TextView ssoLandingRecyclerViewItem;

  private SsoLandingRowBinding(@androidx.annotation.NonNull
      android.widget.LinearLayout rootView, @androidx.annotation.NonNull
      TextView ssoLandingRecyclerViewItem) {
    this.rootView = rootView;
    this.ssoLandingRecyclerViewItem = ssoLandingRecyclerViewItem;
  }

  @androidx.annotation.NonNull
  @Override
  public android.widget.LinearLayout getRoot() {
    return rootView;
  }

  @androidx.annotation.NonNull
  public static SsoLandingRowBinding inflate(@androidx.annotation.NonNull
      android.view.LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @androidx.annotation.NonNull
  public static SsoLandingRowBinding inflate(@androidx.annotation.NonNull
      android.view.LayoutInflater inflater, @androidx.annotation.Nullable
      android.view.ViewGroup parent, boolean attachToParent) {
    // Always inflated detached so the parent only contributes layout parameters. Attachment then
    // happens via addView, which throws if attachToParent is true but parent is null.
    android.view.View root = inflater.inflate(R.layout.sso_landing_row, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @androidx.annotation.NonNull
  public static SsoLandingRowBinding bind(@androidx.annotation.NonNull android.view.View rootView) {
    int id;
    // Leaving this labeled block early carries the unresolved id to the throw below. Reaching the
    // end of the block is impossible, because it always returns.
    missingId: {
      id = R.id.ssoLandingRecyclerViewItem;
      TextView ssoLandingRecyclerViewItem = rootView.findViewById(id);
      if (ssoLandingRecyclerViewItem == null) {
        break missingId;
      }

      // A root that is not a LinearLayout makes this cast throw ClassCastException after the text
      // view lookup has succeeded.
      return new SsoLandingRowBinding((android.widget.LinearLayout) rootView, ssoLandingRecyclerViewItem);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
