/*
 * Builds argument-free navigation actions from the address step to the birthday, security-question
 * and email-selection destinations.
 */
package valrara.cms.base.views.fragments;

import androidx.annotation.NonNull;
import androidx.navigation.ActionOnlyNavDirections;
import androidx.navigation.NavDirections;

import valrara.cms.base.R;

public class AddressFragmentDirections {
    /**
     * Private constructor: the class only offers static factories and is never instantiated.
     */
    private AddressFragmentDirections() {
    }

    @NonNull
    public static NavDirections actionAddressFragmentToBirthdayFragment() {
        // Each factory wraps only an action id from R.
        return new ActionOnlyNavDirections(R.id.action_addressFragment_to_birthdayFragment);
    }

    @NonNull
    public static NavDirections actionAddressFragmentToSecurityQAFragment() {
        return new ActionOnlyNavDirections(R.id.action_addressFragment_to_securityQAFragment);
    }

    @NonNull
    public static NavDirections actionAddressFragmentToEmailSelectionFragment() {
        return new ActionOnlyNavDirections(R.id.action_addressFragment_to_emailSelectionFragment);
    }
}
