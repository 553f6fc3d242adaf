/*
 * Binds the security-question selection layout, whose root is a LinearLayout holding one required
 * ListView. inflate builds the tree and passes it to bind, which returns a binding holding the
 * root and the list, or throws a NullPointerException naming the list's id if the layout has none.
 */
package valrara.cms.base.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import valrara.cms.base.R;

/**
 * A view binding class for the layout 'register_security_question_selection.xml'.
 */
public final class RegisterSecurityQuestionSelectionBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ListView securityQuestionList;

  private RegisterSecurityQuestionSelectionBinding(@NonNull LinearLayout rootView,
      @NonNull ListView securityQuestionList) {
    this.rootView = rootView;
    this.securityQuestionList = securityQuestionList;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RegisterSecurityQuestionSelectionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RegisterSecurityQuestionSelectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.register_security_question_selection, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RegisterSecurityQuestionSelectionBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Here id is assigned only on the failure path; the break follows that assignment, so id is
      // always set when the error block reads it.
      ListView securityQuestionList = rootView.findViewById(R.id.securityQuestionList);
      if (securityQuestionList == null) {
        id = R.id.securityQuestionList;
        break missingId;
      }
      // The root is cast to LinearLayout without a check, so a layout with a different root type
      // fails here with ClassCastException.
      return new RegisterSecurityQuestionSelectionBinding((LinearLayout) rootView,
          securityQuestionList);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
