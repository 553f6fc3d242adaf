/*
 * Supplies argument-free navigation actions from the phone step to the address, birthday, security
 * question and email selection screens, with one static method per action id.
 */
package valrara.cms.base.views.fragments;

import androidx.annotation.NonNull;
import androidx.navigation.ActionOnlyNavDirections;
import androidx.navigation.NavDirections;

import valrara.cms.base.R;

public class PhoneFragmentDirections {
  /**
   * Private, so callers use only the static factories.
   */
  private PhoneFragmentDirections() {
  }

  @NonNull
  public static NavDirections actionPhoneFragmentToAddressFragment() {
    // A new ActionOnlyNavDirections carries only the action id, so the target screen receives no
    // argument bundle.
    return new ActionOnlyNavDirections(R.id.action_phoneFragment_to_addressFragment);
  }

  @NonNull
  public static NavDirections actionPhoneFragmentToBirthdayFragment() {
    return new ActionOnlyNavDirections(R.id.action_phoneFragment_to_birthdayFragment);
  }

  @NonNull
  public static NavDirections actionPhoneFragmentToSecurityQAFragment() {
    return new ActionOnlyNavDirections(R.id.action_phoneFragment_to_securityQAFragment);
  }

  @NonNull
  public static NavDirections actionPhoneFragmentToEmailSelectionFragment() {
    return new ActionOnlyNavDirections(R.id.action_phoneFragment_to_emailSelectionFragment);
  }
}
