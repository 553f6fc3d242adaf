/*
 * Binds the first registration step layout, a LinearLayout root holding four text inputs, a nested
 * LinearLayout and two buttons. inflate produces the tree, and bind collects the seven required
 * views by id in a fixed order. If one is absent, bind throws a NullPointerException naming the
 * first one missing. On success every public field is non-null and refers to a view inside
 * getRoot.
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

import com.google.android.material.textfield.TextInputEditText;

/**
 * A view binding class for the layout 'registration_view_one.xml'.
 */
public final class RegistrationViewOneBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * The text inputs are the material library's TextInputEditText, so their text is read as with
   * any EditText, through getText.
   */
  @NonNull
  public final TextInputEditText emailEntry;

  /**
   * bind relies on the view found under existingMemberLayout being a LinearLayout; otherwise the
   * assignment from findViewById throws ClassCastException instead of the missing-view error.
   */
  @NonNull
  public final LinearLayout existingMemberLayout;

  @NonNull
  public final TextInputEditText firstNameEntry;

  @NonNull
  public final TextInputEditText lastNameEntry;

  @NonNull
  public final TextInputEditText membershipEntryET;

  @NonNull
  public final Button membershipScanButton;

  @NonNull
  public final Button viewOneNext;

  private RegistrationViewOneBinding(@NonNull LinearLayout rootView,
      @NonNull TextInputEditText emailEntry, @NonNull LinearLayout existingMemberLayout,
      @NonNull TextInputEditText firstNameEntry, @NonNull TextInputEditText lastNameEntry,
      @NonNull TextInputEditText membershipEntryET, @NonNull Button membershipScanButton,
      @NonNull Button viewOneNext) {
    this.rootView = rootView;
    this.emailEntry = emailEntry;
    this.existingMemberLayout = existingMemberLayout;
    this.firstNameEntry = firstNameEntry;
    this.lastNameEntry = lastNameEntry;
    this.membershipEntryET = membershipEntryET;
    this.membershipScanButton = membershipScanButton;
    this.viewOneNext = viewOneNext;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RegistrationViewOneBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * With attachToParent true the root is added to parent after inflation, yet the binding still
   * wraps the layout root and not parent.
   */
  @NonNull
  public static RegistrationViewOneBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.registration_view_one, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RegistrationViewOneBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Setting id before every lookup keeps it pointing at the view being searched, so a break
      // reports the right name. If emailEntry and viewOneNext are both absent, only emailEntry's
      // id is reported, because the first break ends the block.
      id = R.id.emailEntry;
      TextInputEditText emailEntry = rootView.findViewById(id);
      if (emailEntry == null) {
        break missingId;
      }

      id = R.id.existingMemberLayout;
      LinearLayout existingMemberLayout = rootView.findViewById(id);
      if (existingMemberLayout == null) {
        break missingId;
      }

      id = R.id.firstNameEntry;
      TextInputEditText firstNameEntry = rootView.findViewById(id);
      if (firstNameEntry == null) {
        break missingId;
      }

      id = R.id.lastNameEntry;
      TextInputEditText lastNameEntry = rootView.findViewById(id);
      if (lastNameEntry == null) {
        break missingId;
      }

      id = R.id.membershipEntryET;
      TextInputEditText membershipEntryET = rootView.findViewById(id);
      if (membershipEntryET == null) {
        break missingId;
      }

      id = R.id.membershipScanButton;
      Button membershipScanButton = rootView.findViewById(id);
      if (membershipScanButton == null) {
        break missingId;
      }

      id = R.id.viewOneNext;
      Button viewOneNext = rootView.findViewById(id);
      if (viewOneNext == null) {
        break missingId;
      }

      return new RegistrationViewOneBinding((LinearLayout) rootView, emailEntry,
          existingMemberLayout, firstNameEntry, lastNameEntry, membershipEntryET,
          membershipScanButton, viewOneNext);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
