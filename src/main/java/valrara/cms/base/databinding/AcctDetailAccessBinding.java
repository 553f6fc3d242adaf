/*
 * Binds the acct_detail_access layout, whose root must be a LinearLayout, to its single required
 * child, the acctDetailPass edit field. Inflating runs through bind, which either returns a
 * binding holding both views or throws NullPointerException naming the missing id.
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
import valrara.cms.base.views.widgets.CustomFontEditText;

public final class AcctDetailAccessBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CustomFontEditText acctDetailPass;

  private AcctDetailAccessBinding(@NonNull LinearLayout rootView,
      @NonNull CustomFontEditText acctDetailPass) {
    this.rootView = rootView;
    this.acctDetailPass = acctDetailPass;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AcctDetailAccessBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AcctDetailAccessBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches the root; with attachToParent true and a null parent, addView
    // throws.
    View root = inflater.inflate(R.layout.acct_detail_access, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AcctDetailAccessBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.acctDetailPass;
      CustomFontEditText acctDetailPass = rootView.findViewById(id);
      if (acctDetailPass == null) {
        break missingId;
      }

      // The root is cast only after the child is found, so a missing field is reported before a
      // wrong root type would throw ClassCastException.
      return new AcctDetailAccessBinding((LinearLayout) rootView, acctDetailPass);
    }
    // Only acctDetailPass is searched for, so id here always names that view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
