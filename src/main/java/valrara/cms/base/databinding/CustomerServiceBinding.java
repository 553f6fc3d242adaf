/*
 * Binds the customer_service form screen, whose root is a DrawerLayout with a side ListView, three
 * spinners, a plain TextView and four text input fields. Each TextInputEditText has a matching
 * TextInputLayout field that is looked up separately. inflate builds the tree and hands its root
 * to bind. bind resolves the thirteen children in the order listed and constructs the binding only
 * when all are found. The first missing id is reported in a NullPointerException, so callers can
 * use every field without null checks once they hold an instance.
 */
package valrara.cms.base.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.viewbinding.ViewBinding;

import valrara.cms.base.R;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

public final class CustomerServiceBinding implements ViewBinding {
  @NonNull
  private final DrawerLayout rootView;

  @NonNull
  public final TextInputEditText commentET;

  @NonNull
  public final TextInputLayout commentLayout;

  @NonNull
  public final TextView customerServiceTV;

  /**
   * This is the root DrawerLayout itself, the same object as rootView and getRoot.
   */
  @NonNull
  public final DrawerLayout drawerLayout;

  @NonNull
  public final TextInputEditText emailOrPhoneET;

  @NonNull
  public final TextInputLayout emailOrPhoneLayout;

  @NonNull
  public final Spinner emailOrPhoneSpinner;

  @NonNull
  public final TextInputEditText firstNameET;

  @NonNull
  public final TextInputLayout firstNameLayout;

  @NonNull
  public final TextInputEditText lastNameET;

  @NonNull
  public final TextInputLayout lastNameLayout;

  @NonNull
  public final ListView leftDrawer;

  @NonNull
  public final Spinner storeSelectionSpinner;

  @NonNull
  public final Spinner subjectTypeSpinner;

  /**
   * Parameters of one type come in runs: three Spinners, and TextInputEditText next to
   * TextInputLayout. Because of this, reordering them here or in bind still compiles but wires
   * fields to the wrong views.
   */
  private CustomerServiceBinding(@NonNull DrawerLayout rootView,
      @NonNull TextInputEditText commentET, @NonNull TextInputLayout commentLayout,
      @NonNull TextView customerServiceTV, @NonNull DrawerLayout drawerLayout,
      @NonNull TextInputEditText emailOrPhoneET, @NonNull TextInputLayout emailOrPhoneLayout,
      @NonNull Spinner emailOrPhoneSpinner, @NonNull TextInputEditText firstNameET,
      @NonNull TextInputLayout firstNameLayout, @NonNull TextInputEditText lastNameET,
      @NonNull TextInputLayout lastNameLayout, @NonNull ListView leftDrawer,
      @NonNull Spinner storeSelectionSpinner, @NonNull Spinner subjectTypeSpinner) {
    this.rootView = rootView;
    this.commentET = commentET;
    this.commentLayout = commentLayout;
    this.customerServiceTV = customerServiceTV;
    this.drawerLayout = drawerLayout;
    this.emailOrPhoneET = emailOrPhoneET;
    this.emailOrPhoneLayout = emailOrPhoneLayout;
    this.emailOrPhoneSpinner = emailOrPhoneSpinner;
    this.firstNameET = firstNameET;
    this.firstNameLayout = firstNameLayout;
    this.lastNameET = lastNameET;
    this.lastNameLayout = lastNameLayout;
    this.leftDrawer = leftDrawer;
    this.storeSelectionSpinner = storeSelectionSpinner;
    this.subjectTypeSpinner = subjectTypeSpinner;
  }

  @Override
  @NonNull
  public DrawerLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CustomerServiceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CustomerServiceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches, so bind receives the DrawerLayout root and not the parent. The
    // manual addView requires a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.customer_service, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CustomerServiceBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be named in the exception.
    int id;
    // A null from any lookup breaks out with id naming that view. Lookups run in field order, so
    // an early failure hides any later missing ids.
    missingId: {
      id = R.id.commentET;
      TextInputEditText commentET = rootView.findViewById(id);
      if (commentET == null) {
        break missingId;
      }

      id = R.id.commentLayout;
      TextInputLayout commentLayout = rootView.findViewById(id);
      if (commentLayout == null) {
        break missingId;
      }

      id = R.id.customerServiceTV;
      TextView customerServiceTV = rootView.findViewById(id);
      if (customerServiceTV == null) {
        break missingId;
      }

      // The root is used as drawerLayout without an id check, so a non-DrawerLayout root throws
      // ClassCastException here. The three lookups before this line have already succeeded at that
      // point.
      DrawerLayout drawerLayout = (DrawerLayout) rootView;

      id = R.id.emailOrPhoneET;
      TextInputEditText emailOrPhoneET = rootView.findViewById(id);
      if (emailOrPhoneET == null) {
        break missingId;
      }

      id = R.id.emailOrPhoneLayout;
      TextInputLayout emailOrPhoneLayout = rootView.findViewById(id);
      if (emailOrPhoneLayout == null) {
        break missingId;
      }

      id = R.id.emailOrPhoneSpinner;
      Spinner emailOrPhoneSpinner = rootView.findViewById(id);
      if (emailOrPhoneSpinner == null) {
        break missingId;
      }

      id = R.id.firstNameET;
      TextInputEditText firstNameET = rootView.findViewById(id);
      if (firstNameET == null) {
        break missingId;
      }

      id = R.id.firstNameLayout;
      TextInputLayout firstNameLayout = rootView.findViewById(id);
      if (firstNameLayout == null) {
        break missingId;
      }

      id = R.id.lastNameET;
      TextInputEditText lastNameET = rootView.findViewById(id);
      if (lastNameET == null) {
        break missingId;
      }

      id = R.id.lastNameLayout;
      TextInputLayout lastNameLayout = rootView.findViewById(id);
      if (lastNameLayout == null) {
        break missingId;
      }

      // The field is called leftDrawer while its resource id is left_drawer.
      id = R.id.left_drawer;
      ListView leftDrawer = rootView.findViewById(id);
      if (leftDrawer == null) {
        break missingId;
      }

      id = R.id.storeSelectionSpinner;
      Spinner storeSelectionSpinner = rootView.findViewById(id);
      if (storeSelectionSpinner == null) {
        break missingId;
      }

      id = R.id.subjectTypeSpinner;
      Spinner subjectTypeSpinner = rootView.findViewById(id);
      if (subjectTypeSpinner == null) {
        break missingId;
      }

      // This is reached only when all thirteen lookups succeeded. The root is cast again for
      // rootView, so rootView and drawerLayout refer to one view.
      return new CustomerServiceBinding((DrawerLayout) rootView, commentET, commentLayout,
          customerServiceTV, drawerLayout, emailOrPhoneET, emailOrPhoneLayout, emailOrPhoneSpinner,
          firstNameET, firstNameLayout, lastNameET, lastNameLayout, leftDrawer, storeSelectionSpinner,
          subjectTypeSpinner);
    }
    // The id here is the one from the last lookup attempted, and its resource name goes into the
    // exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
