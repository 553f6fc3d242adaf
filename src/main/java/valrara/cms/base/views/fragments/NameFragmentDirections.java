/*
 * Builds navigation actions that lead from the name step to six other screens. Each static method
 * wraps one action id from the navigation graph in an ActionOnlyNavDirections, so no arguments
 * travel with the move.
 */
package valrara.cms.base.views.fragments;

import androidx.annotation.NonNull;
import androidx.navigation.ActionOnlyNavDirections;
import androidx.navigation.NavDirections;

import valrara.cms.base.R;

public class NameFragmentDirections {
  /**
   * Private constructor, so the class is used only through its static factory methods.
   */
  private NameFragmentDirections() {
  }

  @NonNull
  public static NavDirections actionNameFragmentToEmailFragment() {
    // Each call returns a new directions object holding only the action id, ready to pass to
    // NavController.navigate.
    return new ActionOnlyNavDirections(R.id.action_nameFragment_to_emailFragment);
  }

  @NonNull
  public static NavDirections actionNameFragmentToPhoneFragment() {
    return new ActionOnlyNavDirections(R.id.action_nameFragment_to_phoneFragment);
  }

  @NonNull
  public static NavDirections actionNameFragmentToAddressFragment() {
    return new ActionOnlyNavDirections(R.id.action_nameFragment_to_addressFragment);
  }

  @NonNull
  public static NavDirections actionNameFragmentToBirthdayFragment() {
    return new ActionOnlyNavDirections(R.id.action_nameFragment_to_birthdayFragment);
  }

  @NonNull
  public static NavDirections actionNameFragmentToSecurityQAFragment() {
    return new ActionOnlyNavDirections(R.id.action_nameFragment_to_securityQAFragment);
  }

  @NonNull
  public static NavDirections actionNameFragmentToEmailSelectionFragment() {
    return new ActionOnlyNavDirections(R.id.action_nameFragment_to_emailSelectionFragment);
  }
}
