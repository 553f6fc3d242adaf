/*
 * Exposes the three child views of the account_detail_pass layout as typed fields under a
 * LinearLayout root: two buttons and a CustomFontEditText. Both inflate overloads build the view
 * tree and pass it to bind, which finds each child by id and stops at the first one that is
 * missing.
 */
package valrara.cms.base.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import valrara.cms.base.R;
import valrara.cms.base.views.widgets.CustomFontEditText;

public final class AccountDetailPassBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button acctDetailCancel;

  @NonNull
  public final Button acctDetailOK;

  @NonNull
  public final CustomFontEditText passwordCheck;

  private AccountDetailPassBinding(@NonNull LinearLayout rootView, @NonNull Button acctDetailCancel,
      @NonNull Button acctDetailOK, @NonNull CustomFontEditText passwordCheck) {
    this.rootView = rootView;
    this.acctDetailCancel = acctDetailCancel;
    this.acctDetailOK = acctDetailOK;
    this.passwordCheck = passwordCheck;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AccountDetailPassBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AccountDetailPassBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets the inflater give the root layout params based on that parent, while
    // false holds off attaching it. When attachToParent is true, parent must be non-null because
    // addView is called on it.
    View root = inflater.inflate(R.layout.account_detail_pass, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AccountDetailPassBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so a missing view can be named in the exception.
    int id;
    missingId: {
      id = R.id.acctDetailCancel;
      Button acctDetailCancel = rootView.findViewById(id);
      if (acctDetailCancel == null) {
        break missingId;
      }

      id = R.id.acctDetailOK;
      Button acctDetailOK = rootView.findViewById(id);
      if (acctDetailOK == null) {
        break missingId;
      }

      id = R.id.passwordCheck;
      CustomFontEditText passwordCheck = rootView.findViewById(id);
      if (passwordCheck == null) {
        break missingId;
      }

      // The cast requires the view passed in to be a LinearLayout itself; any other root type
      // throws ClassCastException here even when all three children were found.
      return new AccountDetailPassBinding((LinearLayout) rootView, acctDetailCancel, acctDetailOK,
          passwordCheck);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
