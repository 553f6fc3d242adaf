/*
 * Gives the single navigation action out of the security question step, to email selection, as
 * argument-free directions built from its action id.
 */
package valrara.cms.base.views.fragments;

import androidx.annotation.NonNull;
import androidx.navigation.ActionOnlyNavDirections;
import androidx.navigation.NavDirections;

import valrara.cms.base.R;

public class SecurityQAFragmentDirections {
  private SecurityQAFragmentDirections() {
  }

  @NonNull
  public static NavDirections actionSecurityQAFragmentToEmailSelectionFragment() {
    return new ActionOnlyNavDirections(R.id.action_securityQAFragment_to_emailSelectionFragment);
  }
}
