/*
 * Binds the alert layout, a RelativeLayout root with a message CustomFontTextView, a cancel
 * control that is also a CustomFontTextView, and a CustomFontButton for login. The inflate
 * overloads produce the view tree and bind maps the three views to final fields, throwing with the
 * first missing id's name if any lookup fails.
 */
package valrara.cms.base.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import valrara.cms.base.R;
import valrara.cms.base.views.widgets.CustomFontButton;
import valrara.cms.base.views.widgets.CustomFontTextView;

public final class AlertLayoutBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final CustomFontTextView alertText;

  /**
   * Typed as a CustomFontTextView, not a button, so button-specific code cannot take this field as
   * one without a cast.
   */
  @NonNull
  public final CustomFontTextView cancelButton;

  @NonNull
  public final CustomFontButton loginButton;

  private AlertLayoutBinding(@NonNull RelativeLayout rootView,
      @NonNull CustomFontTextView alertText, @NonNull CustomFontTextView cancelButton,
      @NonNull CustomFontButton loginButton) {
    this.rootView = rootView;
    this.alertText = alertText;
    this.cancelButton = cancelButton;
    this.loginButton = loginButton;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AlertLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent and no attachment, leaving the root without container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AlertLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is attached only by the addView below; a true flag with a null parent throws a
    // NullPointerException there.
    View root = inflater.inflate(R.layout.alert_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AlertLayoutBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id for the error message.
    int id;
    // Order is alertText, cancelButton, loginButton; if alertText exists but cancelButton does
    // not, the message names cancelButton and loginButton is not searched.
    missingId: {
      id = R.id.alertText;
      CustomFontTextView alertText = rootView.findViewById(id);
      if (alertText == null) {
        break missingId;
      }

      id = R.id.cancelButton;
      CustomFontTextView cancelButton = rootView.findViewById(id);
      if (cancelButton == null) {
        break missingId;
      }

      id = R.id.loginButton;
      // A view under this id that is not a CustomFontButton throws ClassCastException on
      // assignment.
      CustomFontButton loginButton = rootView.findViewById(id);
      if (loginButton == null) {
        break missingId;
      }

      // The RelativeLayout cast happens only after all three lookups succeed.
      return new AlertLayoutBinding((RelativeLayout) rootView, alertText, cancelButton, loginButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
