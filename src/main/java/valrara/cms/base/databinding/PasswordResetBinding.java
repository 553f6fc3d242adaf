/*
 * Binds the password_reset layout: a LinearLayout root with a Button and two CustomFontEditText
 * inputs. bind looks up changePassButton, confirmNewPass and newPass in that order and throws a
 * NullPointerException naming the first missing id. The root is cast to LinearLayout only when the
 * result is constructed.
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

public final class PasswordResetBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button changePassButton;

  @NonNull
  public final CustomFontEditText confirmNewPass;

  @NonNull
  public final CustomFontEditText newPass;

  /**
   * Private, so instances come only from bind, once all three children have been found.
   */
  private PasswordResetBinding(@NonNull LinearLayout rootView, @NonNull Button changePassButton,
      @NonNull CustomFontEditText confirmNewPass, @NonNull CustomFontEditText newPass) {
    this.rootView = rootView;
    this.changePassButton = changePassButton;
    this.confirmNewPass = confirmNewPass;
    this.newPass = newPass;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PasswordResetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PasswordResetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent without attaching gives the root matching layout params. A true
    // attachToParent needs a non-null parent.
    View root = inflater.inflate(R.layout.password_reset, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PasswordResetBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be reported by name.
    int id;
    // A failed lookup leaves this block early, and the throw below reports the id that was being
    // searched.
    missingId: {
      id = R.id.changePassButton;
      Button changePassButton = rootView.findViewById(id);
      if (changePassButton == null) {
        break missingId;
      }

      id = R.id.confirmNewPass;
      CustomFontEditText confirmNewPass = rootView.findViewById(id);
      if (confirmNewPass == null) {
        break missingId;
      }

      id = R.id.newPass;
      CustomFontEditText newPass = rootView.findViewById(id);
      if (newPass == null) {
        break missingId;
      }

      return new PasswordResetBinding((LinearLayout) rootView, changePassButton, confirmNewPass,
          newPass);
    }
    // getResourceName gives the full name of the missing id, so the error points at the exact
    // view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
